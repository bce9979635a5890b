/*
 * Shows a download-progress dialog that the user cannot dismiss with back or an outside tap, using
 * the layout from LayoutConfig; a custom layout must contain every view ID looked up in initView.
 * Callers feed progress through setProgress, which moves the bar directly and posts the clamped
 * percentage text through a Handler. Pressing OK closes the dialog and passes BTN_OK, the force
 * flag and the stored URL to the registered callback. setProgress and setNormalOrForce use views
 * created in onCreate, so the dialog must be created before they are called. isSameMD5 is a static
 * check against AutoDownLoadApkManager's cached download info.
 */
package com.sybelio.download.AppGuide.manage;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sybelio.download.AppGuide.Config.LayoutConfig;
import com.sybelio.library.R;
import com.sybelio.j.dialog.BaseDialog;
import com.sybelio.j.dialog.DialogPriority;
import com.sybelio.utils.StringUtils;

public class DownLoadProgressDialog extends BaseDialog {

	/** 
	 * 点击确定的回调
	 */
	public static final int BTN_OK = 0;
	/** 点击取消的回调 */
	public static final int BTN_CANCEL = 1;
	/** 请求错误的回调 */
	public static final int REQUEST_ERROR = 2;
	private boolean mCurrentIsForce = false;
	private TextView mCancelBtn, mOkBtn;
	private TextView mProgressText;
	private ProgressBar mProgressBar;
	private String mDownApkUrl;
	private OnClickBtnDialogCallBack mBtnDialogCallBack;
	/**
	 * Message what 1 carries an Integer percent, which is clamped to 0..100 before display. For
	 * example, 130 shows as "100%" and -5 shows as "0%".
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1 && mProgressText != null) {
				int percent = (Integer) msg.obj;
				if (percent < 0) {
					percent = 0;
				} else if (percent > 100) {
					percent = 100;
				}
				mProgressText.setText("正在下载 (" + percent + "%)");
			}

			super.handleMessage(msg);
		}

	};

	public DownLoadProgressDialog(Context context) {
		super(context, DialogPriority.LOW);
		setCancelable(false);
	}

	/**
	 * 
	 * @Description 设置下载进度
	 * @param progress
	 *            下载的进度
	 */
	public void setProgress(int progress) {
		// The text goes through the Handler, but the bar is set directly, so the bar receives the
		// raw value and the label receives the clamped one.
		mHandler.obtainMessage(1, Integer.valueOf(progress)).sendToTarget();
		mProgressBar.setProgress(progress);
	}

	public void setBtnDialogCallBack(OnClickBtnDialogCallBack callback) {
		mBtnDialogCallBack = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutConfig.getProgressDilaogLayout());
		initView();
	}

	private void initView() {
		mProgressBar = (ProgressBar) findViewById(R.id.listendown_progressBar);
		mCancelBtn = (TextView) findViewById(R.id.custom_alert_dialog_negative_button);
		mOkBtn = (TextView) findViewById(R.id.custom_alert_dialog_positive_button);
		mProgressText = (TextView) findViewById(R.id.custom_progress_msg_text);

		// The cancel button gets no listener, so tapping it does nothing here. In force mode
		// setNormalOrForce hides it completely.
		mCancelBtn.setOnClickListener(null);
		mOkBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a registered callback, an OK tap neither closes the dialog nor reports
				// anything.
				if (mBtnDialogCallBack != null) {
					cancel();
					if (mCurrentIsForce) {
					}
					mBtnDialogCallBack.onClickBtnListener(BTN_OK, mCurrentIsForce, mDownApkUrl);
				}
			}
		});
	}

	public void setNormalOrForce(boolean bl) {// 强制升级
		mCurrentIsForce = bl;
		if (mCurrentIsForce) {
			mCancelBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * 升级弹出框更新按钮
	 * 
	 * @param text
	 *            更新按钮标题文字
	 */
	public void setPositiveText(String text) {
		if (mOkBtn != null) {
			if (!StringUtils.isEmpty(text)) {
				mOkBtn.setText(text);
			}
		}
	}

	/**
	 * 判断下载的包文件与服务器传过来需要下载的文件是否是同一个文件
	 */
	public static boolean isSameMD5(String strMD5) {
		// Empty input returns false. Otherwise the argument is hashed with StringUtils.getMd5, and
		// the result must equal the md5 of the cached download info; a missing cache entry is
		// compared as an empty string.
		if (StringUtils.isEmpty(strMD5)) {
			return false;
		}
		// 下载文件的MD5值
		String downloadMd5 = StringUtils.getMd5(strMD5);
		// 存在的MD5值
		String CacheMd5 = (AutoDownLoadApkManager.getInstance().getAppDownLoadInfo() != null) ? AutoDownLoadApkManager.getInstance().getAppDownLoadInfo().getMd5() : "";
		// An empty hash never matches, even when the cached md5 is also empty.
		if (!StringUtils.isEmpty(downloadMd5) && downloadMd5.equals(CacheMd5)) {
			return true;
		} else {
			return false;
		}
	}

	public interface OnClickBtnDialogCallBack {
		/**
		 * 点击"确定"、"取消" 或者 请求错误 的时回调函数
		 */
		void onClickBtnListener(int btnType, boolean isForceUpdata, String apkUrl);
	}
}
