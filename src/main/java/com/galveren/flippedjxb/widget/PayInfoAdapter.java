/*
 * List adapter for payment options. Each row shows a PayInfo's name, its price with a 元 suffix and
 * its validity with a 有效 suffix, plus a check image that is on only for the row at selectedIndex.
 * Rows are recycled through a ViewHolder stored as the view's tag.
 */
package com.galveren.flippedjxb.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveren.flippedjxb.dialog.PayInfo;
import com.galveren.flippedjxb.sdk.R;

import java.util.ArrayList;

public class PayInfoAdapter extends BaseAdapter {

	private ArrayList<PayInfo> payInfos;
	private Context context;
	/**
	 * Defaults to 0, so the first row shows as checked until setSelectedIndex is called.
	 */
	private int selectedIndex;
	public PayInfoAdapter(ArrayList<PayInfo> payInfos,Context context) {
		super();
		this.payInfos = payInfos;
		this.context = context;
	}

	/**
	 * Only stores the index; the caller must call notifyDataSetChanged for visible rows to update.
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getItem and getView are not asked for any position.
		return payInfos == null ? 0 : payInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return payInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_pay, null, false);
			viewHolder = new ViewHolder();
			
			viewHolder.checkImage = (ImageView) convertView.findViewById(R.id.adapter_pay_check);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.adapter_pay_name);
			viewHolder.priceText = (TextView) convertView.findViewById(R.id.adapter_pay_price);
			viewHolder.timeText = (TextView) convertView.findViewById(R.id.adapter_pay_time);
			convertView.setTag(viewHolder);
		} else {
			// A recycled view already carries its holder from the inflate branch, so findViewById
			// runs once per view.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (selectedIndex == position) { // 选中和未选中显示样式不同
			viewHolder.checkImage.setImageResource(R.drawable.dialog_pay_check);
		} else {
			viewHolder.checkImage
					.setImageResource(R.drawable.dialog_pay_uncheck);
		}
		
		viewHolder.timeText.setText(payInfos.get(position).getValidity()+"有效");
		viewHolder.nameText.setText(payInfos.get(position).getName());
		viewHolder.priceText.setText(payInfos.get(position).getPrice()+"元");

		return convertView;
	}


	class ViewHolder {
		ImageView checkImage;
		TextView nameText;
		TextView timeText;
		TextView priceText;
	}
}
