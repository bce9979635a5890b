/*
 * Connects ParentMainHWNotifyView's marquee field to the view with id parent_main_hw_msg_list, and
 * clears it again on unbind. The lookup fails if that view is missing or of another type. A second
 * unbind throws because target is already null.
 */
package com.sybelio.jzt.main.view;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelio.jzt.R;
import com.sybelio.jzt.view.marqueeview.MarqueeView;

public class ParentMainHWNotifyView_ViewBinding<T extends ParentMainHWNotifyView> implements Unbinder {
  protected T target;

  @UiThread
  public ParentMainHWNotifyView_ViewBinding(T target, View source) {
    this.target = target;

    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.parent_main_hw_msg_list, "field 'marqueeView'", MarqueeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.marqueeView = null;

    this.target = null;
  }
}
