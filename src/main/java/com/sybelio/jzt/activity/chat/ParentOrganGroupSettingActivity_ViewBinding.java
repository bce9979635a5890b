/*
 * Binds six views from a ParentOrganGroupSettingActivity layout into the activity's fields and
 * sends every click on them to the activity's single onClick method. The constructor looks up each
 * view by id in the source view, casts it, stores it in the target field and keeps its own
 * reference to it. unbind uses those references to detach the listeners after clearing the
 * target's fields, and it may run only once per binding.
 */
package com.sybelio.jzt.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybelio.jzt.R;

/**
 * Binds one target for its whole life; after unbind this object cannot be reused.
 */
public class ParentOrganGroupSettingActivity_ViewBinding<T extends ParentOrganGroupSettingActivity> implements Unbinder {
  protected T target;

  /**
   * These private copies let unbind still reach each view to remove its listener after the
   * target's own fields have been set to null.
   */
  private View groupListManagerView;

  private View createDescView;

  private View groupListBannedView;

  private View groupListExitView;

  private View delMessageView;

  private View settingTransView;

  @UiThread
  public ParentOrganGroupSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.parent_group_list_manager, "field 'mbtnGroupListManager' and method 'onClick'");
    target.mbtnGroupListManager = Utils.castView(view, R.id.parent_group_list_manager, "field 'mbtnGroupListManager'", Button.class);
    groupListManagerView = view;
    // A debouncing listener drops rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All six views call the same onClick, so the activity must tell them apart by the clicked
        // view's id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent_create_descraption, "field 'mbtnCreateDesc' and method 'onClick'");
    target.mbtnCreateDesc = Utils.castView(view, R.id.parent_create_descraption, "field 'mbtnCreateDesc'", Button.class);
    createDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent_group_list_banned, "field 'mbtnGroupListBanned' and method 'onClick'");
    target.mbtnGroupListBanned = Utils.castView(view, R.id.parent_group_list_banned, "field 'mbtnGroupListBanned'", Button.class);
    groupListBannedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent_group_list_exit, "field 'mbtnGroupListExit' and method 'onClick'");
    target.mbtnGroupListExit = Utils.castView(view, R.id.parent_group_list_exit, "field 'mbtnGroupListExit'", Button.class);
    groupListExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent_group_list_del_message, "field 'mbtnDelMessage' and method 'onClick'");
    target.mbtnDelMessage = Utils.castView(view, R.id.parent_group_list_del_message, "field 'mbtnDelMessage'", Button.class);
    delMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent_setting_trans, "field 'mivSettingTrans' and method 'onClick'");
    // Unlike the five buttons, this view is cast to ImageView, and the cast fails if the layout
    // element has another type.
    target.mivSettingTrans = Utils.castView(view, R.id.parent_setting_trans, "field 'mivSettingTrans'", ImageView.class);
    settingTransView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is null only after a previous unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mbtnGroupListManager = null;
    target.mbtnCreateDesc = null;
    target.mbtnGroupListBanned = null;
    target.mbtnGroupListExit = null;
    target.mbtnDelMessage = null;
    target.mivSettingTrans = null;

    // Removing each listener means the views no longer hold anonymous listeners that capture the
    // activity.
    groupListManagerView.setOnClickListener(null);
    groupListManagerView = null;
    createDescView.setOnClickListener(null);
    createDescView = null;
    groupListBannedView.setOnClickListener(null);
    groupListBannedView = null;
    groupListExitView.setOnClickListener(null);
    groupListExitView = null;
    delMessageView.setOnClickListener(null);
    delMessageView = null;
    settingTransView.setOnClickListener(null);
    settingTransView = null;

    // Clearing target last makes any further unbind call hit the check above.
    this.target = null;
  }
}
