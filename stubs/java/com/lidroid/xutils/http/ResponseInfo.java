/* Stand-in for xUtils 2's ResponseInfo (com.lidroid.xutils, not served by any registry; the code
 * names it com.c.a.e.f_2 and com.c.a.e.ResponseInfo): called members only. The answer of one
 * HTTP request: its body (a String) or the file it was saved to. */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    public final T result;
    public final int statusCode;

    public ResponseInfo(T result, int statusCode) {
        this.result = result;
        this.statusCode = statusCode;
    }
}
