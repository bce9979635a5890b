/*
 * Fills the four layout fields of a BasicHtActivity from its content view when the activity binds
 * itself, and clears them again on unbind so the views are no longer held.
 */
package com.sybelio.jzt.livestream.talkfun.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelio.jzt.R;

/** Binds the slides and video areas that every TalkFun page has. */
public class BasicHtActivity_ViewBinding<T extends BasicHtActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BasicHtActivity_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
        // another type, so a layout lacking any of these four views fails at bind time.
        target.pptLayout = Utils.findRequiredViewAsType(source, R.id.ppt_Layout, "field 'pptLayout'", RelativeLayout.class);
        target.pptContainer = Utils.findRequiredViewAsType(source, R.id.ppt_container, "field 'pptContainer'", FrameLayout.class);
        target.videoViewContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'videoViewContainer'", FrameLayout.class);
        target.desktopVideoContainer = Utils.findRequiredViewAsType(source, R.id.desktop_video_container,
                "field 'desktopVideoContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.pptLayout = null;
        target.pptContainer = null;
        target.videoViewContainer = null;
        target.desktopVideoContainer = null;
    }
}
