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
        // Playback of a class: its lines, vote marks and thumbnails as stored under live_playback
        // (live id -> map with cdn_info, vote_info, image_info), and its chat in pages of 50 from
        // live_playback_chat (live id -> list of chat lines with offset_time).
        server.route("/live/playback", req -> {
            String liveId = req.param("live_id", "");
            Object course = store.table("live_playback").get(liveId);
            if (!(course instanceof Map)) return StubServer.error(404, "no playback for " + liveId);
            Map<?, ?> c = (Map<?, ?>) course;
            java.util.List<Object> chat = chatOf(store, liveId);
            java.util.List<String> pages = new java.util.ArrayList<>();
            for (int i = 0; i * 50 < chat.size(); i++) pages.add("/live/playback/chat?live_id=" + liveId + "&page=" + i);
            Map<String, Object> data = new java.util.LinkedHashMap<>();
            data.put("vote_info", c.get("vote_info") != null ? c.get("vote_info") : new java.util.ArrayList<>());
            if (c.get("image_info") != null) data.put("image_info", c.get("image_info"));
            Map<String, Object> chatInfo = new java.util.LinkedHashMap<>();
            chatInfo.put("host", server.baseUrl());
            chatInfo.put("path", pages);
            data.put("chat-info", chatInfo);
            return StubServer.ok("cdn_info", c.get("cdn_info") != null ? c.get("cdn_info") : new java.util.ArrayList<>(), "data", data);
        });
        server.route("/live/playback/chat", req -> {
            java.util.List<Object> chat = chatOf(store, req.param("live_id", ""));
            int page = Integer.parseInt(req.param("page", "0"));
            return chat.subList(Math.min(chat.size(), page * 50), Math.min(chat.size(), page * 50 + 50));
        });
        // TalkFun's server (the TalkFun SDK stand-in asks it): the recording stored for an access key
        // under talkfun_playback (title, duration in seconds, lines {name, url}, chapters, chat,
        // questions, album); another key is refused.
        server.route("/talkfun/playback", req -> {
            Object course = store.table("talkfun_playback").get(req.param("access_key", ""));
            if (course == null) return StubServer.error(401, "access key invalid");
            return StubServer.ok("data", course);
        });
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

    @SuppressWarnings("unchecked")
    private static java.util.List<Object> chatOf(Store store, String liveId) {
        Object chat = store.table("live_playback_chat").get(liveId);
        return chat instanceof java.util.List ? (java.util.List<Object>) chat : new java.util.ArrayList<>();
    }

    private LiveRoutes() {
    }
}
