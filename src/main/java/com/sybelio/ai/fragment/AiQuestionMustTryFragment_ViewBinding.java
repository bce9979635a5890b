/*
 * Binds AiQuestionMustTryFragment's view fields by id from the inflated layout and sends next-step
 * button clicks to onViewClicked through a debouncing listener; unbind undoes both.
 */
package com.sybelio.ai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybelio.ai.view.AiRatioVideoPlayerView;
import com.sybelio.jzt.R;

public class AiQuestionMustTryFragment_ViewBinding<T extends AiQuestionMustTryFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener it installed.
   */
  private View nextStepButton;

  @UiThread
  public AiQuestionMustTryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequired helpers throw IllegalStateException when the id is missing or the
    // view has the wrong type.
    target.aiBack = Utils.findRequiredViewAsType(source, R.id.ai_back, "field 'aiBack'", ImageView.class);
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoPlayer'", AiRatioVideoPlayerView.class);
    target.title = Utils.findRequiredViewAsType(source, com.sybelio.jzt.R.id.title, "field 'title'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ai_next_step_btn, "field 'aiNextStepBtn' and method 'onViewClicked'");
    target.aiNextStepBtn = Utils.castView(view, R.id.ai_next_step_btn, "field 'aiNextStepBtn'", TextView.class);
    nextStepButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.aiBack = null;
    target.mVideoPlayer = null;
    target.title = null;
    target.tips = null;
    target.aiNextStepBtn = null;

    nextStepButton.setOnClickListener(null);
    nextStepButton = null;

    this.target = null;
  }
}
