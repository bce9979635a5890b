package com.galveren.flippedjxb.sdk.download;

import com.c.a.d.c_2;
import com.c.a.e.a.d_2;
import com.c.a.e.f_2;

/**
 * 不做处理的字符串请求回调
 */
class EmptyStringCallback extends d_2<String> {
    /**
     * Results and failures are both ignored; no user tag is set.
     */
    final DownloadManager manager;

    EmptyStringCallback(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(f_2<String> result) {
    }

    @Override
    public void onFailure(c_2 throwable, String errorMsg) {

    }
}
