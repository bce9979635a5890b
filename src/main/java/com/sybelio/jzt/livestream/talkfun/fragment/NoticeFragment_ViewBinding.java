/*
 * Binds the notice views of a NoticeFragment from an inflated layout into its fields, and nulls
 * them again on unbind so the fragment keeps no views after teardown.
 */
package com.sybelio.jzt.livestream.talkfun.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelio.jzt.R;

public class NoticeFragment_ViewBinding<T extends NoticeFragment> implements Unbinder {
    protected T target;

    @UiThread
    public NoticeFragment_ViewBinding(T t, View view) {
        this.target = t;
        // Each lookup throws if the id is missing from the layout or the view has another type;
        // the quoted name appears in that error.
        t.noticeTv = Utils.findRequiredViewAsType(view, R.id.notice_tv, "field 'noticeTv'", TextView.class);
        t.timeTv = Utils.findRequiredViewAsType(view, R.id.date, "field 'timeTv'", TextView.class);
        t.noticeLayout = Utils.findRequiredViewAsType(view, R.id.ht_notice_layout, "field 'noticeLayout'", RelativeLayout.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        T t = this.target;
        // A second call to unbind ends here, because the first one nulls target.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.noticeTv = null;
        t.timeTv = null;
        t.noticeLayout = null;
        this.target = null;
    }
}
