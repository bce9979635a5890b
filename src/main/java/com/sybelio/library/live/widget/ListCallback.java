/*
 * Callback that receives a raw list and a boolean refresh flag.
 */
package com.sybelio.library.live.widget;

import java.util.List;

public interface ListCallback {
    void onList(List list);
    void onFlag(boolean isRefresh);
}
