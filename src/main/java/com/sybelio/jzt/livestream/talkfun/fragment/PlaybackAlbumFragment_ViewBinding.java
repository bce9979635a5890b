/*
 * Binds the album ListView into a PlaybackAlbumFragment's field from its inflated layout, and
 * nulls that field and the target on unbind.
 */
package com.sybelio.jzt.livestream.talkfun.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybelio.jzt.R;

public class PlaybackAlbumFragment_ViewBinding<T extends PlaybackAlbumFragment> implements Unbinder {
    protected T target;

    @UiThread
    public PlaybackAlbumFragment_ViewBinding(T t, View view) {
        this.target = t;
        t.albumListView = Utils.findRequiredViewAsType(view, R.id.album_list, "field 'albumListView'", ListView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        T t = this.target;
        // Unbinding twice ends here, since the first call nulls target; the lookup above likewise
        // throws if the album_list id is missing.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.albumListView = null;
        this.target = null;
    }
}
