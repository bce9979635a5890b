/* Endpoints of the stand-in back end (stubs/server) that part "galveren" needs.
 * Downloads of the reading SDK (api/v1/offline/data and /update, api/v1/downloads/dict and
 * /grammers) answer with a zip made from the catalogue in stubs/server/data/galveren.json: a book's
 * base files (type book) or one module's files of one type. The base and the free module
 * "MODULE 1 - Unit 1" are open to all; another module needs the book in the Store's table
 * "galveren_purchases" (book id -> licence end date yyyy-MM-dd, set only by a test's own call),
 * else 401. The SDK sends its query with a space around every character and the book id as a bare
 * key, so those spaces are dropped before reading it. */
package com.sybelio.stubserver;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class GalverenRoutes {
    static void register(StubServer server) {
        downloads(server);
    }

    private GalverenRoutes() {
    }

    private static void downloads(StubServer server) {
        final Store store = server.store;
        server.route("/api/v1/offline/data", req -> offline(store, req));
        server.route("/api/v1/offline/update", req -> offline(store, req));
        server.route("/api/v1/downloads/dict", req -> zip(map(catalogue().get("dict"))));
        server.route("/api/v1/downloads/grammers", req -> {
            Object files = map(catalogue().get("grammers")).get(req.param("category", ""));
            return files == null ? StubServer.error(404, "no such grammar") : zip(map(files));
        });
    }

    private static Object offline(Store store, StubServer.Request req) throws Exception {
        Map<String, String> q = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : req.params.entrySet()) {
            q.put(unspace(e.getKey()), unspace(e.getValue()));
        }
        Map<String, Object> books = map(catalogue().get("books"));
        String bookId = null;
        for (String key : q.keySet()) {
            if (books.containsKey(key)) bookId = key;
        }
        if (bookId == null) return StubServer.error(404, "no such book");
        Map<String, Object> book = map(books.get(bookId));
        String type = q.containsKey("type") ? q.get("type") : "book";
        String module = q.get("module");
        Map<String, String> files = new LinkedHashMap<>();
        String version = String.valueOf(((Number) book.get("version")).intValue());
        if ("book".equals(type)) {
            files.put("book.version", version);
            files.put("book.txt", book.get("name") + "\n" + String.join("\n", strings(book.get("modules"))));
        } else {
            if (module == null || !strings(book.get("modules")).contains(module)
                    || !strings(book.get("types")).contains(type)) {
                return StubServer.error(404, "no such module");
            }
            if (!module.contains("MODULE 1 - Unit 1") && !store.table("galveren_purchases").containsKey(bookId)) {
                return StubServer.error(401, "not bought");
            }
            files.put("data/" + module + "/" + type + ".version", version);
            files.put("data/" + module + "/" + type + ".txt", book.get("name") + " " + module + " " + type);
        }
        return zip(files);
    }

    /** " a b " (a space around every character) -> "ab"; anything else as it is. */
    private static String unspace(String s) {
        if (s.length() % 2 == 0) return s;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (i % 2 == 0 && s.charAt(i) != ' ') return s;
            if (i % 2 == 1) out.append(s.charAt(i));
        }
        return out.toString();
    }

    private static byte[] zip(Map<String, ?> files) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, ?> f : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(f.getKey()));
                zip.write(String.valueOf(f.getValue()).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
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
        return map(new Gson().fromJson(new String(StubServer.dataFile("galveren.json"), StandardCharsets.UTF_8), Map.class));
    }
}
