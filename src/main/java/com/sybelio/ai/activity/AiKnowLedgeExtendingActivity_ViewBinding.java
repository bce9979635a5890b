/*
 * Finds AiKnowLedgeExtendingActivity's progress text and progress bar in the source view by id,
 * type-checks them and assigns them to its fields. unbind nulls both fields again.
 */
package com.sybelio.ai.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelio.jzt.R;

public class AiKnowLedgeExtendingActivity_ViewBinding<T extends AiKnowLedgeExtendingActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AiKnowLedgeExtendingActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view is not of the given class.
        // The quoted field name is used in that failure message.
        target.aiProgressText = Utils.findRequiredViewAsType(source, R.id.ai_progress_text, "field 'aiProgressText'", TextView.class);
        target.aiProgressbar = Utils.findRequiredViewAsType(source, R.id.ai_progressbar, "field 'aiProgressbar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind works once. The target is nulled at the end, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.aiProgressText = null;
        target.aiProgressbar = null;

        this.target = null;
    }
}
