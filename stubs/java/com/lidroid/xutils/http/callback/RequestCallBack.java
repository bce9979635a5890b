/* Stand-in for xUtils 2's RequestCallBack (com.lidroid.xutils, not served by any registry; the
 * code names it com.c.a.e.a.d_2 and com.c.a.e.a.RequestCallBack): called members only. The
 * callback of one HTTP request: start, loading progress, the answer or the failure, cancel; a
 * user tag rides along. */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {
    private Object userTag;

    public RequestCallBack() {
    }

    public RequestCallBack(Object userTag) {
        this.userTag = userTag;
    }

    public Object getUserTag() {
        return userTag;
    }

    public void setUserTag(Object userTag) {
        this.userTag = userTag;
    }

    public void onStart() {
    }

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public void onCancelled() {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String message);
}
