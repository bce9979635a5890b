/*
 * Connects the fragment's three view fields to views in the inflated layout and clears them again.
 * The constructor finds each view by id and type and fails with the field name in the message if a
 * view is missing. unbind nulls the fields and its own target.
 */
package com.sybelio.ai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelio.jzt.R;

public class AiQuestionKnowledgeExtFragment_ViewBinding<T extends AiQuestionKnowledgeExtFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AiQuestionKnowledgeExtFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.aiAudioPic = Utils.findRequiredViewAsType(source, R.id.ai_audio_pic, "field 'aiAudioPic'", ImageView.class);
    target.aiKerNext = Utils.findRequiredViewAsType(source, R.id.ai_ker_next, "field 'aiKerNext'", Button.class);
    target.aiKeList = Utils.findRequiredViewAsType(source, R.id.ai_look_recycler, "field 'aiKeList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.aiAudioPic = null;
    target.aiKerNext = null;
    target.aiKeList = null;

    this.target = null;
  }
}
