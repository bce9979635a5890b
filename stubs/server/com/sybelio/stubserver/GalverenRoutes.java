/* Endpoints of the stand-in back end (stubs/server) that part "galveren" needs: the reading SDK's
 * server (SdkConfig.getBaseUrl(), requests of sdk.download.ApiRequests). Its answers are
 * {"success": true|false, "data": ..., "code": ...}.
 * - The SDK's licence checks always refuse (code 301): the app's SDK login (api/v1/sdk/login),
 *   the user's book rights (api/v1/sdk/book/auth) and the real-name authorisation (api/v1/sdk/auth).
 * - The online module lists (api/v1/online/modules: the tape list of type audio, the video list of
 *   type mp4) and the captions of an online video (api/v1/online/file) come from a book's "online"
 *   entry of stubs/server/data/galveren.json unless the Store holds a list for it.
 * - A book's modules (api/v1/sdk/book/modules: list of {moduleName, fileType}) come from the Store's
 *   "galveren_modules" (book id -> list), else from "modules" of stubs/server/data/galveren.json.
 * - Everything else answers from the Store: "galveren_versions" (book id -> {type: {module:
 *   version}}), "galveren_prices" (book id -> list), "galveren_online" (type + "#" + book id -> list of files), "galveren_devices"
 *   (user -> list of device codes), "galveren_notices" (user -> list of {content}, read once),
 *   "galveren_sms" (phone -> the code sent to it), "galveren_users" (host user id -> SDK user id),
 *   "galveren_history"/"galveren_records" (user -> list), "galveren_stats" (kind -> list of the
 *   reports received).
 * Downloads of the reading SDK (api/v1/offline/data and /update, api/v1/downloads/dict and
 * /grammers) answer with a zip made from the catalogue in stubs/server/data/galveren.json: a book's
 * base files (type book) or one module's files of one type. The base and the free module
 * "MODULE 1 - Unit 1" are open to all; another module needs the book in the Store's table
 * "galveren_purchases" (book id -> licence end date yyyy-MM-dd, set only by a test's own call),
 * else 401. A book's "reader" files (book.xml, units.xml, page layouts and follow-read sentences,
 * page pictures made here as small solid images) come with its base files, and "units"
 * ("module#type" -> files, e.g. the sentences' sounds) with a module's files. The SDK sends the
 * book id as a bare key. */

package com.sybelio.stubserver;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class GalverenRoutes {
    /** How many devices one SDK user may bind. */
    private static final int DEVICE_LIMIT = 3;

    static void register(StubServer server) {
        downloads(server);
        registerSdk(server);
    }

    private static void registerSdk(final StubServer server) {
        final Store store = server.store;

        server.route("/api/v1/sdk/login", req -> fail("301", "应用授权无效"));
        server.route("/api/v1/sdk/book/auth", req -> fail("301", "应用授权无效"));
        server.route("/api/v1/sdk/auth", req -> fail("301", "实名授权服务不可用"));

        server.route("/api/v1/sdk/book/modules", req -> {
            Object modules = store.table("galveren_modules").get(req.param("book", ""));
            if (modules == null) modules = map(catalogue().get("modules")).get(req.param("book", ""));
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
            String key = req.param("type", "") + "#" + req.param("book", "");
            Object listed = online(req.param("book", "")).get(req.param("type", ""));
            Map<String, Object> answer = ok(store.table("galveren_online").containsKey(key) || listed == null ? list(store, "galveren_online", key) : listed);
            answer.put("url_prefix", server.baseUrl() + "/files/" + req.param("book", ""));
            return answer;
        });
        server.route("/api/v1/online/file", req -> {
            String url = server.baseUrl() + "/files/" + req.param("book", "") + "/" + req.param("path", "");
            Map<String, Object> answer = ok(url);
            answer.put("url", url);
            Object captions = online(req.param("book", "")).get("captions");
            if ("mp4".equals(req.param("type", "")) && captions != null) {
                answer.put("subtitle", map(captions).get(req.param("path", "")));
            }
            return answer;
        });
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

    /** The online lists of a book of the catalogue ({type: list text, "captions": {path: text}}). */
    private static Map<String, Object> online(String bookId) throws Exception {
        Object book = map(catalogue().get("books")).get(bookId);
        Object online = book == null ? null : map(book).get("online");
        return online == null ? new LinkedHashMap<String, Object>() : map(online);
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

    private static void downloads(StubServer server) {
        final Store store = server.store;
        server.route("/api/v1/offline/data", req -> offline(store, req));
        server.route("/api/v1/offline/update", req -> offline(store, req));
        server.route("/api/v1/downloads/dict", req -> zip(map(catalogue().get("dict"))));
        server.route("/api/v1/downloads/grammers", req -> {
            Object files = map(catalogue().get("grammers")).get(req.param("category", ""));
            if (files == null) throw new StubServer.HttpError(404, "no such grammar");
            return zip(map(files));
        });
    }

    private static Object offline(Store store, StubServer.Request req) throws Exception {
        Map<String, String> q = req.params;
        Map<String, Object> books = map(catalogue().get("books"));
        String bookId = null;
        for (String key : q.keySet()) {
            if (books.containsKey(key)) bookId = key;
        }
        if (bookId == null) throw new StubServer.HttpError(404, "no such book");
        Map<String, Object> book = map(books.get(bookId));
        String type = q.containsKey("type") ? q.get("type") : "book";
        String module = q.get("module");
        Map<String, Object> files = new LinkedHashMap<>();
        String version = String.valueOf(((Number) book.get("version")).intValue());
        if ("book".equals(type)) {
            files.put("book.version", version);
            files.put("book.txt", book.get("name") + "\n" + String.join("\n", strings(book.get("modules"))));
            if (book.containsKey("reader")) files.putAll(map(book.get("reader")));
        } else {
            if (module == null || !strings(book.get("modules")).contains(module)
                    || !strings(book.get("types")).contains(type)) {
                throw new StubServer.HttpError(404, "no such module");
            }
            if (!module.contains("MODULE 1 - Unit 1") && !store.table("galveren_purchases").containsKey(bookId)) {
                throw new StubServer.HttpError(401, "not bought");
            }
            files.put("data/" + module + "/" + type + ".version", version);
            files.put("data/" + module + "/" + type + ".txt", book.get("name") + " " + module + " " + type);
            Object unitFiles = book.containsKey("units") ? map(book.get("units")).get(module + "#" + type) : null;
            if (unitFiles != null) files.putAll(map(unitFiles));
        }
        return zip(files);
    }

    private static byte[] zip(Map<String, ?> files) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, ?> f : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(f.getKey()));
                zip.write(f.getKey().endsWith(".png") ? png(String.valueOf(f.getValue()))
                        : String.valueOf(f.getValue()).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** A page picture of the reader: a small solid image of the colour given ("#RRGGBB"). */
    private static byte[] png(String color) throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(60, 80, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.decode(color));
        g.fillRect(0, 0, 60, 80);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<String> strings(Object o) {
        return (List<String>) o;
    }

    private static Map<String, Object> catalogue() throws Exception {
        return StubServer.dataJson("galveren.json");
    }

    private GalverenRoutes() {
    }
}
