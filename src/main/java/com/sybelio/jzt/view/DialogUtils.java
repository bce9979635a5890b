/*
 * Dialog helpers that either build a CustomDialog directly with a layout chosen here or by the
 * caller, or delegate to DialogFactory. showSingleAlertOnUi takes the current activity from
 * ActivityStack and builds and shows an alert on that activity's UI thread.
 * showRecordPermissionDialog shows an acknowledgement dialog and then replaces its content text
 * according to the device manufacturer.
 */
package com.sybelio.jzt.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.sybelio.activity.ActivityStack;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.jzt.R;
import com.sybelio.jzt.view.customview.CustomDialog;
import com.sybelio.jzt.view.customview.LoadingDialog;
import com.sybelio.library.dialog.DialogCallbacks.ConfirmListener;

/**
 * 对话框工具
 */
public final class DialogUtils {

	/**
	 * 创建一个alert样式对话框
	 * 
	 * @param context
	 * @param strMsg
	 * @param confirmListener
	 * @param cancelListener
	 * @param canCancel
	 * @return
	 */
	public static synchronized CustomDialog createSingleAlertDialog(Context context, String strMsg, ConfirmListener confirmListener, ConfirmListener cancelListener,
			boolean canCancel) {
		// Title and both button texts are empty; callers such as showSingleAlertOnUi set the
		// confirm label afterwards.
		CustomDialog cd = new CustomDialog(context, "", strMsg, confirmListener, cancelListener, canCancel, "", "");
		cd.setLayout(R.layout.student_single_alert_dialog);
		return cd;
	}

	public static synchronized CustomDialog createAlertDialogWithLayout(Context context, String strTitle, String strMsg, ConfirmListener confirmListener, ConfirmListener cancelListener,
			boolean canCancel, int layoutResouces) {
		// layoutResouces must be a layout resource id; it replaces the dialog's default layout.
		CustomDialog cd = new CustomDialog(context, strTitle, strMsg, confirmListener, cancelListener, canCancel);
		cd.setLayout(layoutResouces);
		return cd;
	}

	public static synchronized CustomDialog createAlertDialogWithButtons(Context context, String strTitle, String strMsg, ConfirmListener confirmListener, ConfirmListener cancelListener,
			boolean canCancel, String btnConfirm, String btnCancel, int layoutResouces) {
		CustomDialog cd = new CustomDialog(context, strTitle, strMsg, confirmListener, cancelListener, canCancel, btnConfirm, btnCancel);
		cd.setLayout(layoutResouces);
		return cd;
	}

	public static synchronized Dialog createLoadingDialog(Activity activity, String msg) {
		return new LoadingDialog(activity, R.style.base_loading_dialog, msg, false, null);
	}

	/**
	 * Can be called from any thread: the dialog is built and shown inside runOnUiThread, and the
	 * call returns silently when there is no current activity.
	 */
	public static void showSingleAlertOnUi(final String msg) {
		if (ActivityStack.getInstance().getCurrentActivity() == null) {
			return;
		}
		ActivityStack.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					// The current activity is looked up again when the runnable runs, and any
					// exception while building or showing is caught and printed.
					CustomDialog alert = DialogUtils.createSingleAlertDialog(ActivityStack.getInstance().getCurrentActivity(), msg, new ConfirmListener() {

						// The confirm listener does nothing, so a click only triggers what
						// CustomDialog itself does.
						@Override
						public void onClick() {
						}
					}, null, false);

					alert.setLayout(R.layout.student_single_alert_dialog);
					alert.setConfirmButtonText("确定");
					alert.setCancelOnTouchOutside(true);
					if(!alert.isShowing()) {
						alert.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 显示录音权限弹框
	 * 
	 * @param context
	 */
	public static CustomDialog showRecordPermissionDialog(Context context, final RecordPermissionCallback callback, int hideBtnLayoutResouces) {
		// The title and message are placeholders; the message is replaced below once the dialog is
		// shown. The confirm click calls only callback.onCancel, and callback may be null.
		CustomDialog dialog = createAlertDialogWithLayout(context, "没有录音权限", "没有录音权限", new ConfirmListener() {

			@Override
			public void onClick() {
				if (callback != null) {
					callback.onCancel();
				}
			}
		}, null, false, hideBtnLayoutResouces);

		dialog.setConfirmButtonText("我知道了");
		// The content view is fetched only after show(); a null view leaves the placeholder
		// message in place.
		if (!dialog.isShowing()) {
			dialog.show();
		}
		dialog.setAutoDismiss(true);
		TextView contentTxt = dialog.getContentTextView();
		if (contentTxt != null) {
			// The manufacturer match is exact and case-sensitive; every other device gets the
			// two-method instructions.
			if (DeviceInfo.getInstance().getManufacturer().equals("Xiaomi")) {
				contentTxt.setText("请在手机的【设置】-【应用】-【家长通】-【权限管理】中，点击允许录音权限,才能完成语音作业,");
			} else {
				contentTxt.setText("请尝试以下方法开启:\n\n" + "方法一：手机的【设置】-【应用管理】-【家长通】-【权限管理】中，点击允许录音权限\n\n" + "方法二： 360卫士->软件管理->权限管理”中，允许获取录音权限");
			}
			// A highlight color of 0 is transparent, so tapped spans are not highlighted;
			// LinkMovementMethod lets any clickable spans in the text respond to taps.
			contentTxt.setHighlightColor(0);
			contentTxt.append("\n");
			contentTxt.setMovementMethod(LinkMovementMethod.getInstance());
		}
		return dialog;
	}

	public static CustomDialog createConfirmDialog(Context context, String title, String msg, ConfirmListener confirmListener,
			ConfirmListener cancelListener, boolean canCancel) {
		// Thin delegate; unlike DialogFactory this method is not synchronized.
		return DialogFactory.createPlainDialog(context, title, msg, confirmListener, cancelListener, canCancel);
	}

	public static CustomDialog getAlertDialog(Context context, String title, String msg, ConfirmListener confirmListener,
			ConfirmListener cancelListener, boolean canCancel, String btnConfirm, String btnCancel) {
		return DialogFactory.createDialog(context, title, msg, confirmListener, cancelListener, canCancel, btnConfirm, btnCancel);
	}

	public static Dialog getLoadingDialog(Activity activity, String msg) {
		return createLoadingDialog(activity, msg);
	}

	public static Dialog createProgressDialog(Context context, String msg) {
		return DialogFactory.createProgressDialog(context, msg);
	}

	/**
	 * Within this class only onCancel is ever invoked.
	 */
	public interface RecordPermissionCallback {
		public void onConfirm();

		public void onCancel();
	}
}
