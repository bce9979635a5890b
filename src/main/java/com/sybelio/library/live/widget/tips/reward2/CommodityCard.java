/*
 * A card view that loads a commodity image and shows it for a fixed time. It stays invisible until
 * the image arrives. On success it asks its listener to show it, starts a TickCounter for
 * CARD_DURATION_MS, and reports onHide when that counter finishes. onRelease marks the card
 * released, removes it and releases any running counter, so an image that loads after release
 * shows nothing.
 */
package com.sybelio.library.live.widget.tips.reward2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.sybelio.library.live.R;
import com.sybelio.library.live.model2.Orientation;
import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.library.live.ui.TickCounter;
import com.sybelio.library.live.widget.tips.BaseObserverView;

@SuppressWarnings("all")
public class CommodityCard extends BaseObserverView implements TickCounter.FinishListener {

	/**
	 * How long the card stays up after its image is ready: 2000 ms.
	 */
	public static final int CARD_DURATION_MS = 2000;
	private TickCounter timer;
	private ImageView imageView;
	private TextView titleView;
	private CardListener listener;
	/**
	 * Set by onRelease and checked when the image arrives, so a card replaced before loading
	 * finishes never calls onShow.
	 */
	private boolean released;

	public CommodityCard(Context context) {
		super(context);
	}

	@Override
	public void applyLayout() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
		);
		setLayoutParams(params);
	}

	@Override
	public void initViews() {
		// Portrait uses the vertical card layout and every other orientation the horizontal one;
		// both are attached to this view.
		if (layoutData.getOrientation().equals(Orientation.PORTRAIT)) {
			LayoutInflater.from(context).inflate(R.layout.open_class_fu_card_vertical, this, true);
		} else {
			LayoutInflater.from(context).inflate(R.layout.open_class_fu_card_horizontal, this, true);
		}
		imageView = (ImageView) findViewById(R.id.iv_fu_card);
	}

	public void loadImage(ResponseMessage.SysPushCommodity commodity) {
		Glide.with(context)
				.load(commodity.reward_image)
				.override(getImageSize()[0], getImageSize()[1])
				.into(new GlideDrawableImageViewTarget(imageView) {
					@Override
					public void onLoadFailed(Exception e, Drawable errorDrawable) {
						super.onLoadFailed(e, errorDrawable);
						// On failure the card is never shown and no counter starts; only a toast
						// with the error message appears.
						Toast.makeText(context, "fu-card on load failed:" + e.getMessage(), Toast.LENGTH_LONG).show();
					}
					@Override
					public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
						super.onResourceReady(resource, glideAnimation);
						if (released) {
							return;
						}
						if (listener != null) {
							listener.onShow();
						}
						// The counter starts only after onShow, so the 2000 ms are counted from
						// when the card is added, not from the call to loadImage.
						timer = new TickCounter(CARD_DURATION_MS);
						timer.start();
						timer.setFinishListener(CommodityCard.this);
					}
				});
	}

	private int[] getImageSize() {
		int[] size = new int[2];
		// Sizes are in dp, 322 by 420 in portrait and 232 by 276 otherwise, converted for the
		// current context.
		if (layoutData.getOrientation().equals(Orientation.PORTRAIT)) {
			size[0] = com.sybelio.utils.StringUtils.dpToPx(context, 322);
			size[1] = com.sybelio.utils.StringUtils.dpToPx(context, 420);
		} else {
			size[0] = com.sybelio.utils.StringUtils.dpToPx(context, 232);
			size[1] = com.sybelio.utils.StringUtils.dpToPx(context, 276);
		}
		return size;
	}

	@Override
	public void onRelease() {
		released = true;
		removeSelf();
		if (timer != null) {
			timer.release();
		}
	}

	public void setListener(CardListener listener) {
		this.listener = listener;
	}

	public interface CardListener {
		void onShow();
		void onHide();
	}

	/**
	 * Called when the TickCounter's time is up. The card stays attached until the listener removes
	 * it.
	 */
	@Override
	public void onFinish() {
		if (listener != null) {
			listener.onHide();
		}
	}
}
