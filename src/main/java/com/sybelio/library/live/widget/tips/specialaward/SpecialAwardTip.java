/*
 * Wraps a full-screen special award view. showAward replaces any current view, adds and lays it
 * out, registers itself as the dismiss listener, fills the view from the broadcast and turns touch
 * interception on. The view calls onDismiss on a click or when its timer ends, and dismissAward
 * then detaches and removes it.
 */
package com.sybelio.library.live.widget.tips.specialaward;

import android.view.ViewGroup;

import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.library.live.widget.tips.BaseTipsObserver;

public class SpecialAwardTip extends BaseTipsObserver implements SpecialAwardView.DismissListener {

    private SpecialAwardView awardView;


    public SpecialAwardTip(ViewGroup container) {
        super(container);
    }

    @Override
    public void unregister() {
        super.unregister();
        dismissAward();
    }

    public void showAward(ResponseMessage.SendSpecialAwardBroadcast broadcast) {
        dismissAward();
        awardView = new SpecialAwardView(activity);
        container.addView(awardView);
        awardView.applyLayout();
        awardView.setListener(this);
        awardView.showBroadcast(broadcast);
        setTouchIntercept(true);
    }

    public void dismissAward() {
        // Interception is cleared before the null check, so it is turned off even when no view is
        // showing.
        setTouchIntercept(false);
        if (awardView != null) {
            awardView.onDetach();
            container.removeView(awardView);
            awardView = null;
        }
    }

    @Override
    public void onDismiss() {
        dismissAward();
    }
}
