/*
 * Builds and shows the module's modal dialogs: a download confirmation, an about-publication
 * sheet, a guide overlay, a go-to-payment prompt and a study-timeout notice. All of them share the
 * one static dialog field, so only one dialog is tracked at a time. Most creators call
 * dismissDialog first to close the previous one. Button choices reach the caller as Handler
 * messages that use HandlerStrings codes.
 */
package com.example.kingsunlibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.example.kingsunlibrary.LibMain.bean.CourseInfo;
import com.example.kingsunlibrary.R;

public class DialogUtil {
	private static final String TAG = "DialogUtil";
	/**
	 * Shared by every method here. Only dismissDialog sets it to null, and only when the dialog
	 * was showing.
	 */
	public static android.app.AlertDialog dialog = null;
	/** 主界面简单对话框 */
	public static void createSimpleDialog(Context ctx, final CourseInfo courseInfo, String message,
			final Handler handler) {
		// If a dialog is already showing, the call does nothing and the message and handler are
		// dropped; nothing is replaced or queued.
		if (dialog == null || !dialog.isShowing()) {
			dialog = new android.app.AlertDialog.Builder(ctx).create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.setMessage(message);

			// The onClick parameter named dialog shadows the static field, so dismissing it leaves
			// the field pointing at the closed dialog. The isShowing check above still lets the
			// next call through.
			dialog.setButton(DialogInterface.BUTTON_POSITIVE,
					ctx.getString(R.string.button_sure), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Message msg = new Message();
							msg.what = HandlerStrings.DOWNLOAD_NOT_WIFI;
							msg.obj = courseInfo;
							handler.sendMessage(msg);
							dialog.dismiss();
						}
					});

			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, ctx.getString(R.string.button_cancled),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							handler.sendEmptyMessage(HandlerStrings.CLOSE_DOWNLOAD_TIPS);
							dialog.dismiss();
						}
					});
			dialog.show();
		}
	}

	/** 关于出版社弹出窗口 */
	public static void createAboutPublicationDialog(final Context ctx) {
		dismissDialog();
		dialog = new android.app.AlertDialog.Builder(ctx, R.style.CustomDialog).create();
		final Window window = dialog.getWindow();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
		window.setGravity(Gravity.BOTTOM);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// The width becomes the shorter screen side and the height 21.1% of it. On 1920x1080 that
		// gives width 1080 and height (int) 227.88 = 227.
		if (width >= height)
			width = height; // 取短边
		android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = width;
		p.height = (int) (0.211f * width);
		dialog.getWindow().setAttributes(p); // 设置生效
		View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_about_publication, null);
		dialog.setContentView(view);
	}

	public static void createLingDaoYe(final Context ctx) {
		dismissDialog();
		dialog = new android.app.AlertDialog.Builder(ctx, R.style.CustomDialog).create();
		final Window window = dialog.getWindow();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
		window.setGravity(Gravity.BOTTOM);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		if (width >= height)
			width = height; // 取短边
		android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = width;
		// Unlike the about dialog, the height here is the full screen height, not a share of the
		// short side.
		p.height = height;
		dialog.getWindow().setAttributes(p); // 设置生效
		View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_lindao, null);
		dialog.setContentView(view);
		// A tap anywhere on the overlay closes it and saves the boolean "lingdao" as true through
		// Util.sharePreSaveBoolean.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Util.sharePreSaveBoolean(ctx, "lingdao", true);
			}
		});
	}

	/** 跳转支付 */
	public static void createGoPayDialog(Context context) {
		dismissDialog();
		LayoutInflater inflator = LayoutInflater.from(context);
		View v = inflator.inflate(R.layout.dialog_load33, null);
		dialog = new android.app.AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
		// The dialog_load33 layout must contain ib_get and ib_cancel, or findViewById returns null
		// and this call throws.
		v.findViewById(R.id.ib_get).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PayUtils.goPay();
				dismissDialog();
			}
		});
		v.findViewById(R.id.ib_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.dismissDialog();
			}
		});
		dialog.setContentView(v);
	}
	/** 学习超时提示对话框 */
	public static void createSimpleDialog(Activity act, String learnDate, final Handler handler) {
		DialogUtil.dismissDialog();
		dialog = new android.app.AlertDialog.Builder(act,R.style.CustomDialog).create();
		dialog.setCancelable(false);
		dialog.show();
		
		View view = LayoutInflater.from(act).inflate(R.layout.dialog_learn_timeout, null);
		TextView tvLearnTimeOut = (TextView) view.findViewById(R.id.tv_learn_timeout);
		//拼接富文本内容
		String learnTimeOutStr = act.getString(R.string.study_over_time);
		String learnTimeOutStr2 = act.getString(R.string.study_time);
		SpannableString spannableStr = new SpannableString(learnDate);
		// Colours are placed using the lengths of the study_over_time and study_time strings, so
		// learnDate is expected to begin with those two texts. If learnDate is shorter than a span
		// end, setSpan throws IndexOutOfBoundsException. With lengths 4 and 2 and a 20-character
		// learnDate, the spans cover 0–5, 4–7 and 6–20 (end exclusive), each overlapping the next
		// by one character.
		spannableStr.setSpan(new ForegroundColorSpan(act.getResources().getColor(R.color.color_dialog_light_black)), 0, learnTimeOutStr.length()+1, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
		spannableStr.setSpan(new ForegroundColorSpan(act.getResources().getColor(R.color.color_dialog_cyan)), learnTimeOutStr.length(), learnTimeOutStr.length()+learnTimeOutStr2.length()+1, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
		spannableStr.setSpan(new ForegroundColorSpan(act.getResources().getColor(R.color.color_dialog_light_black)), learnTimeOutStr.length()+learnTimeOutStr2.length(), learnDate.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
		tvLearnTimeOut.setText(spannableStr);
		
		Button btnConfirm = (Button) view.findViewById(R.id.btn_learn_confirm);
		Button btnCancel = (Button) view.findViewById(R.id.btn_learn_cancel);
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm sends START_LEARN_TIMER before closing; cancel only closes and sends
				// nothing.
				handler.sendEmptyMessage(HandlerStrings.START_LEARN_TIMER);
				DialogUtil.dismissDialog();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.dismissDialog();
			}
		});
		dialog.setContentView(view);
	}
	/** 辅助关闭Dialog */
	public static void dismissDialog() {
		// A dialog that exists but is not showing is left in the field, not nulled. cancel runs
		// before dismiss, so any cancel listener still fires.
		if (null != dialog) {
			if (dialog.isShowing()) {
				dialog.cancel();
				dialog.dismiss();
				dialog = null;
			}
		}
	}
}
