package com.sybelio.jzt.view.customview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import com.sybelio.log.Logger;
import com.sybelio.j.dialog.BaseDialog;
import com.sybelio.j.dialog.DialogPriority;
import com.sybelio.jzt.R;
import com.sybelio.library.views.CustomProgressBar;

/**
 * Implementation of a Progress Dialog that is of the common "Loading..." style.
 */
public class LoadingDialog extends BaseDialog {
	/**
	 * The text message to be displayed in the dialog.
	 */
	private String message;

	/**
	 * The TextView message container.
	 */
	private TextView messageText;

	/**
	 * The progress bar object to display animation.
	 */
	private CustomProgressBar progressBar;

	/** The friendly context in which to display the dialog. */
	private Context context;

	/**
	 * 是否可以-点击-窗口外部-取消此对话框
	 */
	private boolean cancelable;

	/**
	 * cancelable only controls cancelling by a touch outside. A null cancelListener leaves none
	 * set. The dialog is registered with BaseDialog at LOW priority.
	 */
	public LoadingDialog(Context context, int theme, String message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, theme, DialogPriority.LOW);
		this.context = context;
		this.message = message;
		this.cancelable = cancelable;
		if (cancelListener != null) {
			setOnCancelListener(cancelListener);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Initialize our view and set our layout object to be this dialog.
		setContentView(R.layout.custom_loading_progress_dialog);
		setCanceledOnTouchOutside(cancelable);
		// Instantiate instance variables.
		messageText = (TextView) findViewById(R.id.loading_view_text);
		progressBar = (CustomProgressBar) findViewById(R.id.loading_view_progressBar);

		// Set message text and loading bar image resource.
		if (message != null) {
			messageText.setText(message);
		}

		Drawable dr = context.getResources().getDrawable(R.drawable.normal_loading);
		// The drawable is set before startLoading so the animation runs on it.
		progressBar.setIndeterminateDrawable(dr);
		progressBar.startLoading();

		// Associate this dialog with the calling activity.
		this.setOwnerActivity((Activity) context);
		Logger.debug("DIALOG FACTORY PROGRESS DIALOG", "BEFORE DISMISS THREAD START");
	}

	@Override
	public void dismiss() {
		Logger.debug("DIALOG FACTORY", "DISMISSING PROGRESS DIALOG");
		super.dismiss();

	}

	@Override
	public void cancel() {
		Logger.debug("DIALOG FACTORY", "CANCELING PROGRESS DIALOG");
		super.cancel();
	}

	@Override
	public void show() {
		super.show();
	}
}
