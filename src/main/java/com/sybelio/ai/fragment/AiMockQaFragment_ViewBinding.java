/*
 * Connects the Q&A fragment's record view and replay label to views in its layout by id, checking
 * each view's type. unbind clears both fields and the target, so unbinding twice throws
 * IllegalStateException.
 */
package com.sybelio.ai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelio.ai.view.AiRecordView;
import com.sybelio.jzt.R;

public class AiMockQaFragment_ViewBinding<T extends AiMockQaFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AiMockQaFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The view must be an AiRecordView; a missing id or another type fails, with the quoted field
    // name in the message.
    target.aiPracticeRecord = Utils.findRequiredViewAsType(source, R.id.ai_practice_record, "field 'aiPracticeRecord'", AiRecordView.class);
    target.aiListenAgain = Utils.findRequiredViewAsType(source, R.id.ai_listen_again, "field 'aiListenAgain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.aiPracticeRecord = null;
    target.aiListenAgain = null;

    this.target = null;
  }
}
