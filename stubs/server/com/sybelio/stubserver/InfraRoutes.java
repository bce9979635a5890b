/* Endpoints of the stand-in back end (stubs/server) that part "foundation-infra" needs. */
package com.sybelio.stubserver;

final class InfraRoutes {
    static void register(StubServer server) {
    }

    private InfraRoutes() {
    }
}
