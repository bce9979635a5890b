/* Endpoints of the stand-in back end (stubs/server) that part "web" needs. */
package com.sybelio.stubserver;

final class WebRoutes {
    static void register(StubServer server) {
    }

    private WebRoutes() {
    }
}
