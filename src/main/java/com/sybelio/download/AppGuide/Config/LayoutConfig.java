/*
 * Holds three app-wide dialog layout resource IDs that an app can set once through initAppLayout.
 * Each getter returns the stored ID, or the library's built-in layout while the stored value is
 * still 0, which is the default for an unset static int.
 */
package com.sybelio.download.AppGuide.Config;

import com.sybelio.library.R;

public class LayoutConfig {

	private static int mErrorDilaogLayout;
	private static int mNormalDilaogLayout;
	private static int mProgressDilaogLayout;


	/**
	 * 
	 * @Description 初始化APP的自定义dialog
	 */
	public static void initAppLayout(int normalDilaog, int errorDilaog, int progressDilaog) {
		mErrorDilaogLayout = errorDilaog;
		mNormalDilaogLayout = normalDilaog;
		mProgressDilaogLayout = progressDilaog;
	}


	/**
	 * 
	 * @Description	获取 错误提示Dilaog
	 */
	public static int getErrorDilaogLayout() {
		// An ID of 0 counts as unset, so passing 0 for any argument of initAppLayout keeps that
		// dialog on the library layout.
		return mErrorDilaogLayout == 0 ? R.layout.single_alert_dialog : mErrorDilaogLayout;
	}


	/**	
	 * 
	 * @Description	 获取  正常情况下的 提示Dilaog
	 */
	public static int getNormalDilaogLayout() {
		return mNormalDilaogLayout == 0 ? R.layout.normal_alert_dialog : mNormalDilaogLayout;
	}


	/**
	 * 
	 * @Description 获取  自定义的 下载APP中的 文件大小以及 进度的Dilaog
	 */
	public static int getProgressDilaogLayout() {
		return mProgressDilaogLayout == 0 ? R.layout.update_progress_dialog : mProgressDilaogLayout;
	}

}
