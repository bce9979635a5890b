package com.sybelio.library.live.room.permission;

import com.sybelio.library.live.room.core.ConsumerBase;

public class PermissionTrigger extends ConsumerBase<PermissionListener2> {

    @Override
    public void accept(PermissionListener2 listener) {
        listener.onPermissionsDenied();
    }
}
