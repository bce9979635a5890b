/* Endpoints of the stand-in back end (stubs/server) that part "live" needs. */
package com.sybelio.stubserver;

final class LiveRoutes {
    static void register(StubServer server) {
    }

    private LiveRoutes() {
    }
}
