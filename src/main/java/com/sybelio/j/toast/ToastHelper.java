/*
 * Static shortcuts onto CustomToast that take the context from AppContextHolder, so callers pass
 * only a message or a string resource id. Shorter overloads fill in duration 0 and non-centered
 * placement. The Class overloads name the toast type to build, and each overload returns the
 * shared toast without showing it.
 */
package com.sybelio.j.toast;

import android.widget.Toast;

import com.sybelio.log.Logger;
import com.sybelio.utils.AppContextHolder;

public final class ToastHelper {

	private ToastHelper() {

	}

	public synchronized static Toast makeToast(String message, int duration, boolean isCenter) {
		// Only string messages are logged; the resource-id path is not.
		Logger.info("getCustomToast", message);
		return CustomToast.makeCustomToast(AppContextHolder.getContext(), message, duration, isCenter);
	}

	public synchronized static Toast makeToast(String message, int duration) {
		return makeToast(message, duration, false);
	}

	public synchronized static Toast makeToast(String message, boolean isCenter) {
		// Duration 0 is the value of Toast.LENGTH_SHORT.
		return makeToast(message, 0, isCenter);
	}

	public synchronized static Toast makeToast(String message) {
		return makeToast(message, 0);
	}

	public synchronized static Toast makeToast(int resId, int duration, boolean isCenter) {
		return CustomToast.makeCustomToast(AppContextHolder.getContext(), resId, duration, isCenter);
	}

	public synchronized static Toast makeToast(int resId, int duration) {
		return makeToast(resId, duration, false);
	}

	public synchronized static Toast makeToast(int resId) {
		return makeToast(resId, 0);
	}

	public synchronized static Toast makeToast(int resId, boolean isCenter) {
		return makeToast(resId, 0, isCenter);
	}

	public synchronized static Toast makeToast(String message, Class customToastClazz) {
		// Custom-class toasts are always short and never centered.
		return CustomToast.makeCustomToast(AppContextHolder.getContext(), message, 0, false, customToastClazz);
	}

	public synchronized static Toast makeToast(int resId, Class customToastClazz) {
		return CustomToast.makeCustomToast(AppContextHolder.getContext(), resId, 0, false, customToastClazz);
	}
}
