/* Endpoints of the stand-in back end (stubs/server) that part "account" needs. */
package com.sybelio.stubserver;

final class AccountRoutes {
    static void register(StubServer server) {
    }

    private AccountRoutes() {
    }
}
