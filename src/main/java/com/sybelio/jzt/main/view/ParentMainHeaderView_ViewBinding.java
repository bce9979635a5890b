/*
 * Wires ParentMainHeaderView's eight view fields to their ids in the inflated layout and routes
 * clicks on four of those views to the view's handlers. Each clickable view is also kept in a
 * private field so unbind can remove its listener. Lookups fail when a required id is missing or
 * the view has another type. unbind may be called only once: it nulls the fields, detaches the
 * listeners and clears target, and a second call throws.
 */
package com.sybelio.jzt.main.view;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybelio.jzt.R;
import com.sybelio.library.views.AlwaysMarqueeTextView;

public class ParentMainHeaderView_ViewBinding<T extends ParentMainHeaderView> implements Unbinder {
  protected T target;

  private View childNameClickView;

  private View childSelectClickView;

  private View addChildClickView;

  private View closeClickView;

  @UiThread
  public ParentMainHeaderView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The name view is fetched once as a plain View, then cast for the field and given the click
    // listener, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.parent_current_child_name, "field 'mtvCurrentChildName' and method 'onSwitchChildClick'");
    target.mtvCurrentChildName = Utils.castView(view, R.id.parent_current_child_name, "field 'mtvCurrentChildName'", TextView.class);
    childNameClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchChildClick(p0);
      }
    });
    target.mivCurrentLine = Utils.findRequiredViewAsType(source, R.id.parent_current_child_line, "field 'mivCurrentLine'", ImageView.class);
    // The switcher layout routes to the same onSwitchChildClick handler as the name view.
    view = Utils.findRequiredView(source, R.id.parent_select_child_layout, "field 'mrlChildSelectLayout' and method 'onSwitchChildClick'");
    target.mrlChildSelectLayout = Utils.castView(view, R.id.parent_select_child_layout, "field 'mrlChildSelectLayout'", RelativeLayout.class);
    childSelectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchChildClick(p0);
      }
    });
    target.mtvChildSelect = Utils.findRequiredViewAsType(source, R.id.parent_grow_change_child_btn, "field 'mtvChildSelect'", ImageView.class);
    target.mivChildRedPoint = Utils.findRequiredViewAsType(source, R.id.parent_select_red_hot_view, "field 'mivChildRedPoint'", ImageView.class);
    // The label text's clicks go to addBtnClick, and the close icon's clicks go to closeBtnClick
    // below.
    view = Utils.findRequiredView(source, R.id.parent_main_add_child_text, "field 'mtvAddChild' and method 'addBtnClick'");
    target.mtvAddChild = Utils.castView(view, R.id.parent_main_add_child_text, "field 'mtvAddChild'", AlwaysMarqueeTextView.class);
    addChildClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addBtnClick(p0);
      }
    });
    target.mrlAddChild = Utils.findRequiredViewAsType(source, R.id.parent_main_add_child_layout, "field 'mrlAddChild'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.parent_main_ad_child_close_btn, "field 'mivAddChild' and method 'closeBtnClick'");
    target.mivAddChild = Utils.castView(view, R.id.parent_main_ad_child_close_btn, "field 'mivAddChild'", ImageView.class);
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeBtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtvCurrentChildName = null;
    target.mivCurrentLine = null;
    target.mrlChildSelectLayout = null;
    target.mtvChildSelect = null;
    target.mivChildRedPoint = null;
    target.mtvAddChild = null;
    target.mrlAddChild = null;
    target.mivAddChild = null;

    // Removing the listeners stops the views from holding a reference to target after unbind.
    childNameClickView.setOnClickListener(null);
    childNameClickView = null;
    childSelectClickView.setOnClickListener(null);
    childSelectClickView = null;
    addChildClickView.setOnClickListener(null);
    addChildClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;

    this.target = null;
  }
}
