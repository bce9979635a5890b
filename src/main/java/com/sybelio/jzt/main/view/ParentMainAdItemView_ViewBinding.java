/*
 * Connects ParentMainAdItemView's six view fields to the children with matching ids in a source
 * view, and clears them again in unbind. The constructor fills every field at once through
 * Utils.findRequiredViewAsType, which looks each view up by id and casts it to the field's type.
 */
package com.sybelio.jzt.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelio.jzt.R;

import pl.droidsonroids.gif.GifImageView;

public class ParentMainAdItemView_ViewBinding<T extends ParentMainAdItemView> implements Unbinder {
  protected T target;

  @UiThread
  public ParentMainAdItemView_ViewBinding(T target, View source) {
    this.target = target;

    target.mgifImg = Utils.findRequiredViewAsType(source, R.id.parent_main_ad_image, "field 'mgifImg'", GifImageView.class);
    target.mtvLabel = Utils.findRequiredViewAsType(source, R.id.parent_main_ad_label, "field 'mtvLabel'", TextView.class);
    target.mtvName = Utils.findRequiredViewAsType(source, R.id.parent_main_ad_name, "field 'mtvName'", TextView.class);
    target.mtvSubTitle = Utils.findRequiredViewAsType(source, R.id.parent_main_ad_sub_title, "field 'mtvSubTitle'", TextView.class);
    target.mivMask = Utils.findRequiredViewAsType(source, R.id.parent_main_ad_mask, "field 'mivMask'", ImageView.class);
    target.mivMaskLeft = Utils.findRequiredViewAsType(source, R.id.parent_main_ad_mask_left, "field 'mivMaskLeft'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of the first call, so a second unbind throws here instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mgifImg = null;
    target.mtvLabel = null;
    target.mtvName = null;
    target.mtvSubTitle = null;
    target.mivMask = null;
    target.mivMaskLeft = null;

    this.target = null;
  }
}
