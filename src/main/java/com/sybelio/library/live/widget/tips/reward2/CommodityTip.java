/*
 * Shows one commodity card at a time in the container. show ignores a null commodity or an empty
 * image and releases the previous card. The new card's listener then adds it once its image loads
 * and removes it when its time runs out.
 */
package com.sybelio.library.live.widget.tips.reward2;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.library.live.widget.tips.BaseTipsObserver;

@SuppressWarnings({"WeakerAccess", "unused"})
public class CommodityTip extends BaseTipsObserver {

	private CommodityCard card;

	public CommodityTip(ViewGroup container) {
		super(container);
	}

	public void show(ResponseMessage.SysPushCommodity commodity) {
		if (commodity == null || TextUtils.isEmpty(commodity.reward_image)) {
			return;
		}
		if (card != null) {
			card.onRelease();
		}
		// The callbacks refer to this local card, so a replaced card's listener can only add or
		// remove that card, never the newer one.
		final CommodityCard current = new CommodityCard(activity);
		card = current;
		current.setListener(new CommodityCard.CardListener() {
			@Override
			public void onShow() {
				container.addView(current);
			}
			@Override
			public void onHide() {
				container.removeView(current);
			}
		});
		current.loadImage(commodity);
	}

	@Override
	public void unregister() {
		if (card != null) {
			card.onRelease();
			card = null;
		}
	}

}
