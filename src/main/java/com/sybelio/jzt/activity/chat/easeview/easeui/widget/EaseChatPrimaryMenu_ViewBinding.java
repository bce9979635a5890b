/*
 * Fills the three @BindView fields of the target menu from the source view by id, and clears them
 * on unbind. A missing view makes the required-view lookup throw, and a second unbind throws
 * IllegalStateException because the target reference is cleared after the first.
 */
package com.sybelio.jzt.activity.chat.easeview.easeui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelio.jzt.R;

public class EaseChatPrimaryMenu_ViewBinding<T extends EaseChatPrimaryMenu> implements Unbinder {
  protected T target;

  @UiThread
  public EaseChatPrimaryMenu_ViewBinding(T target, View source) {
    this.target = target;

    target.btnSwitchToCustomMenu = Utils.findRequiredViewAsType(source, R.id.btn_switch_to_custom_menu, "field 'btnSwitchToCustomMenu'", Button.class);
    target.splitLine = Utils.findRequiredView(source, R.id.split_line, "field 'splitLine'");
    target.gvCostomMenu = Utils.findRequiredViewAsType(source, R.id.gv_parent_custom_menu, "field 'gvCostomMenu'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end of unbind, so this check stops bindings from being
    // cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnSwitchToCustomMenu = null;
    target.splitLine = null;
    target.gvCostomMenu = null;

    this.target = null;
  }
}
