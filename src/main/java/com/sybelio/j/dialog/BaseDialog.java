/*
 * An AlertDialog that stores an optional DialogPriority and registers the context, cast to
 * Activity, as its owner. show() and dismiss() catch and log any exception from the framework
 * instead of letting it propagate.
 */
package com.sybelio.j.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.WindowManager;

import com.sybelio.log.Logger;

public class BaseDialog extends AlertDialog {
	
	private DialogPriority mPriority;

	public DialogPriority getPriority() {
		return mPriority;
	}

	public BaseDialog(Context context) {
		super(context);
		// A non-Activity context throws ClassCastException here, and dismiss() depends on this
		// owner being set.
		super.setOwnerActivity((Activity) context);
	}
	
	public BaseDialog(Context context, DialogPriority priority) {
		super(context);
		mPriority = priority;
		super.setOwnerActivity((Activity) context);
	}

	public BaseDialog(Context context, int theme, DialogPriority priority) {
		super(context, theme);
		mPriority = priority;
		super.setOwnerActivity((Activity) context);
	}

	@Override
	public void show() {
		// A BadTokenException is logged; any other exception is logged as well.
		try {
			super.show();

		} catch (WindowManager.BadTokenException e) {
			Logger.error("BaseDailog", e.toString());
		} catch (Exception e) {
			Logger.error("BaseDailog", e.toString());

		}

	}

	@Override
	public void dismiss() {
		// With no owner, or an owner that is finishing, dismiss does nothing and the dialog is not
		// closed by this call.
		if (getOwnerActivity() == null || getOwnerActivity().isFinishing()) {
			return;
		}
		try {
			super.dismiss();
		} catch (Exception e) {
			Logger.error("BaseDailog", e.toString());
		}
	}

}
