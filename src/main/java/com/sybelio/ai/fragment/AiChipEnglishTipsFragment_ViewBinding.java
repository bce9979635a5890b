/*
 * Assigns AiChipEnglishTipsFragment's list and next button from the views with matching ids in the
 * given layout. A view that is missing or of the wrong type makes the constructor throw. unbind
 * sets both fields back to null.
 */
package com.sybelio.ai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelio.jzt.R;

public class AiChipEnglishTipsFragment_ViewBinding<T extends AiChipEnglishTipsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AiChipEnglishTipsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.aiTipsList = Utils.findRequiredViewAsType(source, R.id.ai_tips_list, "field 'aiTipsList'", ListView.class);
    target.aiTipsNext = Utils.findRequiredViewAsType(source, R.id.ai_tips_next, "field 'aiTipsNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Each binding can be cleared once; a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.aiTipsList = null;
    target.aiTipsNext = null;

    // Drops the fragment reference so a later unbind is detected.
    this.target = null;
  }
}
