/*
 * The constructor finds the grid in source by id and stores it in the target's field; unbind()
 * clears that field and drops the target, after which any further unbind() throws.
 */
package com.sybelio.jzt.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelio.jzt.R;

/**
 * Binds the views of ParentMainMySelectItemView (ButterKnife looks this class up by name). A missing view fails at
 * bind time.
 */
public class ParentMainMySelectItemView_ViewBinding implements Unbinder {
  private ParentMainMySelectItemView target;


  @UiThread
  public ParentMainMySelectItemView_ViewBinding(final ParentMainMySelectItemView target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the lookup fails.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.parent_main_my_select_grid_view, "field 'mGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentMainMySelectItemView target = this.target;
    // The held target doubles as the "still bound" flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
  }
}
