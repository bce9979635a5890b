/* Endpoints of the stand-in back end (stubs/server) that part "foundation-net" needs. */
package com.sybelio.stubserver;

final class NetRoutes {
    static void register(StubServer server) {
    }

    private NetRoutes() {
    }
}
