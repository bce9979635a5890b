/*
 * Connects each bound view field of AiSentenceRepeatFragment to the view with its id in the
 * inflated layout, and clears those fields again on unbind. The constructor does every lookup at
 * bind time; unbind reverses them once and refuses a second call.
 */
package com.sybelio.ai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelio.jzt.R;
import com.sybelio.library.views.CustomAnimationList;

public class AiSentenceRepeatFragment_ViewBinding<T extends AiSentenceRepeatFragment> implements Unbinder {
  /**
   * Held until unbind so the fields can be cleared; null afterwards.
   */
  protected T target;

  @UiThread
  public AiSentenceRepeatFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the id to exist with the given type; otherwise it fails with an
    // exception that names the field.
    target.aiFollowSentence = Utils.findRequiredViewAsType(source, R.id.ai_follow_sentence, "field 'aiFollowSentence'", RelativeLayout.class);
    target.aiFollowTeacherHead = Utils.findRequiredViewAsType(source, R.id.ai_follow_teacher_head, "field 'aiFollowTeacherHead'", ImageView.class);
    target.aiFollowTeacherName = Utils.findRequiredViewAsType(source, R.id.ai_follow_teacher_name, "field 'aiFollowTeacherName'", TextView.class);
    target.aiSenLaGif = Utils.findRequiredViewAsType(source, R.id.ai_sen_laba, "field 'aiSenLaGif'", CustomAnimationList.class);
    target.aiFollowTeacherText = Utils.findRequiredViewAsType(source, R.id.ai_follow_teacher_text, "field 'aiFollowTeacherText'", TextView.class);
    target.aiStars = Utils.findRequiredViewAsType(source, R.id.ai_stars, "field 'aiStars'", RatingBar.class);
    target.aiBottomBtns = Utils.findRequiredViewAsType(source, R.id.ai_bottom_btns, "field 'aiBottomBtns'", RelativeLayout.class);
    target.aiMyRecordRl = Utils.findRequiredViewAsType(source, R.id.ai_my_record_rl, "field 'aiMyRecordRl'", RelativeLayout.class);
    target.aiMyRecord = Utils.findRequiredViewAsType(source, R.id.ai_my_record, "field 'aiMyRecord'", CustomAnimationList.class);
    target.aiNext = Utils.findRequiredViewAsType(source, R.id.ai_next, "field 'aiNext'", ImageView.class);
    target.aiRecord = Utils.findRequiredViewAsType(source, R.id.ai_record, "field 'aiRecord'", ImageView.class);
    target.aiRecordBg = Utils.findRequiredViewAsType(source, R.id.ai_record_bg, "field 'aiRecordBg'", ImageView.class);
    target.aiMyRecordDuration = Utils.findRequiredViewAsType(source, R.id.ai_my_record_duration, "field 'aiMyRecordDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field stops the fragment from keeping the destroyed view hierarchy reachable
    // through these references.
    target.aiFollowSentence = null;
    target.aiFollowTeacherHead = null;
    target.aiFollowTeacherName = null;
    target.aiSenLaGif = null;
    target.aiFollowTeacherText = null;
    target.aiStars = null;
    target.aiBottomBtns = null;
    target.aiMyRecordRl = null;
    target.aiMyRecord = null;
    target.aiNext = null;
    target.aiRecord = null;
    target.aiRecordBg = null;
    target.aiMyRecordDuration = null;

    this.target = null;
  }
}
