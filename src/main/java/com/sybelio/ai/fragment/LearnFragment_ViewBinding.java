/*
 * Finds the learn screen's views in a source view and stores them in the target fragment's fields.
 * It also hooks three views (the check-in layout, the title layout and the back view) to the
 * target's one onViewClicked handler through debouncing listeners. The constructor does all
 * lookups at once, and any required id missing from the source makes ButterKnife throw there,
 * naming the field or method from the description string. unbind undoes everything: it nulls each
 * field, detaches each listener and drops the target, so a binding can be cleared only once.
 */
package com.sybelio.ai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybelio.jzt.R;

public class LearnFragment_ViewBinding<T extends LearnFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener; the back view has no field on the target, so this
   * is its sole reference.
   */
  private View checkInLayoutView;

  private View titleLayoutView;

  private View backView;

  @UiThread
  public LearnFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for the three clickable lookups, each of which needs the raw View before it is cast
    // or given a listener.
    View view;
    target.aiLearnStarFirst = Utils.findRequiredViewAsType(source, R.id.ai_learn_star_first, "field 'aiLearnStarFirst'", ImageView.class);
    target.aiLearnStarSecond = Utils.findRequiredViewAsType(source, R.id.ai_learn_star_second, "field 'aiLearnStarSecond'", ImageView.class);
    target.aiLearnStarThird = Utils.findRequiredViewAsType(source, R.id.ai_learn_star_third, "field 'aiLearnStarThird'", ImageView.class);
    target.aiCheckInIcon = Utils.findRequiredViewAsType(source, R.id.ai_check_in_icon, "field 'aiCheckInIcon'", ImageView.class);
    target.aiCheckInText = Utils.findRequiredViewAsType(source, R.id.ai_check_in_text, "field 'aiCheckInText'", TextView.class);
    // The description names both the field and the handler, because a missing id breaks both;
    // ButterKnife puts this text in the thrown error.
    view = Utils.findRequiredView(source, R.id.ai_check_in_layout, "field 'aiCheckInLayout' and method 'onViewClicked'");
    // castView throws if the view found under this id is not a RelativeLayout, rather than failing
    // later on use.
    target.aiCheckInLayout = Utils.castView(view, R.id.ai_check_in_layout, "field 'aiCheckInLayout'", RelativeLayout.class);
    checkInLayoutView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click is
    // released, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners route to the same handler; the target tells them apart by the
        // clicked view's id.
        target.onViewClicked(v);
      }
    });
    target.aiLearnStarLayout = Utils.findRequiredViewAsType(source, R.id.ai_learn_star_layout, "field 'aiLearnStarLayout'", LinearLayout.class);
    target.aiStartFailChildName = Utils.findRequiredViewAsType(source, R.id.ai_start_fail_child_name, "field 'aiStartFailChildName'", TextView.class);
    target.aiStartFailDays = Utils.findRequiredViewAsType(source, R.id.ai_start_fail_days, "field 'aiStartFailDays'", TextView.class);
    target.aiStartFailWords = Utils.findRequiredViewAsType(source, R.id.ai_start_fail_words, "field 'aiStartFailWords'", TextView.class);
    target.aiStartSuccessChildName = Utils.findRequiredViewAsType(source, R.id.ai_start_success_child_name, "field 'aiStartSuccessChildName'", TextView.class);
    target.aiStartSuccessDays = Utils.findRequiredViewAsType(source, R.id.ai_start_success_days, "field 'aiStartSuccessDays'", TextView.class);
    target.aiStartSuccessWords = Utils.findRequiredViewAsType(source, R.id.ai_start_success_words, "field 'aiStartSuccessWords'", TextView.class);
    target.aiLearnTitleMyCourse = Utils.findRequiredViewAsType(source, R.id.ai_learn_title_my_course, "field 'aiLearnTitleMyCourse'", TextView.class);
    target.aiLearnTitleArrow = Utils.findRequiredViewAsType(source, R.id.ai_learn_title_arrow, "field 'aiLearnTitleArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ai_learn_title_layout, "field 'aiLearnTitleLayout' and method 'onViewClicked'");
    target.aiLearnTitleLayout = Utils.castView(view, R.id.ai_learn_title_layout, "field 'aiLearnTitleLayout'", LinearLayout.class);
    titleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only a click handler is bound here, so no target field is set and the view is reached
    // through backView alone.
    view = Utils.findRequiredView(source, R.id.ai_back, "method 'onViewClicked'");
    backView = view;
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
    // this.target is nulled at the end of unbind, so a second call lands here instead of touching
    // stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.aiLearnStarFirst = null;
    target.aiLearnStarSecond = null;
    target.aiLearnStarThird = null;
    target.aiCheckInIcon = null;
    target.aiCheckInText = null;
    target.aiCheckInLayout = null;
    target.aiLearnStarLayout = null;
    target.aiStartFailChildName = null;
    target.aiStartFailDays = null;
    target.aiStartFailWords = null;
    target.aiStartSuccessChildName = null;
    target.aiStartSuccessDays = null;
    target.aiStartSuccessWords = null;
    target.aiLearnTitleMyCourse = null;
    target.aiLearnTitleArrow = null;
    target.aiLearnTitleLayout = null;

    // Listeners are removed through the stored views, not the target fields, which are already
    // null and never included the back view.
    checkInLayoutView.setOnClickListener(null);
    checkInLayoutView = null;
    titleLayoutView.setOnClickListener(null);
    titleLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
