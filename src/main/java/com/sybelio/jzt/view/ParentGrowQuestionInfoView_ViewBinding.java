/*
 * Binds ParentGrowQuestionInfoView's five fields to their views in the given source by id, and
 * fails if a view is missing or of the wrong type. unbind sets those fields and the target to
 * null, so a second call to unbind throws.
 */
package com.sybelio.jzt.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelio.jzt.R;

public class ParentGrowQuestionInfoView_ViewBinding<T extends ParentGrowQuestionInfoView> implements Unbinder {
  protected T target;

  @UiThread
  public ParentGrowQuestionInfoView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent.
    target.mtvClazzTitle = Utils.findRequiredViewAsType(source, R.id.parent_grow_title, "field 'mtvClazzTitle'", TextView.class);
    target.mivFaqBtn = Utils.findRequiredViewAsType(source, R.id.parent_grow_faq_btn, "field 'mivFaqBtn'", ImageView.class);
    target.clazzInfoView = Utils.findRequiredViewAsType(source, R.id.parent_question_clazz_info_layout, "field 'clazzInfoView'", ParentGrowQuestionClazzInfoView.class);
    target.studentInfoView = Utils.findRequiredViewAsType(source, R.id.parent_question_student_info_layout, "field 'studentInfoView'", ParentGrowQuestionStudentInfoView.class);
    target.mllQuestionLayout = Utils.findRequiredViewAsType(source, R.id.parent_question_info_layout, "field 'mllQuestionLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, so calling it again fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtvClazzTitle = null;
    target.mivFaqBtn = null;
    target.clazzInfoView = null;
    target.studentInfoView = null;
    target.mllQuestionLayout = null;

    this.target = null;
  }
}
