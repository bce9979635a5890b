/*
 * Shows a full-screen lottery view over the container and turns touch interception on while it is
 * up. Confirming turns interception off and removes the view; unregister detaches and removes it
 * as well.
 */
package com.sybelio.library.live.widget.tips.reward2;

import android.view.ViewGroup;

import com.sybelio.library.live.widget.tips.BaseTipsObserver;

@SuppressWarnings("all")
public class LotteryTip extends BaseTipsObserver implements LotteryView.LotteryListener {

    private LotteryView lottery;

    public LotteryTip(ViewGroup container) {
        super(container);
    }

    @Override
    public void unregister() {
        super.unregister();
        if (lottery != null) {
            lottery.onDetach();
            container.removeView(lottery);
            lottery = null;
        }
    }

    /**
     * Each call creates and adds a new view, and layout is applied after the view is added.
     */
    public void show() {
        lottery = new LotteryView(activity);
        container.addView(lottery);
        lottery.applyLayout();
        lottery.setListener(this);
        setTouchIntercept(true);
    }

    @Override
    public void onConfirm() {
        setTouchIntercept(false);
        if (lottery != null) {
            lottery.removeSelf();
            container.removeView(lottery);
        }
    }

}
