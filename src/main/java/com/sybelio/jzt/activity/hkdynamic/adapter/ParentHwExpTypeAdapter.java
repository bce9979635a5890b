/*
 * Builds the rows of a list of homework explanation lines, each showing an optional icon and a
 * title whose size, weight and color depend on the item. getView reads the list held by items,
 * which setItems replaces and getCount sizes. Each row is inflated once and then reused through an
 * ExpTypeViewHolder stored as the view's tag. getItem returns null and getItemId returns 0 for
 * every position.
 */
package com.sybelio.jzt.activity.hkdynamic.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.bean.ParentHomeworkDynInfo;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ParentHwExpTypeAdapter extends BaseAdapter {
	private Context context = null;
	private List<ParentHomeworkDynInfo.ParentHwExpInfo> items = new ArrayList<ParentHomeworkDynInfo.ParentHwExpInfo>();
	
	public ParentHwExpTypeAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With a null or empty list, convertView is handed back as it came, which may be null;
		// getCount reports 0 in those cases.
		if(getItems() == null || getItems().size() == 0){
			return convertView;
		}
		
		ExpTypeViewHolder holder = null;
		// Only a fresh row pays for inflation and the findViewById lookups; a recycled row gets
		// its views back from the tag.
		if (convertView == null) {
			holder = new ExpTypeViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.parent_hw_exp_type_info, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.hw_type_info_image);
			holder.title = (TextView) convertView.findViewById(R.id.hw_info_title);
			convertView.setTag(holder);
		} else {
			holder = (ExpTypeViewHolder) convertView.getTag();
		}
		
		ParentHomeworkDynInfo.ParentHwExpInfo expInfo = getItems().get(position);
		if (expInfo != null) {
			// The icon is shown whenever ui_type is non-empty, whatever its value.
			if(StringUtils.isEmpty(expInfo.ui_type)){
				holder.icon.setVisibility(View.GONE);
			}else {
				holder.icon.setVisibility(View.VISIBLE);
			}
			holder.title.setText(expInfo.text);
			// The default color is set on every bind because the SMALL branch overrides it with
			// grey, and a recycled SMALL row would otherwise stay grey.
			holder.title.setTextColor(context.getResources().getColor(R.color.parent_hw_dyna_content));
			// BOLD sets both the size and the bold typeface, so a recycled row does not keep the
			// typeface last set on this view.
			if(StringUtils.isEquals(expInfo.style, "BOLD")){//加粗
				// setTextSize(float) takes sp, so BOLD is 14sp, SMALL is 10sp and any other style,
				// including null, is 12sp.
				holder.title.setTextSize(14);
				holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			}else if(StringUtils.isEquals(expInfo.style, "SMALL")){//小号文字
				holder.title.setTextSize(10);
				holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				holder.title.setTextColor(context.getResources().getColor(R.color.parent_hw_9c9c9c_color));
			}else{
				holder.title.setTextSize(12);
				holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			}
			
		}

		return convertView;
	}
	
	public class ExpTypeViewHolder{
		ImageView icon;
		TextView title;
	}

	public List<ParentHomeworkDynInfo.ParentHwExpInfo> getItems() {
		return items;
	}

	/**
	 * Keeps the caller's list itself; passing null makes getCount return 0.
	 */
	public void setItems(List<ParentHomeworkDynInfo.ParentHwExpInfo> items) {
		this.items = items;
	}
}
