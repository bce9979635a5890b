/* Endpoints of the stand-in back end (stubs/server) that part "foundation-infra" needs:
 * the self-update check, the download info of a companion app, and the files they point at.
 * Tables: "app_releases" (productId -> {versionCode, version, url, md5, description, force}),
 * "download_apps" (packageName -> {url, md5, title, content}), "skins" ("current" -> {url, md5}),
 * "files" (name -> text or bytes).
 * Uploads to the object store (/oss/homework) land in "files" under their key. */
package com.sybelio.stubserver;

import java.util.Map;

final class InfraRoutes {
    static void register(StubServer server) {
        Store store = server.store;
        server.route("/client/app3/upgrade.api", req -> {
            Object release = store.table("app_releases").get(req.param("productId", ""));
            if (!(release instanceof Map)) {
                return StubServer.ok("upgrade", false);
            }
            Map<?, ?> r = (Map<?, ?>) release;
            int latest = ((Number) r.get("versionCode")).intValue();
            int current = Integer.parseInt(req.param("versionCode", "0"));
            if (latest <= current) {
                return StubServer.ok("upgrade", false, "version", r.get("version"), "versionCode", latest);
            }
            return StubServer.ok("upgrade", true, "version", r.get("version"), "versionCode", latest,
                    "url", r.get("url"), "md5", r.get("md5"), "description", r.get("description"),
                    "force", Boolean.TRUE.equals(r.get("force")));
        });
        server.route("/v1/download/info.vpage", req -> {
            Object app = store.table("download_apps").get(req.param("packageName", ""));
            if (!(app instanceof Map)) {
                return StubServer.error(404, "no download for " + req.param("packageName"));
            }
            Map<?, ?> a = (Map<?, ?>) app;
            return StubServer.ok("packageName", req.param("packageName"), "url", a.get("url"), "md5", a.get("md5"),
                    "title", a.get("title"), "content", a.get("content"));
        });
        server.route("/v1/parent/ucenter/skin.vpage", req -> {
            Object skin = store.table("skins").get("current");
            if (!(skin instanceof Map)) {
                return StubServer.error(2001, "no skin");
            }
            Map<?, ?> k = (Map<?, ?>) skin;
            return StubServer.ok("skin_url_android", k.get("url"), "skin_sgin_android", k.get("md5"));
        });
        server.route("/oss/homework", req -> {
            String key = req.param("key", "upload-" + store.nextId());
            store.table("files").put(key, new String(req.body, java.nio.charset.StandardCharsets.ISO_8859_1));
            return StubServer.ok("url", server.baseUrl() + "/infra/file?name=" + key);
        });
        server.route("/infra/file", req -> {
            Object content = store.table("files").get(req.param("name", ""));
            if (content == null) {
                throw new IllegalArgumentException("no file " + req.param("name"));
            }
            return content instanceof byte[] ? content : String.valueOf(content);
        });
    }

    private InfraRoutes() {
    }
}
