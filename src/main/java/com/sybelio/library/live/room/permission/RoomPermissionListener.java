/*
 * Callbacks for a room permission request: ready hands over the activity, and denied carries no
 * arguments.
 */
package com.sybelio.library.live.room.permission;

import com.sybelio.library.live.room.core.Listener;
import com.sybelio.library.live.widget.base.BasePermissionActivity;

public interface RoomPermissionListener extends Listener {

    void onPermissionsReady(BasePermissionActivity activity);

    void onPermissionsDenied();
}
