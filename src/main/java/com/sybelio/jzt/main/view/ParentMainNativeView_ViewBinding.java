/*
 * Connects the @BindView fields of ParentMainNativeView to their views: the constructor looks each
 * view up by id in the source and stores it on the target, and unbind clears those fields again.
 */
package com.sybelio.jzt.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.banner.ConvenientBanner;

public class ParentMainNativeView_ViewBinding<T extends ParentMainNativeView> implements Unbinder {
  protected T target;

  @UiThread
  public ParentMainNativeView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view of another class fails here
    // instead of leaving a null field.
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.parent_main_header_layout, "field 'mHeadView'", ParentMainHeaderView.class);
    target.mSelectView = Utils.findRequiredViewAsType(source, R.id.parent_main_my_select_layout, "field 'mSelectView'", ParentMainMySelectView.class);
    target.mainAdListNewView = Utils.findRequiredViewAsType(source, R.id.parent_main_ad_list_new, "field 'mainAdListNewView'", ParentMainAdListNewView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.parent_main_ad_list_layout, "field 'mAdView'", ParentMainAdView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.parent_main_banner, "field 'mBanner'", ConvenientBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeadView = null;
    target.mSelectView = null;
    target.mainAdListNewView = null;
    target.mAdView = null;
    target.mBanner = null;

    this.target = null;
  }
}
