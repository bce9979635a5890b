package com.sybelio.library.router;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens an app page by its route path (ARouter).
 */
public class YQRouter {

    private static final YQRouter INSTANCE = new YQRouter();

    public static YQRouter getIntance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return ARouter.getInstance().build(path);
    }
}
