/* Stand-in for xUtils 2's HttpRequest (com.lidroid.xutils, not served by any registry; the code
 * names its method enum com.c.a.e.b.c_2.a_2): called members only. */
package com.lidroid.xutils.http.client;

public final class HttpRequest {
    private HttpRequest() {
    }

    public enum HttpMethod {
        GET, POST
    }
}
