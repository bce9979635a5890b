/*
 * Supplies the four entries of a reading-mode popup list, pairing each fixed label with the
 * drawable at the same index. Inflated rows are reused through a holder kept in the view tag.
 */
package com.example.kingsunlibrary.ReadingZoomActivity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kingsunlibrary.R;

public class PopupListAdapter extends BaseAdapter {

	/**
	 * titles and imgs are parallel arrays. The count comes from imgs, so both must keep the same
	 * length or getView will index past the end of titles.
	 */
	String[] titles = {"连续模式", "单元循环", "单句重复", "复读模式"};
	int[] imgs = {R.drawable.lianxu, R.drawable.danyuanxunhuan,
			R.drawable.danjuxunhuan, R.drawable.fudu};

	Context mContext;

	public PopupListAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return imgs.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is just the position, so callers identify the chosen mode by index: 0 is the
		// first label, 3 the last.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolde mViewholde = null;
		if(convertView==null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.popup_read_item, null);
			mViewholde = new ViewHolde();
			mViewholde.mImage = (ImageView)convertView.findViewById(R.id.iv_item);
			mViewholde.mText = (TextView)convertView.findViewById(R.id.tv_item);
			convertView.setTag(mViewholde);
		}else{
			mViewholde = (ViewHolde)convertView.getTag();
		}
		mViewholde.mText.setText(titles[position]);
		// The icon is applied as the view's background rather than its image source.
		mViewholde.mImage.setBackgroundResource(imgs[position]);
		return convertView;
	}

	class ViewHolde{
		ImageView mImage;
		TextView mText;
	}

}
