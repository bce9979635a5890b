/*
 * Creates toasts through CustomToast using the context held by AppContextHolder. The overloads
 * fill in defaults: LENGTH_SHORT when no duration is given, no boundary image for text content and
 * a boundary image for resource ids. makeText, makeToast and makeTextRes are aliases, and only
 * showToast actually shows a toast.
 */
package com.sybelio.jzt.view;

import android.widget.Toast;

import com.sybelio.j.toast.CustomToast;
import com.sybelio.log.Logger;
import com.sybelio.utils.AppContextHolder;

/**
 * toast工具
 */
public final class ToastUtils {

	public static synchronized Toast makeCustomToast(String content, int duration, boolean hasBoundaryImg) {
		// Only the text path logs the content; the resource-id path does not.
		Logger.debug("getCustomToast", content);
		return CustomToast.makeCustomToast(AppContextHolder.getContext(), content, duration, hasBoundaryImg);
	}

	public static synchronized Toast makeCustomToast(String content, int duration) {
		return makeCustomToast(content, duration, false);
	}

	public static synchronized Toast makeCustomToast(String content, boolean hasBoundaryImg) {
		return makeCustomToast(content, Toast.LENGTH_SHORT, hasBoundaryImg);
	}

	public static synchronized Toast makeCustomToast(String content) {
		return makeCustomToast(content, Toast.LENGTH_SHORT);
	}
	public static synchronized Toast makeCustomToast(int resid, int duration, boolean hasBoundaryImg) {
		return CustomToast.makeCustomToast(AppContextHolder.getContext(), resid, duration, hasBoundaryImg);
	}

	public static synchronized Toast makeCustomToast(int resid, int duration) {
		// Resource-id toasts default hasBoundaryImg to true, whereas text toasts default it to
		// false.
		return makeCustomToast(resid, duration, true);
	}

	public static synchronized Toast makeCustomToast(int resid) {
		return makeCustomToast(resid, Toast.LENGTH_SHORT);
	}
	public static synchronized Toast makeCustomToast(int resid, boolean hasBoundaryImg) {
		return makeCustomToast(resid, Toast.LENGTH_SHORT, hasBoundaryImg);
	}

	/**
	 * These alias methods only forward to makeCustomToast with the same arguments.
	 */
	public static synchronized Toast makeText(String content) {
		return makeCustomToast(content);
	}

	public static synchronized Toast makeText(String content, int duration) {
		return makeCustomToast(content, duration);
	}

	public static synchronized Toast makeText(int resid) {
		return makeCustomToast(resid);
	}

	public static synchronized Toast makeToast(String content) {
		return makeCustomToast(content);
	}

	public static synchronized Toast makeTextRes(int resid) {
		return makeCustomToast(resid);
	}

	public static void showToast(String content) {
		makeCustomToast(content).show();
	}

	/**
	 * The private constructor keeps the class from being instantiated.
	 */
	private ToastUtils() {

	}
}
