/* Endpoints of the stand-in back end (stubs/server) that part "shell" needs. */
package com.sybelio.stubserver;

final class ShellRoutes {
    static void register(StubServer server) {
    }

    private ShellRoutes() {
    }
}
