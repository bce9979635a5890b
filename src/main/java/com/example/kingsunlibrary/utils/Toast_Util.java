/*
 * Shows short or long toasts from a string or a resource id through one shared Toast. String
 * toasts with a short duration sit at the bottom, raised by the caller's offset; the other
 * variants are centred.
 */
package com.example.kingsunlibrary.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 提示消息
 *
 */
public class Toast_Util {
	/**
	 * One shared Toast, so each new message replaces the visible one instead of queueing. It keeps
	 * the application Context of its first caller.
	 */
	static Toast toast = null;

	public static void ToastString(final Context context, final String str, final int height) {
		// A null context or a null string shows nothing.
		if (context == null || str == null)
			return;

		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), str, Toast.LENGTH_SHORT);
		} else {
			toast.setText(str);
			// The duration is set again on each call because the shared toast may last have been
			// shown as a long toast.
			toast.setDuration(Toast.LENGTH_SHORT);
		}

		// height is the offset in pixels up from the bottom edge.
		toast.setGravity(Gravity.BOTTOM, 0, height);

		toast.show();
	}

	public static void ToastString(final Context context, final int resId) {
		if (context == null)
			return;

		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
		} else {
			// setText(resId) resolves the resource through the Context that the shared toast was
			// first made with, not through the one passed in this call.
			toast.setText(resId);
			toast.setDuration(Toast.LENGTH_SHORT);
		}

		// Gravity is set again on every call because the shared toast keeps whatever the previous
		// call set.
		toast.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL, 0, 0);

		toast.show();

	}

	public static void ToastStringLong(final Context context, final int resId) {
		if (context == null)
			return;

		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_LONG);
		} else {
			toast.setText(resId);
			toast.setDuration(Toast.LENGTH_LONG);
		}

		toast.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL, 0, 0);

		toast.show();
	}

	public static void ToastStringLong(final Context context, final String str) {
		if (context == null || str == null)
			return;

		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), str, Toast.LENGTH_LONG);
		} else {
			toast.setText(str);
			toast.setDuration(Toast.LENGTH_LONG);
		}

		toast.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL, 0, 0);

		toast.show();
	}
}
