/*
 * Static factory for the app's dialogs; nearly every method constructs a CustomDialog from a
 * title, a message, confirm and cancel listeners, a cancelable flag and optional button texts. The
 * variants differ only in the layout resource they set and, for the point-read ones, an added
 * PointReadAnimation and a top-center animation style. Several methods only delegate to
 * createPlainDialog or createDialog. All methods except createProgressDialog are static
 * synchronized, so they lock the DialogFactory class object, and the nested calls are fine because
 * the lock is reentrant. No method here shows a dialog; the caller must call show().
 */
package com.sybelio.jzt.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.sybelio.jzt.R;
import com.sybelio.jzt.view.customview.CustomDialog;
import com.sybelio.jzt.view.customview.LoadingDialog;
import com.sybelio.jzt.view.customview.anim.PointReadAnimation;
import com.sybelio.library.dialog.DialogCallbacks.ConfirmListener;
import com.sybelio.library.dialog.ProgressDialog;

/**
 * 对话框工具
 */
public final class DialogFactory {
	/**
	 * Uses the fixed base_loading_dialog theme; built exactly as DialogUtils.createLoadingDialog
	 * does.
	 */
	public static synchronized Dialog createLoadingDialog(Activity activity,
	                                                      String msg) {

		return new LoadingDialog(activity, R.style.base_loading_dialog, msg, false, null);
	}

	/**
	 * 带布局的alert样式
	 * 
	 * @param context
	 * @param title
	 * @param eventContent
	 * @return
	 */
	public static synchronized CustomDialog createAlertDialogWithLayout(Context context, String title, String eventContent,
	                                                                    ConfirmListener confirmListener, ConfirmListener cancelListener, boolean canCancel, String confirmTxt,
	                                                                    String cancelTxt) {
		// The layout is applied after construction and replaces whatever layout CustomDialog uses
		// by default.
		CustomDialog alertWithLayoutDialog = new CustomDialog(context, title, eventContent, confirmListener, cancelListener, canCancel,confirmTxt, cancelTxt);
		alertWithLayoutDialog.setLayout(R.layout.parent_recite_common_alert_dialog);
		return alertWithLayoutDialog;
	}

	/**
	 * The six-argument constructor takes no button texts, leaving the labels to CustomDialog.
	 */
	public static synchronized CustomDialog createPlainDialog(Context context, String title, String eventContent,
	                                                          ConfirmListener confirmListener, ConfirmListener cancelListener,
	                                                          boolean canCancel) {
		return new CustomDialog(context, title, eventContent, confirmListener, cancelListener,
				canCancel);
	}

	public static synchronized CustomDialog createDialog(Context context, String dialogTitle, String dialogMsg,
	                                                     ConfirmListener confirmListener, ConfirmListener cancelListener, boolean canCancel,
	                                                     String confirmButtonTxt, String cancelButtonTxt) {
		return new CustomDialog(context, dialogTitle, dialogMsg, confirmListener, cancelListener, canCancel,confirmButtonTxt, cancelButtonTxt);
	}

	/**
	 * The title and cancel text are empty and the confirm label comes from the i_know_btn_text
	 * string resource, so context must be non-null here.
	 */
	public static synchronized CustomDialog createSingleAlertDialog(Context context, String strMsg,
			ConfirmListener confirmListener, ConfirmListener cancelListener, boolean canCancel) {
		CustomDialog cd = new CustomDialog(context, "", strMsg, confirmListener, cancelListener, canCancel,
				context.getString(R.string.i_know_btn_text), "");
		cd.setLayout(R.layout.parent_single_alert_dialog);
		return cd;
	}

	/**
	 * 创建自定义进度框
	 *
	 * @param context
	 * @param progressContent
	 * @return
	 */
	public static ProgressDialog createProgressDialog(Context context, String progressContent) {
		// Unlike the other factories this one is not synchronized and returns the library
		// ProgressDialog rather than a CustomDialog.
		return new ProgressDialog(context, progressContent);
	}

	/**
	 * 创建点阅读单个按钮对话框
	 * @param context
	 * @param dialogMsg
	 * @param confirmListener
	 * @param cancelListener
	 * @param canCancel
	 * @return
	 */
	public static synchronized CustomDialog createPointReadDialog(Context context, String dialogMsg,
																  ConfirmListener confirmListener, ConfirmListener cancelListener, boolean canCancel,
																  String confirmButtonTxt) {
		// Single-button variant: the title and cancel text are passed empty.
		CustomDialog cd = new CustomDialog(context, "", dialogMsg, confirmListener, cancelListener, canCancel,
				confirmButtonTxt, "");
		cd.setLayout(R.layout.parent_point_read_dialog_single);
		// Each dialog gets its own PointReadAnimation instance.
		cd.setDialogAnimation(new PointReadAnimation());

		return cd;
	}

	public static synchronized CustomDialog createPointReadTopDialog(Context context, String title, String msg,
			ConfirmListener confirmListener, ConfirmListener cancelListener, boolean canCancel, String btnConfirm,
			String btnCancel) {
		CustomDialog cd = new CustomDialog(context, title, msg, confirmListener, cancelListener, canCancel, btnConfirm,
				btnCancel);
		cd.setLayout(R.layout.parent_point_read_dialog);
		cd.setDialogAnimation(new PointReadAnimation());
		// Unlike the single-button variant, this one also sets the top-center animation style.
		cd.setAnimationStyle(R.style.Parent_top_center_dialogAnim);
		return cd;
	}

	/**
	 * 创建不带关闭按钮的对话框
	 * @param context
	 * @param title
	 * @param msg
	 * @param confirmListener
	 * @param cancelListener
	 * @param canCancel
	 * @param btnConfirm
	 * @param btnCancel
	 * @return
	 */
	public static synchronized CustomDialog createHideCloseDialog(Context context, String title, String msg,
			ConfirmListener confirmListener, ConfirmListener cancelListener, boolean canCancel, String btnConfirm,
			String btnCancel) {
		CustomDialog cd = new CustomDialog(context, title, msg, confirmListener, cancelListener, canCancel, btnConfirm,
				btnCancel);
		// Built like createPointReadTopDialog except for the layout resource.
		cd.setLayout(R.layout.parent_recite_hide_close_btn_dialog);
		cd.setDialogAnimation(new PointReadAnimation());
		cd.setAnimationStyle(R.style.Parent_top_center_dialogAnim);
		return cd;
	}

	public static synchronized CustomDialog createConfirmDialog(Context context, String title, String eventContent,
			ConfirmListener confirmListener, ConfirmListener cancelListener, boolean canCancel) {
		// Alias of createPlainDialog with the same arguments.
		return createPlainDialog(context, title, eventContent, confirmListener, cancelListener, canCancel);
	}

	public static synchronized CustomDialog createAlertDialog(Context context, String dialogTitle, String dialogMsg,
			ConfirmListener confirmListener, ConfirmListener cancelListener, boolean canCancel,
			String confirmButtonTxt, String cancelButtonTxt) {
		// Alias of createDialog; createButtonDialog below is identical.
		return createDialog(context, dialogTitle, dialogMsg, confirmListener, cancelListener, canCancel, confirmButtonTxt, cancelButtonTxt);
	}

	public static synchronized CustomDialog createButtonDialog(Context context, String dialogTitle, String dialogMsg,
			ConfirmListener confirmListener, ConfirmListener cancelListener, boolean canCancel,
			String confirmButtonTxt, String cancelButtonTxt) {
		return createDialog(context, dialogTitle, dialogMsg, confirmListener, cancelListener, canCancel, confirmButtonTxt, cancelButtonTxt);
	}
}
