/* Endpoints of the stand-in back end (stubs/server) that part "pointread" needs. */
package com.sybelio.stubserver;

final class PointreadRoutes {
    static void register(StubServer server) {
    }

    private PointreadRoutes() {
    }
}
