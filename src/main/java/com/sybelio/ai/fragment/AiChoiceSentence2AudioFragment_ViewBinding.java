/*
 * Connects the fragment's view fields to the inflated layout and clears them again. The
 * constructor finds each view by id with a required, type-checked lookup, and unbind sets every
 * field back to null and drops its reference to the fragment.
 */
package com.sybelio.ai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelio.jzt.R;

/**
 * T lets the same binding serve a subclass of the fragment.
 */
public class AiChoiceSentence2AudioFragment_ViewBinding<T extends AiChoiceSentence2AudioFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AiChoiceSentence2AudioFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not present in source or the view is not of the
    // given class, and the field description names the field in that error.
    target.aiKerQuestionDesc = Utils.findRequiredViewAsType(source, R.id.ai_ker_question_desc, "field 'aiKerQuestionDesc'", TextView.class);
    target.aiSen2AudioPlay = Utils.findRequiredViewAsType(source, R.id.ai_sen2_audio_play, "field 'aiSen2AudioPlay'", ImageView.class);
    target.aiChooseItems = Utils.findRequiredViewAsType(source, R.id.ai_ker_choose_items, "field 'aiChooseItems'", RecyclerView.class);
    target.aiKerErrorAnswer = Utils.findRequiredViewAsType(source, R.id.ai_ker_error_answer, "field 'aiKerErrorAnswer'", RelativeLayout.class);
    target.aiKerAnswer = Utils.findRequiredViewAsType(source, R.id.ai_ker_answer, "field 'aiKerAnswer'", TextView.class);
    target.aiKerAnswerStatusImg = Utils.findRequiredViewAsType(source, R.id.ai_ker_answer_status_img, "field 'aiKerAnswerStatusImg'", ImageView.class);
    target.aiKerRightAnswer = Utils.findRequiredViewAsType(source, R.id.ai_ker_right_answer, "field 'aiKerRightAnswer'", TextView.class);
    target.aiKerExplainPlay = Utils.findRequiredViewAsType(source, R.id.ai_ker_explain_play, "field 'aiKerExplainPlay'", ImageView.class);
    target.aiKerEn = Utils.findRequiredViewAsType(source, R.id.ai_ker_en, "field 'aiKerEn'", TextView.class);
    target.aiKerCn = Utils.findRequiredViewAsType(source, R.id.ai_ker_cn, "field 'aiKerCn'", TextView.class);
    target.aiKerAnswerExplain = Utils.findRequiredViewAsType(source, R.id.ai_ker_answer_explain, "field 'aiKerAnswerExplain'", TextView.class);
    target.aiCsNext = Utils.findRequiredViewAsType(source, R.id.ai_cs_next, "field 'aiCsNext'", Button.class);
    target.aiNoteLayout = Utils.findRequiredViewAsType(source, R.id.ai_note_layout, "field 'aiNoteLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so unbind may run only once per binding; the
    // fragment calls it from onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting the fields to null releases the old views once the fragment's view is destroyed, and
    // the fragment's stop methods check for these nulls.
    target.aiKerQuestionDesc = null;
    target.aiSen2AudioPlay = null;
    target.aiChooseItems = null;
    target.aiKerErrorAnswer = null;
    target.aiKerAnswer = null;
    target.aiKerAnswerStatusImg = null;
    target.aiKerRightAnswer = null;
    target.aiKerExplainPlay = null;
    target.aiKerEn = null;
    target.aiKerCn = null;
    target.aiKerAnswerExplain = null;
    target.aiCsNext = null;
    target.aiNoteLayout = null;


    // Dropping the reference is what lets a repeated unbind be detected.
    this.target = null;
  }
}
