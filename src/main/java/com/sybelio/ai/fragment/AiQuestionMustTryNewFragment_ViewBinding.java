/*
 * Looks up the AiRatioVideoPlayerView in the inflated view tree and assigns it to the fragment's
 * mVideoPlayer when constructed. unbind() clears that field and the binding's own target
 * reference.
 */
package com.sybelio.ai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelio.ai.view.AiRatioVideoPlayerView;
import com.sybelio.jzt.R;

public class AiQuestionMustTryNewFragment_ViewBinding<T extends AiQuestionMustTryNewFragment> implements Unbinder {
    protected T target;

    @UiThread
    public AiQuestionMustTryNewFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.ai_must_try_new_videoplayer, "field 'mVideoPlayer'", AiRatioVideoPlayerView.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind(), so a second call throws instead of
        // clearing anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mVideoPlayer = null;

        this.target = null;
    }
}
