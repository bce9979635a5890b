/*
 * Passes its BasePermissionActivity to a permission listener through onPermissionsReady.
 * LiveManager runs it when it is attached and for each permission listener added while it is held.
 */
package com.sybelio.library.live.room.permission;

import com.sybelio.library.live.room.core.Presenter;
import com.sybelio.library.live.widget.base.BasePermissionActivity;

public class PermissionPresenter extends Presenter<RoomPermissionListener, BasePermissionActivity> {

    public PermissionPresenter(BasePermissionActivity target) {
        super(target);
    }

    @Override
    public void accept(RoomPermissionListener listener) {
        listener.onPermissionsReady(target);
    }
}
