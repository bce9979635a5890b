/*
 * Looks up each of AiOralTestActivity's eight bound views in the source view by id, checks it
 * against the expected class, and stores it in the matching field. unbind sets all eight fields
 * back to null and drops the target.
 */
package com.sybelio.ai.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelio.ai.view.AiRecordView;
import com.sybelio.jzt.R;

public class AiOralTestActivity_ViewBinding<T extends AiOralTestActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AiOralTestActivity_ViewBinding(T target, View source) {
        // The target is kept so unbind can later clear the same instance's fields.
        this.target = target;

        // Each lookup fails construction if its id is missing or the view has another class. The
        // quoted field name identifies which binding failed.
        target.aiPracticeTestPre = Utils.findRequiredViewAsType(source, R.id.ai_practice_test_pre, "field 'aiPracticeTestPre'", RelativeLayout.class);
        target.ai_pass = Utils.findRequiredViewAsType(source, R.id.ai_pass, "field 'ai_pass'", TextView.class);
        target.aiPracticeBtns = Utils.findRequiredViewAsType(source, R.id.ai_practice_btns, "field 'aiPracticeBtns'", LinearLayout.class);
        target.aiTipTry = Utils.findRequiredViewAsType(source, R.id.ai_tip_try, "field 'aiTipTry'", TextView.class);
        target.aiHello = Utils.findRequiredViewAsType(source, R.id.ai_hello, "field 'aiHello'", TextView.class);
        target.aiTryAgain = Utils.findRequiredViewAsType(source, R.id.ai_try_again, "field 'aiTryAgain'", Button.class);
        target.aiListenClear = Utils.findRequiredViewAsType(source, R.id.ai_listen_clear, "field 'aiListenClear'", Button.class);
        // The record view is checked against the custom AiRecordView class, not a plain View. The
        // activity's start and stop recording calls rely on that type.
        target.aiTestRecord = Utils.findRequiredViewAsType(source, R.id.ai_test_record, "field 'aiTestRecord'", AiRecordView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the target was already set to null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.aiPracticeTestPre = null;
        target.ai_pass = null;
        target.aiPracticeBtns = null;
        target.aiTipTry = null;
        target.aiHello = null;
        target.aiTryAgain = null;
        target.aiListenClear = null;
        target.aiTestRecord = null;

        // A null target marks the bindings as released. Any further unbind attempt is rejected.
        this.target = null;
    }
}
