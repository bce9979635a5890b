/*
 * Builds one row per subject for a homework report list, showing the subject name, a score when
 * the credit is positive, and a status label colored from the item. getView reads the list held by
 * items, which setItems replaces and getCount sizes. Rows are inflated once and reused through a
 * TopItemHolder kept in the view's tag. A divider line under each row is hidden only on the final
 * position. getItem returns null and getItemId returns 0 for every position.
 */
package com.sybelio.jzt.activity.hkdynamic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.bean.ParentHwReportNewInfo;
import com.sybelio.jzt.util.NumberFormatter;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ParentHwTopAdapter extends BaseAdapter {
	private Context context = null;
	private List<ParentHwReportNewInfo.ParentHwReportDetailInfo> items = new ArrayList<ParentHwReportNewInfo.ParentHwReportDetailInfo>();
	
	public ParentHwTopAdapter(Context context) {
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
		// A null or empty list returns convertView unchanged, possibly null.
		if(getItems() == null || getItems().size() == 0){
			return convertView;
		}
		
		TopItemHolder holder = null;
		if (convertView == null) {
			holder = new TopItemHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.parent_hw_top_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.parent_hw_top_name);
			holder.scoreView = (TextView) convertView.findViewById(R.id.parent_hw_top_score);
			holder.statusView = (TextView) convertView.findViewById(R.id.parent_hw_top_status);
			holder.lineView = convertView.findViewById(R.id.parent_hw_top_line);
			convertView.setTag(holder);
		} else {
			holder = (TopItemHolder) convertView.getTag();
		}
		
		ParentHwReportNewInfo.ParentHwReportDetailInfo detailInfo = getItems().get(position);
		if (detailInfo != null) {
			// The divider is made visible first because a reused view that last sat at the final
			// position had it hidden. For example, with 3 items, only position 2 hides it.
			holder.lineView.setVisibility(View.VISIBLE);
			if(position == getItems().size()-1) holder.lineView.setVisibility(View.GONE);
			holder.nameView.setText(detailInfo.subject);
			// A credit of 0 or below clears and hides the score, so a recycled row never shows the
			// previous row's value.
			if(detailInfo.credit > 0){
				holder.scoreView.setText(NumberFormatter.INSTANCE.formatNumber(detailInfo.credit.doubleValue()));
				holder.scoreView.setVisibility(View.VISIBLE);
			}else{
				holder.scoreView.setText("");
				holder.scoreView.setVisibility(View.GONE);
			}
			
			// The status background must be a GradientDrawable, because it is cast to one. A
			// non-empty color string, such as "#RRGGBB", goes through Color.parseColor and fills
			// the label with white text. Without one, the label gets a white fill and grey text.
			if(!StringUtils.isEmpty(detailInfo.color)){
				((GradientDrawable)holder.statusView.getBackground()).setColor(Color.parseColor(detailInfo.color));
				holder.statusView.setTextColor(context.getResources().getColor(R.color.white));
			}else{
				((GradientDrawable)holder.statusView.getBackground()).setColor(context.getResources().getColor(R.color.white));
				holder.statusView.setTextColor(context.getResources().getColor(R.color.parent_hw_9c9c9c_color));
			}
			holder.statusView.setText(detailInfo.perform);
		}

		return convertView;
	}
	
	public class TopItemHolder{
		TextView statusView;
		TextView nameView;
		TextView scoreView;
		View lineView;
	}

	public List<ParentHwReportNewInfo.ParentHwReportDetailInfo> getItems() {
		return items;
	}

	/**
	 * Keeps the caller's list itself; null makes getCount return 0.
	 */
	public void setItems(List<ParentHwReportNewInfo.ParentHwReportDetailInfo> items) {
		this.items = items;
	}

}
