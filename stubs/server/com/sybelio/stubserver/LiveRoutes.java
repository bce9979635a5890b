/* Endpoints of the stand-in back end (stubs/server) that part "live" needs. */
package com.sybelio.stubserver;

import java.util.Arrays;
import java.util.Map;

final class LiveRoutes {
    static void register(StubServer server) {
        final Store store = server.store;
        // HTTP DNS: the live socket's address (the stand-in socket server) and the caller's address.
        server.route("/dns", req -> {
            Map<String, Object> hosts = store.table("live_dns");
            Object address = hosts.get(req.param("q", ""));
            return StubServer.ok("addressList", Arrays.asList(address != null ? address : LiveSocketServer.get().address()),
                    "ip", "127.0.0.1");
        });
        // SDK update check: the mode stored for the app type (0 = no update).
        server.route("/i/sdk/update/query", req -> {
            Object update = store.table("live_sdk_update").get(req.param("app_type", ""));
            return StubServer.ok("data", update != null ? String.valueOf(update) : "{\"mode\":0}");
        });
        server.route("/i/sdk/update/click", req -> StubServer.ok());
        // Telemetry: kept per kind.
        server.route("/live/log", req -> {
            store.table("live_log").put(String.valueOf(store.nextId()), new String(req.body, "UTF-8"));
            return StubServer.ok();
        });
        server.route("/i/device/report", req -> {
            store.table("live_device").put(req.param("uid", String.valueOf(store.nextId())), req.params);
            return StubServer.ok();
        });
        server.route("/i/live-monitor/api/v2/agora/upload-log", req -> {
            store.table("live_rtc_log").put(String.valueOf(store.nextId()), req.params);
            return StubServer.ok();
        });
    }

    private LiveRoutes() {
    }
}
