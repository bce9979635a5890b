/*
 * Connects the three ButterKnife-annotated view fields of AiChoiceCulturalFragment to views in the
 * inflated layout. The constructor looks up each id in the source view, casts it to the field's
 * type, and fails if a view is missing. unbind clears those fields and the stored target, so a
 * second call throws.
 */
package com.sybelio.ai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelio.jzt.R;

public class AiChoiceCulturalFragment_ViewBinding<T extends AiChoiceCulturalFragment> implements Unbinder {
    protected T target;

    @UiThread
    public AiChoiceCulturalFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.aiCulAudioPlay = Utils.findRequiredViewAsType(source, R.id.ai_cul_audio_play, "field 'aiCulAudioPlay'", ImageView.class);
        target.aiCulQuestionName = Utils.findRequiredViewAsType(source, R.id.ai_cul_question_name, "field 'aiCulQuestionName'", TextView.class);
        target.aiCulChooseItems = Utils.findRequiredViewAsType(source, R.id.ai_cul_choose_items, "field 'aiCulChooseItems'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // A null target means unbind has already run.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.aiCulAudioPlay = null;
        target.aiCulQuestionName = null;
        target.aiCulChooseItems = null;

        this.target = null;
    }
}
