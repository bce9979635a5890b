/* Endpoints of the stand-in back end (stubs/server) that part "galveren" needs. */
package com.sybelio.stubserver;

final class GalverenRoutes {
    static void register(StubServer server) {
    }

    private GalverenRoutes() {
    }
}
