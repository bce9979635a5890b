/*
 * Connects AiWarmUpVocabsFragment's four view fields to the views of an inflated layout and
 * releases them again. The constructor looks up each id in the source view and assigns it to the
 * target's field. unbind nulls those fields and the stored target, so the binding can be cleared
 * only once.
 */
package com.sybelio.ai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelio.jzt.R;

public class AiWarmUpVocabsFragment_ViewBinding<T extends AiWarmUpVocabsFragment>
        implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses a null value here to detect a repeated
     * call.
     */
    protected T target;

    @UiThread
    public AiWarmUpVocabsFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup requires the id to exist and the view to have the given class; the quoted
        // field name is used in the error if either check fails.
        target.ai_follow_word_preload = Utils.findRequiredViewAsType(source,
                R.id.ai_follow_word_preload, "field 'ai_follow_word_preload'",
                RelativeLayout.class);
        target.aiPreloadGoalText = Utils.findRequiredViewAsType(source, R.id.ai_preload_goal_text,
                "field 'aiPreloadGoalText'", TextView.class);
        target.aiFollowPreloadWords = Utils.findRequiredViewAsType(source,
                R.id.ai_follow_preload_words, "field 'aiFollowPreloadWords'", TextView.class);
        target.go = Utils.findRequiredViewAsType(source, R.id.ai_follow_word_preload_go, "field " +
                "'go'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.ai_follow_word_preload = null;
        target.aiPreloadGoalText = null;
        target.aiFollowPreloadWords = null;
        target.go = null;

        // Clearing the target reference marks this binding as used up.
        this.target = null;
    }
}
