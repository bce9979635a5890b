/* Endpoints of the stand-in back end (stubs/server) that part "build" needs. */
package com.sybelio.stubserver;

final class BuildRoutes {
    static void register(StubServer server) {
    }

    private BuildRoutes() {
    }
}
