/*
 * Shows short messages through two shared toasts, one for plain text and one with an icon, both
 * built from a custom layout. The static factories run under the class lock, reuse the cached
 * toast unless its centring differs from what the caller asks for, then set text and duration and
 * return it for the caller to show. setText is overridden to write into the layout's text view,
 * and show refuses to display blank text.
 */
package com.sybelio.library.live.widget.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sybelio.log.Logger;
import com.sybelio.library.live.R;
import com.sybelio.utils.StringUtils;

public class ErrorToast extends Toast {

	public View view;
	public TextView textView;
	public ImageView iconView;

	private static Toast plainToast = null;
	private static Toast iconToast = null;

	public ErrorToast(Context context, int iconId) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.live_voice_error_toast, null, false);
		textView = (TextView) view.findViewById(R.id.live_voice_error_line_1);
		iconView = (ImageView) view.findViewById(R.id.live_voice_error_img);

		if (iconView == null || iconId == 0) {
			iconView.setVisibility(View.GONE);
		} else {
			iconView.setVisibility(View.VISIBLE);
			iconView.setImageResource(iconId);
		}

		setView(view);
	}

	/**
	 * The icon is only applied when a new toast is built; a reused toast keeps the icon it was
	 * created with. A new one is built when none exists or when withManual disagrees with the
	 * cached gravity, e.g. withManual false against a cached CENTER toast.
	 */
	public static synchronized Toast makeIconToast(Context context, int iconId,
			String text, int duration, boolean withManual) {
		boolean createNew = false;

		if (iconToast == null) {
			createNew = true;
		} else if (withManual != (iconToast.getGravity() == Gravity.CENTER)) {
			// 当设置为居中时，getGravity()为Gravity.CENTER，且和要求不一致时，会创建新的Toast
			createNew = true;
		}

		if (createNew) {
			// The application context is used because the toast is kept in a static field beyond
			// the caller's lifetime.
			iconToast = new ErrorToast(context.getApplicationContext(), iconId);
			if (withManual) {
				iconToast.setGravity(Gravity.CENTER, 0, 0);
			}
		}

		iconToast.setText(text);
		iconToast.setDuration(duration);

		return iconToast;
	}

	public static synchronized Toast makeToast(Context context, String text,
			int duration) {
		return makeToastWithGravity(context, text, duration, true);
	}

	public static synchronized Toast makeToastFromResource(Context context,
			int resId, int duration) {
		return makeToastFromResourceWithGravity(context, resId, duration, true);
	}

	/**
	 * A failed lookup, or a null context, leaves the text empty, and show then skips the empty
	 * toast.
	 */
	public static synchronized Toast makeToastFromResourceWithGravity(
			Context context, int resId, int duration, boolean withManual) {
		String text = "";

		try {
			if (context != null) {
				text = context.getString(resId);
			}
		} catch (Exception e) {
			Logger.e("DialogFactory", "getCustomToast by resId error !");
			e.printStackTrace();
		}

		return makeToastWithGravity(context, text, duration, withManual);
	}

	public static synchronized Toast makeToastWithGravity(Context context,
			String text, int duration, boolean withManual) {
		boolean createNew = false;

		if (plainToast == null) {
			createNew = true;
		} else if (withManual != (plainToast.getGravity() == Gravity.CENTER)) {
			// 当设置为居中时，getGravity()为Gravity.CENTER，且和要求不一致时，会创建新的Toast
			createNew = true;
		}

		if (createNew) {
			plainToast = new ErrorToast(context.getApplicationContext(), 0);
			if (withManual) {
				plainToast.setGravity(Gravity.CENTER, 0, 0);
			}
		}

		plainToast.setText(text);
		plainToast.setDuration(duration);

		return plainToast;
	}

	/**
	 * Routes text into the custom layout's own text view so the shared toasts can be refilled on
	 * each call.
	 */
	@Override
	public void setText(CharSequence s) {
		if (textView != null) {
			textView.setText(s);
		}
	}

	public void show() {
		if (StringUtils.isBlank((textView.getText().toString()))) {
			return;
		} else {
			super.show();
		}
	}

}
