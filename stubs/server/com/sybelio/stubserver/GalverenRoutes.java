/* Endpoints of the stand-in back end (stubs/server) that part "galveren" needs: the reading SDK's
 * server (SdkConfig.getBaseUrl(), requests of sdk.download.ApiRequests). Its answers are
 * {"success": true|false, "data": ..., "code": ...}.
 * - The SDK's licence checks always refuse (code 301): the app's SDK login (api/v1/sdk/login),
 *   the user's book rights (api/v1/sdk/book/auth) and the real-name authorisation (api/v1/sdk/auth).
 * - Everything else answers from the Store: "galveren_modules" (book id -> list of {moduleName,
 *   fileType}), "galveren_versions" (book id -> {type: {module: version}}), "galveren_prices"
 *   (book id -> list), "galveren_online" (type + "#" + book id -> list of files), "galveren_devices"
 *   (user -> list of device codes), "galveren_notices" (user -> list of {content}, read once),
 *   "galveren_sms" (phone -> the code sent to it), "galveren_users" (host user id -> SDK user id),
 *   "galveren_history"/"galveren_records" (user -> list), "galveren_stats" (kind -> list of the
 *   reports received). */
package com.sybelio.stubserver;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GalverenRoutes {
    /** How many devices one SDK user may bind. */
    private static final int DEVICE_LIMIT = 3;

    static void register(StubServer server) {
        registerSdk(server);
    }

    private static void registerSdk(final StubServer server) {
        final Store store = server.store;

        server.route("/api/v1/sdk/login", req -> fail("301", "应用授权无效"));
        server.route("/api/v1/sdk/book/auth", req -> fail("301", "应用授权无效"));
        server.route("/api/v1/sdk/auth", req -> fail("301", "实名授权服务不可用"));

        server.route("/api/v1/sdk/book/modules", req -> {
            Object modules = store.table("galveren_modules").get(req.param("book", ""));
            return modules == null ? fail("404", "教材不存在") : ok(modules);
        });
        server.route("/api/v1/offline/version", req -> {
            Object versions = store.table("galveren_versions").get(req.param("book", ""));
            return versions == null ? new LinkedHashMap<String, Object>() : versions;
        });
        server.route("/api/v1/sdk/book/price", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("bookPriceList", list(store, "galveren_prices", req.param("book", "")));
            return ok(data);
        });

        server.route("/api/v1/sdk/devices", req -> list(store, "galveren_devices", req.param("user", "")));
        server.route("/api/v1/sdk/devices/switch", req -> {
            List<Object> devices = list(store, "galveren_devices", req.param("user", ""));
            String device = req.param("device", "");
            synchronized (devices) {
                if (!devices.contains(device)) {
                    if (devices.size() >= DEVICE_LIMIT) return fail("444", "绑定设备已达上限");
                    devices.add(device);
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("remain", DEVICE_LIMIT - devices.size());
                return ok(data);
            }
        });

        server.route("/api/v1/sdk/notice/unread", req -> {
            List<Object> notices = list(store, "galveren_notices", req.param("user", ""));
            synchronized (notices) {
                List<Object> unread = new ArrayList<>(notices);
                notices.clear();
                return ok(unread);
            }
        });

        server.route("/api/v1/sdk/phone/code", req -> {
            String phone = req.param("phone", "");
            String code = String.format("%06d", store.nextId() * 7919 % 1000000);
            store.table("galveren_sms").put(phone, code);
            return ok("");
        });
        server.route("/api/v1/sdk/phone/bind", req -> {
            String sent = (String) store.table("galveren_sms").get(req.param("phone", ""));
            if (sent == null || !sent.equals(req.param("code", ""))) return fail("400", "验证码错误");
            store.table("galveren_sms").remove(req.param("phone", ""));
            Object userId = store.table("galveren_users").computeIfAbsent(req.param("third_id", ""),
                    k -> String.valueOf(store.nextId()));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userId", userId);
            return ok(new Gson().toJson(data));
        });

        server.route("/api/v1/online/modules", req -> {
            Map<String, Object> answer = ok(list(store, "galveren_online", req.param("type", "") + "#" + req.param("book", "")));
            answer.put("url_prefix", server.baseUrl() + "/files/" + req.param("book", ""));
            return answer;
        });
        server.route("/api/v1/online/file", req -> ok(server.baseUrl() + "/files/" + req.param("book", "") + "/" + req.param("path", "")));
        server.route("/api/v1/online/detail", req -> ok(server.baseUrl() + "/files/" + req.param("book", "") + "/" + req.param("path", "")));

        server.route("/api/v1/sdk/history", req -> ok(list(store, "galveren_history", req.param("user", ""))));
        server.route("/api/v1/sdk/records", req -> ok(list(store, "galveren_records", req.param("user", ""))));

        for (final String kind : new String[]{"download", "active", "speech", "record"}) {
            server.route("/api/v1/stats/" + kind, req -> {
                list(store, "galveren_stats", kind).add(new LinkedHashMap<>(req.params));
                return ok("");
            });
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Store store, String table, String key) {
        return (List<Object>) store.table(table).computeIfAbsent(key, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> fail(String code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", false);
        m.put("code", code);
        m.put("data", message);
        return m;
    }

    private GalverenRoutes() {
    }
}
