/*
 * A confirm-style dialog with title, content and submit and cancel buttons whose texts and
 * visibility can be set before or after it is shown. Setters store each value and also write it to
 * the view when the views exist; the views are only looked up in onCreate, so values stored
 * earlier are applied there by initViews. Button taps go to one DialogClickListener with a flag
 * saying which button was pressed.
 */
package com.sybelio.library.live.widget.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sybelio.library.live.R;

public class LiveCommonDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private DialogClickListener listener;

	private TextView contentView;
	private TextView titleView;
	private TextView submitView;
	private TextView cancelView;

	private String content;
	private String submitText;
	private String cancelText;
	private String titleText;

	/**
	 * Kept so visibility chosen before the dialog is shown can be applied in initViews.
	 */
	private int submitVisibility = View.VISIBLE;

	private int cancelVisibility = View.VISIBLE;

	/**
	 * Only read in initViews, so it must be set before the dialog is first shown to take effect.
	 */
	public boolean bottomCorner = false;

	public boolean autoDismiss = true;

	public LiveCommonDialog(Context context) {
		super(context, R.style.dialog);
		this.context = context;
	}

	public LiveCommonDialog(Context context, String content) {
		super(context, R.style.dialog);
		this.context = context;
		this.content = content;
	}

	public LiveCommonDialog(Context context, int resId, String content,
			DialogClickListener listener) {
		super(context, resId);
		this.context = context;
		this.content = content;
		this.listener = listener;
	}

	public LiveCommonDialog(Context context, int resId, String content) {
		super(context, resId);
		this.context = context;
		this.content = content;
	}

	protected LiveCommonDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	/**
	 * Each of these setters returns this so calls can be chained, and works before or after
	 * onCreate because the stored field covers the case where the view is still null.
	 */
	public LiveCommonDialog setTitleText(String title) {
		this.titleText = title;

		if (titleView != null) {
			titleView.setText(title);
		}

		return this;
	}

	public LiveCommonDialog setContent(String content) {
		this.content = content;

		if (contentView != null) {
			contentView.setText(content);
		}

		return this;
	}

	public LiveCommonDialog setSubmitText(String submitText) {
		this.submitText = submitText;

		if (submitView != null) {
			submitView.setText(submitText);
		}

		return this;
	}

	public LiveCommonDialog setCancelText(String cancelText) {
		this.cancelText = cancelText;

		if (cancelView != null) {
			cancelView.setText(cancelText);
		}

		return this;
	}

	/**
	 * Taps outside the dialog do not close it, so the buttons are the way out.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_dialog_common);
		setCanceledOnTouchOutside(false);
		initViews();
	}

	private void initViews() {
		contentView = (TextView) findViewById(R.id.live_content);
		titleView = (TextView) findViewById(R.id.live_title);
		submitView = (TextView) findViewById(R.id.live_submit);
		submitView.setOnClickListener(this);
		cancelView = (TextView) findViewById(R.id.live_cancel);
		cancelView.setOnClickListener(this);
		View vertical = findViewById(R.id.vertical_line);
		contentView.setText(content);
		// An empty or null text leaves the label defined in the layout in place.
		if (!TextUtils.isEmpty(submitText)) {
			submitView.setText(submitText);
		}
		if (!TextUtils.isEmpty(cancelText)) {
			cancelView.setText(cancelText);
		}
		if (!TextUtils.isEmpty(titleText)) {
			titleView.setText(titleText);
		}
		submitView.setVisibility(submitVisibility);
		cancelView.setVisibility(cancelVisibility);

		// With bottomCorner the divider between buttons is hidden and submit takes a background
		// rounded at the bottom, which suits showing submit alone, for example after
		// setButtonVisibility(View.VISIBLE, View.GONE).
		if (bottomCorner) {
			vertical.setVisibility(View.GONE);
			submitView
					.setBackground(context.getResources().getDrawable(
							R.drawable.live_bg_dialog_bottom_corner_white));
		}

	}

	/**
	 * The colour is not stored, so this only has an effect once onCreate has run.
	 */
	public void setSubmitTextColor(int color){
		if (submitView!=null){
			submitView.setTextColor(color);
		}
	}

	public void setButtonVisibility(int submitVisibility, int cancelVisibility) {
		this.submitVisibility = submitVisibility;
		this.cancelVisibility = cancelVisibility;

		if (submitView != null) {
			submitView.setVisibility(submitVisibility);
		}

		if (cancelView != null) {
			cancelView.setVisibility(cancelVisibility);
		}
	}

	public void setBottomCorner(boolean bottomCorner) {
		this.bottomCorner = bottomCorner;
	}

	public void setAutoDismiss(boolean autoDismiss) {
		this.autoDismiss = autoDismiss;
	}

	public boolean isAutoDismiss() {

		return autoDismiss;

	}

	/**
	 * Cancel notifies the listener with false and then always dismisses; submit notifies with true
	 * and leaves the dialog open, so the listener must dismiss it if needed.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.live_cancel) {
			if (listener != null) {
				listener.onDialogButtonClick(this, false);
			}
			LiveCommonDialog.this.dismiss();
		} else if (id == R.id.live_submit) {
			if (listener != null) {
				listener.onDialogButtonClick(this, true);
			}
		}
	}

	public interface DialogClickListener {
		void onDialogButtonClick(Dialog dialog, boolean submit);
	}

	public void setDialogClickListener(DialogClickListener listener) {
		this.listener = listener;
	}

}
