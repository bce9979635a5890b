/*
 * The constructor finds two views in source by id and stores them in the target's fields; unbind()
 * clears those fields and drops the target. Once unbound, the object can't be bound or unbound
 * again.
 */
package com.sybelio.jzt.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelio.jzt.R;

/**
 * Binds the views of ParentMainAdView (ButterKnife looks this class up by name). A missing view fails at
 * bind time.
 */
public class ParentMainAdView_ViewBinding implements Unbinder {
  private ParentMainAdView target;


  @UiThread
  public ParentMainAdView_ViewBinding(final ParentMainAdView target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the lookup fails.
    target.mtvAdTitle = Utils.findRequiredViewAsType(source, R.id.parent_main_ad_title, "field 'mtvAdTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.parent_main_ad_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentMainAdView target = this.target;
    // A second unbind() throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind() hits the check above.
    this.target = null;

    target.mtvAdTitle = null;
    target.mRecyclerView = null;
  }
}
