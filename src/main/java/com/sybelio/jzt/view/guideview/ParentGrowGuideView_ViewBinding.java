/*
 * Binding that wires ParentGrowGuideView's view fields to children of a source view by id, and
 * clears them again. The constructor looks up each of the eleven ids through
 * findRequiredViewAsType, which fails if a view is missing or has the wrong type. unbind nulls
 * every field, and a second unbind throws.
 */
package com.sybelio.jzt.view.guideview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelio.jzt.R;

public class ParentGrowGuideView_ViewBinding<T extends ParentGrowGuideView> implements Unbinder {
  protected T target;

  @UiThread
  public ParentGrowGuideView_ViewBinding(T target, View source) {
    this.target = target;

    target.mllResourceLayout = Utils.findRequiredViewAsType(source, R.id.parent_guide_resource_layout, "field 'mllResourceLayout'", LinearLayout.class);
    target.mllProgressLayout = Utils.findRequiredViewAsType(source, R.id.parent_guide_progress_layout, "field 'mllProgressLayout'", LinearLayout.class);
    target.mllParentCircleLayout = Utils.findRequiredViewAsType(source, R.id.parent_guide_parent_circle_layout, "field 'mllParentCircleLayout'", LinearLayout.class);
    target.mllPersonalCenterLayout = Utils.findRequiredViewAsType(source, R.id.parent_guide_personal_center_layout, "field 'mllPersonalCenterLayout'", LinearLayout.class);
    target.mivContentIcon = Utils.findRequiredViewAsType(source, R.id.parent_guide_content_icon, "field 'mivContentIcon'", ImageView.class);
    target.mtvContentTitle = Utils.findRequiredViewAsType(source, R.id.parent_guide_content_title, "field 'mtvContentTitle'", TextView.class);
    target.mtvContentText = Utils.findRequiredViewAsType(source, R.id.parent_guide_content_text, "field 'mtvContentText'", TextView.class);
    target.mRLtip2 = Utils.findRequiredViewAsType(source, R.id.rl_guide_tip_2, "field 'mRLtip2'", RelativeLayout.class);
    target.mRlTextContent = Utils.findRequiredViewAsType(source, R.id.parent_guide_content_layout, "field 'mRlTextContent'", RelativeLayout.class);
    target.ivTips1 = Utils.findRequiredViewAsType(source, R.id.iv_tips_1, "field 'ivTips1'", ImageView.class);
    target.ivTips2 = Utils.findRequiredViewAsType(source, R.id.iv_tips_2, "field 'ivTips2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mllResourceLayout = null;
    target.mllProgressLayout = null;
    target.mllParentCircleLayout = null;
    target.mllPersonalCenterLayout = null;
    target.mivContentIcon = null;
    target.mtvContentTitle = null;
    target.mtvContentText = null;
    target.mRLtip2 = null;
    target.mRlTextContent = null;
    target.ivTips1 = null;
    target.ivTips2 = null;

    // Cleared last, so any repeated unbind hits the check above.
    this.target = null;
  }
}
