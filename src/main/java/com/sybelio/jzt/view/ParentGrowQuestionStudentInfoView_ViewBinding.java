/*
 * Binds ParentGrowQuestionStudentInfoView's three fields by id and routes clicks on the upgrade
 * button through a debouncing listener to btnUpgradeClick. It keeps that button so unbind can
 * remove the listener before setting the fields and the target to null; a second call to unbind
 * throws.
 */
package com.sybelio.jzt.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybelio.jzt.R;
import com.sybelio.jzt.view.chartview.BrokenLineTrendView;

public class ParentGrowQuestionStudentInfoView_ViewBinding<T extends ParentGrowQuestionStudentInfoView> implements Unbinder {
  protected T target;

  private View questionButtonView;

  @UiThread
  public ParentGrowQuestionStudentInfoView_ViewBinding(T target, View source) {
    this.target = target;

    target.mBrokenLineTreadView = Utils.findRequiredViewAsType(source, R.id.parent_chart_line_view, "field 'mBrokenLineTreadView'", BrokenLineTrendView.class);
    View questionButtonView;
    // One lookup serves both the field and the click method, so the description names both for the
    // error message.
    questionButtonView = Utils.findRequiredView(source, R.id.parent_grow_question_btn, "field 'mbtnQuestionUgrade' and method 'btnUpgradeClick'");
    target.mbtnQuestionUgrade = Utils.castView(questionButtonView, R.id.parent_grow_question_btn, "field 'mbtnQuestionUgrade'", TextView.class);
    this.questionButtonView = questionButtonView;
    // DebouncingOnClickListener ignores a click that comes too soon after the previous one, so
    // rapid taps open the detail page once.
    questionButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.btnUpgradeClick(view);
      }
    });
    target.mivQuestionRotate = Utils.findRequiredViewAsType(source, R.id.parent_grow_question_student_info_view, "field 'mivQuestionRotate'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, so calling it again fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBrokenLineTreadView = null;
    target.mbtnQuestionUgrade = null;
    target.mivQuestionRotate = null;

    // Removing the listener releases the anonymous listener that refers to the target.
    questionButtonView.setOnClickListener(null);
    questionButtonView = null;

    this.target = null;
  }
}
