/* Endpoints of the stand-in back end (stubs/server) that part "tools" needs. */
package com.sybelio.stubserver;

final class ToolsRoutes {
    static void register(StubServer server) {
    }

    private ToolsRoutes() {
    }
}
