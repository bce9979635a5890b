/*
 * Assigns AiChoiceCultural2PicFragment's question text, speaker icon, option list and next button
 * from the views with matching ids in the given layout. A view that is missing or of the wrong
 * type makes the constructor throw. unbind sets all four fields back to null.
 */
package com.sybelio.ai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelio.jzt.R;

public class AiChoiceCultural2PicFragment_ViewBinding<T extends AiChoiceCultural2PicFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AiChoiceCultural2PicFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.aiKerQuestionDesc = Utils.findRequiredViewAsType(source, R.id.ai_ker_question_desc, "field 'aiKerQuestionDesc'", TextView.class);
    target.aiSen2AudioPlay = Utils.findRequiredViewAsType(source, R.id.ai_sen2_audio_play, "field 'aiSen2AudioPlay'", ImageView.class);
    target.aiChooseItems = Utils.findRequiredViewAsType(source, R.id.ai_ker_choose_items, "field 'aiChooseItems'", RecyclerView.class);
    target.aiCsNext = Utils.findRequiredViewAsType(source, R.id.ai_cs_next, "field 'aiCsNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Each binding can be cleared once; a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, the fragment's null check in stopAudioAnim keeps a late pause from touching the
    // speaker icon.
    target.aiKerQuestionDesc = null;
    target.aiSen2AudioPlay = null;
    target.aiChooseItems = null;
    target.aiCsNext = null;

    // Drops the fragment reference so a later unbind is detected.
    this.target = null;
  }
}
