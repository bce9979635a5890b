/*
 * Connects WarmUpQActivity's annotated view fields to the views in a given root view and clears
 * them again. The constructor fills all five fields by id, and unbind sets them back to null. A
 * binding can be unbound only once.
 */
package com.sybelio.ai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelio.jzt.R;

public class WarmUpQActivity_ViewBinding<T extends WarmUpQActivity> implements Unbinder {
    protected T target;

    @UiThread
    public WarmUpQActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the stated type and fails with the quoted
        // field name otherwise.
        target.aiProgressText = Utils.findRequiredViewAsType(source, R.id.ai_progress_text, "field 'aiProgressText'", TextView.class);
        target.aiProgressbar = Utils.findRequiredViewAsType(source, R.id.ai_progressbar, "field 'aiProgressbar'", ProgressBar.class);
        target.aiComboLl = Utils.findRequiredViewAsType(source, R.id.ai_combo_ll, "field 'aiComboLl'", RelativeLayout.class);
        target.aiComboImg = Utils.findRequiredViewAsType(source, R.id.ai_combo_img, "field 'aiComboImg'", ImageView.class);
        target.aiCombo = Utils.findRequiredViewAsType(source, R.id.ai_combo, "field 'aiCombo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.aiProgressText = null;
        target.aiProgressbar = null;
        target.aiComboLl = null;
        target.aiComboImg = null;
        target.aiCombo = null;

        // Dropping the target marks the binding as cleared, which is the check that guards against
        // a repeated unbind.
        this.target = null;
    }
}
