/*
 * Deprecated contract pairing a host availability check with a finish hook.
 */
package com.sybelio.library.live.core;

import android.content.Context;

@Deprecated
public interface Checker {

    @Deprecated
    void onFinish();

    @Deprecated
    boolean checkAvailable(String host, Context context);

}
