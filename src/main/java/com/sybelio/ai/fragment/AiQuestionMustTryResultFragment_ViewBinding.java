/*
 * Assigns AiQuestionMustTryResultFragment's recycler and next-step button from its layout and
 * routes button clicks to the fragment's onViewClicked. The button view is also kept here, so
 * unbind() can detach the listener after the fragment's fields are nulled.
 */
package com.sybelio.ai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybelio.jzt.R;

public class AiQuestionMustTryResultFragment_ViewBinding<T extends AiQuestionMustTryResultFragment> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.aiNextStepBtn so the listener can still be removed once that field is
     * cleared.
     */
    private View aiNextStepView;

    @UiThread
    public AiQuestionMustTryResultFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.resultRecycler = Utils.findRequiredViewAsType(source, R.id.result_recycler, "field 'resultRecycler'", RecyclerView.class);
        View view;
        // A layout without this id fails here with a message naming the field and method.
        view = Utils.findRequiredView(source, R.id.ai_next_step_btn, "field 'aiNextStepBtn' and method 'onViewClicked'");
        target.aiNextStepBtn = Utils.castView(view, R.id.ai_next_step_btn, "field 'aiNextStepBtn'", TextView.class);
        aiNextStepView = view;
        // The debouncing listener drops a click that follows another before the main thread runs
        // again, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // A second unbind() finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.resultRecycler = null;
        target.aiNextStepBtn = null;

        aiNextStepView.setOnClickListener(null);
        aiNextStepView = null;

        this.target = null;
    }
}
