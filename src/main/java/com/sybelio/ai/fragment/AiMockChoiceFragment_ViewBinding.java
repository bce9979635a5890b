/*
 * Connects the choice fragment's four view fields to the matching views of its inflated layout by
 * id, and later clears them. The constructor looks up each id in the source view and casts it to
 * the field's type. unbind nulls the fields and then the target, so a second call throws
 * IllegalStateException.
 */
package com.sybelio.ai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelio.jzt.R;

public class AiMockChoiceFragment_ViewBinding<T extends AiMockChoiceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AiMockChoiceFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.aiOralChooseRl = Utils.findRequiredViewAsType(source, R.id.ai_oral_choose_rl, "field 'aiOralChooseRl'", RelativeLayout.class);
    target.aiOralTestImgs = Utils.findRequiredViewAsType(source, R.id.ai_oral_test_imgs, "field 'aiOralTestImgs'", RecyclerView.class);
    target.aiOralTestSubmit = Utils.findRequiredViewAsType(source, R.id.ai_oral_test_submit, "field 'aiOralTestSubmit'", Button.class);
    target.aiListenAgain = Utils.findRequiredViewAsType(source, R.id.ai_listen_again, "field 'aiListenAgain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.aiOralChooseRl = null;
    target.aiOralTestImgs = null;
    target.aiOralTestSubmit = null;
    target.aiListenAgain = null;

    this.target = null;
  }
}
