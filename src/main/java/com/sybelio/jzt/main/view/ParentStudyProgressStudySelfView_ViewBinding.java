/*
 * Connects the list field of ParentStudyProgressStudySelfView to its view and clears it again: the
 * constructor looks the view up in source and stores it on the target, and unbind() nulls that
 * field and forgets the target, so unbind() can follow construction only once.
 */
package com.sybelio.jzt.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import com.sybelio.jzt.view.ListViewForListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelio.jzt.R;

/**
 * Binds the views of ParentStudyProgressStudySelfView (ButterKnife looks this class up by name). A missing view fails at
 * bind time.
 */
public class ParentStudyProgressStudySelfView_ViewBinding implements Unbinder {
  private ParentStudyProgressStudySelfView target;


  @UiThread
  public ParentStudyProgressStudySelfView_ViewBinding(final ParentStudyProgressStudySelfView target, View source) {
    this.target = target;

    target.mlvStudySelf = Utils.findRequiredViewAsType(source, R.id.parent_study_progress_study_self_listview, "field 'mlvStudySelf'", ListViewForListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentStudyProgressStudySelfView target = this.target;
    // A second unbind() fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mlvStudySelf = null;
  }
}
