/*
 * The constructor fills six view fields of the target and wires two click listeners, on the title
 * row and on the "more" text, both calling moreBtnClick(). The two clickable views are also kept
 * here, because unbind() must remove their listeners as well as null the target's fields. unbind()
 * works once; a second call throws.
 */
package com.sybelio.jzt.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.sybelio.jzt.view.ParentViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybelio.jzt.R;

/**
 * Binds the views of ParentMainMySelectView (ButterKnife looks this class up by name). A missing view fails at
 * bind time.
 */
public class ParentMainMySelectView_ViewBinding implements Unbinder {
  private ParentMainMySelectView target;

  /**
   * Held only so unbind() can detach the click listeners; they are separate from the target's own
   * fields.
   */
  private View viewParentMainMySelectTitle;
  private View viewParentMainMySelectMore;

  @UiThread
  public ParentMainMySelectView_ViewBinding(final ParentMainMySelectView target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.parent_main_my_select_viewpager, "field 'mViewPager'", ParentViewPager.class);
    // The same id is looked up again below for the click; both lookups return the same title row.
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.parent_main_my_select_title, "field 'mTitleLayout'", RelativeLayout.class);
    target.mtvTitleText = Utils.findRequiredViewAsType(source, R.id.parent_main_my_select_title_text, "field 'mtvTitleText'", TextView.class);
    target.mivMore = Utils.findRequiredViewAsType(source, R.id.parent_main_my_select_title_more, "field 'mivMore'", ImageView.class);
    // The same id is looked up again below for the click on the "more" text.
    target.mtvMore = Utils.findRequiredViewAsType(source, R.id.parent_main_my_select_more, "field 'mtvMore'", TextView.class);
    target.mllPointLayout = Utils.findRequiredViewAsType(source, R.id.parent_main_myselect_point_layout, "field 'mllPointLayout'", LinearLayout.class);
    View viewParentMainMySelectTitleFound = Utils.findRequiredView(source, R.id.parent_main_my_select_title, "method 'moreBtnClick'");
    viewParentMainMySelectTitle = viewParentMainMySelectTitleFound;
    // ButterKnife's debouncing listener drops a click that follows another too closely, so a quick
    // double tap calls moreBtnClick() once.
    viewParentMainMySelectTitleFound.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so moreBtnClick() can tell the title row from the
        // "more" text.
        target.moreBtnClick(p0);
      }
    });
    View viewParentMainMySelectMoreFound = Utils.findRequiredView(source, R.id.parent_main_my_select_more, "method 'moreBtnClick'");
    viewParentMainMySelectMore = viewParentMainMySelectMoreFound;
    viewParentMainMySelectMoreFound.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreBtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentMainMySelectView target = this.target;
    // Fails fast on a second unbind() instead of clearing an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTitleLayout = null;
    target.mtvTitleText = null;
    target.mivMore = null;
    target.mtvMore = null;
    target.mllPointLayout = null;
    // Detaching the listener stops clicks that arrive after unbinding from reaching the target.
    viewParentMainMySelectTitle.setOnClickListener(null);
    viewParentMainMySelectTitle = null;
    viewParentMainMySelectMore.setOnClickListener(null);
    viewParentMainMySelectMore = null;
  }
}
