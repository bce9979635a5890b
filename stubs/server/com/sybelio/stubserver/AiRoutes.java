/* Endpoints of the stand-in back end (stubs/server) that part "ai" needs. */
package com.sybelio.stubserver;

final class AiRoutes {
    static void register(StubServer server) {
    }

    private AiRoutes() {
    }
}
