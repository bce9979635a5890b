/*
 * Plain container of public, mutable references to seven views, with no logic; whoever creates it
 * assigns and reads the fields directly.
 */
package com.sybelio.jzt.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.library.views.AutoDownloadImgView;

public class ViewHolder {
	public LinearLayout container;
	public ImageView iconView;
	public TextView titleText;
	public TextView subtitleText;
	public ImageView arrowView;
	public View divider;
	public AutoDownloadImgView thumbnailView;
}
