/* Endpoints of the stand-in back end (stubs/server) that part "web" needs: confirming a pay order
 * for WeChat or Alipay (the signed request the pay SDK takes) and the result of a pay order; the
 * web pages' region and school pickers (catalogue in stubs/server/data/web.json: regions with
 * their parent code, schools with their region code), binding a child's mobile (Store table
 * "child_mobiles": child id -> mobile) and a comment on a news page (Store table "news_comments":
 * comment id -> {news_id, news_comment}).
 * Orders live in the Store table "orders": order id (String) -> {isPay (boolean), type (the
 * product type), name, price, content, button, url}. Nothing here pays an order: an order stays
 * unpaid until a test's own call sets its isPay. Ratings of customer-service sessions are kept in
 * "cs_evaluations": soid -> the request's fields. */
package com.sybelio.stubserver;


import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class WebRoutes {
    static void register(StubServer server) {
        final Store store = server.store;

        server.route("/v1/parent/order/confirm/wechatpay_parent.vpage", req -> {
            if (openOrder(store, req) == null) {
                return StubServer.error(30040, "订单不存在或已支付");
            }
            Map<String, Object> signMap = new LinkedHashMap<>();
            signMap.put("appid", "");
            signMap.put("partnerid", "");
            signMap.put("prepayid", "wx" + store.nextId());
            signMap.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            signMap.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            signMap.put("sign", sign(signMap));
            return StubServer.ok("signMap", signMap);
        });

        server.route("/v1/parent/order/confirm/alipay_parentapp.vpage", req -> {
            Map<?, ?> order = openOrder(store, req);
            if (order == null) {
                return StubServer.error(30040, "订单不存在或已支付");
            }
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("partner", "");
            params.put("sellerId", "");
            params.put("outTradeNo", req.param("oid"));
            params.put("subject", String.valueOf(order.get("name")));
            params.put("body", String.valueOf(order.get("name")));
            params.put("totalFee", String.valueOf(order.get("price")));
            params.put("notifyUrl", server.baseUrl() + "/v1/parent/order/orderTail.vpage");
            params.put("service", "mobile.securitypay.pay");
            params.put("paymentType", "1");
            params.put("inputCharset", "utf-8");
            params.put("sign", sign(params));
            params.put("signType", "RSA");
            return StubServer.ok("orderParams", params);
        });

        server.route("/v1/region/children/get.vpage", req ->
                StubServer.ok("regions", pick("regions", "parent", req.param("region_pcode", ""), "code", "name")));

        server.route("/v1/parent/school_clazz/get_school_by_region.vpage", req ->
                StubServer.ok("schools", pick("schools", "region", req.param("region_code", ""), "id", "name")));

        server.route("/v2/parent/child/bindmobile.vpage", req -> {
            String sid = req.param("sid", "");
            String mobile = req.param("mobile", "");
            if (sid.isEmpty()) {
                return StubServer.error(30020, "请先选择孩子");
            }
            if (!mobile.matches("1\\d{10}")) {
                return StubServer.error(30021, "手机号格式不正确");
            }
            store.table("child_mobiles").put(sid, mobile);
            return StubServer.ok("mobile", mobile);
        });

        server.route("/redirector/onlinecsm/evaluate.vpage", req -> {
            String soid = req.param("soid", "");
            if (soid.isEmpty()) {
                return StubServer.error(30001, "会话不存在");
            }
            store.table("cs_evaluations").put(soid, new LinkedHashMap<>(req.params));
            return StubServer.ok();
        });

        server.route("/v1/parent/jxt/news/publish_comment.vpage", req -> {
            String newsId = req.param("news_id", "");
            String text = req.param("news_comment", "");
            if (newsId.isEmpty() || "null".equals(newsId)) {
                return StubServer.error(30030, "资讯不存在");
            }
            if (text.trim().isEmpty()) {
                return StubServer.error(30031, "内容不能为空");
            }
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("news_id", newsId);
            comment.put("news_comment", text);
            String id = String.valueOf(store.nextId());
            store.table("news_comments").put(id, comment);
            return StubServer.ok("comment_id", id);
        });

        server.route("/v1/parent/order/orderTail.vpage", req -> {
            Object o = store.table("orders").get(req.param("oid", ""));
            if (!(o instanceof Map)) {
                return StubServer.error(30040, "订单不存在");
            }
            Map<?, ?> order = (Map<?, ?>) o;
            boolean paid = Boolean.TRUE.equals(order.get("isPay"));
            return StubServer.ok("isPay", paid,
                    "type", order.get("type") != null ? order.get("type") : req.param("orderProductType", ""),
                    "content", paid ? "支付成功" : "订单未支付",
                    "button", paid ? "返回" : "重新支付",
                    "url", order.get("url"));
        });

        // A page's photo or voice upload (multipart: session_key, the file): kept in the Store's
        // files (served by /infra/file), answered with its address.
        server.route("/v1/user/file/upload.vpage", req -> {
            String body = new String(req.body, StandardCharsets.ISO_8859_1);
            java.util.regex.Matcher key = java.util.regex.Pattern
                    .compile("name=\"session_key\"\r\n\r\n([^\r]*)\r\n").matcher(body);
            boolean signedIn = false;
            if (key.find()) {
                for (Object o : store.values("users")) {
                    signedIn |= key.group(1).equals(((Map<?, ?>) o).get("session_key"));
                }
            }
            if (!signedIn) {
                return StubServer.error(900, "请重新登录");
            }
            int part = body.indexOf("filename=\"");
            if (part < 0) {
                return StubServer.error(30400, "没有文件");
            }
            int start = body.indexOf("\r\n\r\n", part) + 4;
            int end = body.indexOf("\r\n--", start);
            String name = "upload-" + store.nextId() + ".jpg";
            store.table("files").put(name, body.substring(start, end < 0 ? body.length() : end).getBytes(StandardCharsets.ISO_8859_1));
            return StubServer.ok("url", server.baseUrl() + "/infra/file?name=" + name);
        });
    }

    /** The entries of a web.json list whose field {@code key} equals {@code value}, with the given fields. */
    private static List<Map<String, Object>> pick(String list, String key, String value, String... fields) {
        List<Map<String, Object>> out = new ArrayList<>();
        try {
            Map<?, ?> data = StubServer.dataJson("web.json");
            for (Object o : (List<?>) data.get(list)) {
                Map<?, ?> entry = (Map<?, ?>) o;
                if (value.equals(entry.get(key))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    for (String f : fields) {
                        item.put(f, entry.get(f));
                    }
                    out.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out;
    }

    /** The order of the request's "oid", or null when there is none or it is paid already. */
    private static Map<?, ?> openOrder(Store store, StubServer.Request req) {
        Object o = store.table("orders").get(req.param("oid", ""));
        return o instanceof Map && !Boolean.TRUE.equals(((Map<?, ?>) o).get("isPay")) ? (Map<?, ?>) o : null;
    }

    /** A stand-in signature over the signed fields (no merchant key here): their MD5-based UUID. */
    private static String sign(Map<String, Object> fields) {
        return UUID.nameUUIDFromBytes(fields.toString().getBytes()).toString().replace("-", "");
    }

    private WebRoutes() {
    }
}
