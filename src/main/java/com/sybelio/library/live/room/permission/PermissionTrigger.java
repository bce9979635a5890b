/*
 * Tells a permission listener its permissions were denied; LiveManager runs it on removeListener
 * and release.
 */
package com.sybelio.library.live.room.permission;

import com.sybelio.library.live.room.core.ConsumerBase;

public class PermissionTrigger extends ConsumerBase<RoomPermissionListener> {

    @Override
    public void accept(RoomPermissionListener listener) {
        listener.onPermissionsDenied();
    }
}
