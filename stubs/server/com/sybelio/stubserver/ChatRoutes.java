/* Endpoints of the stand-in back end (stubs/server) that part "chat" needs. */
package com.sybelio.stubserver;

final class ChatRoutes {
    static void register(StubServer server) {
    }

    private ChatRoutes() {
    }
}
