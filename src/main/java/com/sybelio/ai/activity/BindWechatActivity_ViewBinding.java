/*
 * ButterKnife view binder for BindWechatActivity. The constructor looks up each required view in
 * source and assigns it straight to the activity's non-private fields. It also routes clicks on
 * submit and ai_back to onViewClicked through DebouncingOnClickListener. unbind reverses all of
 * this, and it can run only once.
 */
package com.sybelio.ai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybelio.jzt.view.ClearEditText;

import com.sybelio.jzt.R;

public class BindWechatActivity_ViewBinding<T extends BindWechatActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the click listeners.
   */
  private View submitView;

  private View backView;

  @UiThread
  public BindWechatActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or has a different type; the description
    // string is used in that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, com.sybelio.jzt.R.id.content, "field 'content'", TextView.class);
    target.textFirst = Utils.findRequiredViewAsType(source, com.sybelio.jzt.R.id.text_first, "field 'textFirst'", TextView.class);
    target.editFirst = Utils.findRequiredViewAsType(source, com.sybelio.jzt.R.id.edit_first, "field 'editFirst'", ClearEditText.class);
    target.textSecond = Utils.findRequiredViewAsType(source, com.sybelio.jzt.R.id.text_second, "field 'textSecond'", TextView.class);
    target.editSecond = Utils.findRequiredViewAsType(source, com.sybelio.jzt.R.id.edit_second, "field 'editSecond'", ClearEditText.class);
    target.textThird = Utils.findRequiredViewAsType(source, com.sybelio.jzt.R.id.text_third, "field 'textThird'", TextView.class);
    target.editThird = Utils.findRequiredViewAsType(source, com.sybelio.jzt.R.id.edit_third, "field 'editThird'", ClearEditText.class);
    View view;
    // submit is both a field and a click target, so it is found once as a View, cast for the
    // field, and kept for listener removal.
    view = Utils.findRequiredView(source, com.sybelio.jzt.R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, com.sybelio.jzt.R.id.submit, "field 'submit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ai_back has no field on the target; only its click listener is bound.
    backView = Utils.findRequiredView(source, com.sybelio.jzt.R.id.ai_back, "method 'onViewClicked'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.content = null;
    target.textFirst = null;
    target.editFirst = null;
    target.textSecond = null;
    target.editSecond = null;
    target.textThird = null;
    target.editThird = null;
    target.submit = null;

    // Clearing the listeners drops the views' references to the target activity.
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
