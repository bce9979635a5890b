/*
 * An image view that loads an image URL through Glide into itself, optionally cropped to a circle.
 * Whether to crop is read once from a styled attribute in the constructor and used by both loading
 * methods; each method checks that the view's context is still usable before starting a request.
 */
package com.sybelio.library.live.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.sybelio.library.live.R;
import com.sybelio.library.live.image.circle.CircleCropTransformation;
import com.sybelio.library.live.core.util.DeviceUtils;

public class LiveImageView extends ImageView {

	private boolean circle = false;

	/**
	 * Defaults to a square, uncropped image when the attribute is absent.
	 */
	public LiveImageView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.live_image_view_style);

		circle = typedArray.getBoolean(
				R.styleable.live_image_view_style_base_auto_download_view_is_circle,
				false);
		typedArray.recycle();

	}

	public void loadImage(String url) {

		// Skips the request when the context is no longer usable, since Glide cannot start a load
		// for a destroyed context.
		if (DeviceUtils.isContextGone(getContext())) {
			return;
		}

		DrawableRequestBuilder<String> requestBuilder = Glide.with(getContext())
				.load(url);

		// dontAnimate shows the image directly without a cross-fade.
		requestBuilder.dontAnimate();

		if (circle) {
			requestBuilder.transform(new BitmapTransformation[] { new CircleCropTransformation(
					getContext()) });
		}

		requestBuilder.into(this);
	}

	public void loadImageWithPlaceholder(String url, int placeholder) {

		if (DeviceUtils.isContextGone(getContext())) {
			return;
		}

		DrawableRequestBuilder<String> requestBuilder = Glide.with(getContext())
				.load(url);

		// A placeholder of zero or less means no placeholder; otherwise the same drawable shows
		// while loading and when the load fails.
		if (placeholder > 0) {
			requestBuilder.placeholder(placeholder).error(placeholder);
		}

		requestBuilder.dontAnimate();

		if (circle) {
			requestBuilder.transform(new BitmapTransformation[] { new CircleCropTransformation(
					getContext()) });
		}

		requestBuilder.into(this);
	}

}
