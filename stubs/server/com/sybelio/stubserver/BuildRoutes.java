/* Endpoints of the stand-in back end (stubs/server) that part "build" needs: the splash ad
 * (table "splash_ads": id -> the ad's fields, as ParentFlashInfo reads them), its image, its view
 * report (table "splash_ad_views": id -> count), the alliance-ad switch (table "splash_settings":
 * "show_alliance_ad") and the image domain (table "cdn":
 * "img_domain", "cdn_list"; the image domain is this server unless set). */
package com.sybelio.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

final class BuildRoutes {
    static void register(StubServer server) {
        server.route("/client/loadwelcomeimg.api", req -> {
            Store store = server.store;
            boolean loggedIn = !req.param("userId", "").isEmpty();
            long now = System.currentTimeMillis();
            Map<String, Object> chosen = null;
            // the ad showing now, else the next one (so that the app can cache its image first)
            for (Object o : store.values("splash_ads")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> ad = (Map<String, Object>) o;
                if (number(ad.get("endTime")) < now || (Boolean.TRUE.equals(ad.get("needLogin")) && !loggedIn)) continue;
                if (chosen == null || number(ad.get("startTime")) < number(chosen.get("startTime"))) chosen = ad;
            }
            Map<String, Object> answer = StubServer.ok("showAllianceAd",
                    Boolean.TRUE.equals(store.table("splash_settings").get("show_alliance_ad")));
            if (chosen != null) {
                Map<String, Object> info = new LinkedHashMap<>(chosen);
                if (!info.containsKey("imgUrl")) info.put("imgUrl", server.baseUrl() + "/splash/image?id=" + info.get("id"));
                answer.put("imgInfo", info);
            }
            return answer;
        });
        server.route("/splash/image", req -> {
            if (!server.store.table("splash_ads").containsKey(req.param("id", ""))) return StubServer.error(404, "no such ad");
            return StubServer.dataFile("splash_ad.png");
        });
        server.route("/v1/be/incuserview.vpage", req -> {
            String id = req.param("ad_id", "");
            if (!server.store.table("splash_ads").containsKey(id)) return StubServer.error(404, "no such ad: " + id);
            long views = (long) number(server.store.table("splash_ad_views").merge(id,
                    (long) number(req.param("count", "1")), (a, b) -> (long) number(a) + (long) number(b)));
            return StubServer.ok("ad_id", id, "views", views);
        });
        server.route("/v1/user/imgdomain/get.vpage", req -> {
            Map<String, Object> cdn = server.store.table("cdn");
            Object list = cdn.get("cdn_list");
            return StubServer.ok("imgDomain", cdn.getOrDefault("img_domain", server.baseUrl()),
                    "cdnList", list == null ? new ArrayList<Object>() : list);
        });
    }

    private static double number(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }

    private BuildRoutes() {
    }
}
