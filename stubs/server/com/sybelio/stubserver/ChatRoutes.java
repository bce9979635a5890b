/* Endpoints of the stand-in back end (stubs/server) that part "chat" needs: a child's homework
 * feed (class group cards, newest first, paged by create_date), the credit report over it, the
 * groups' bottom menu and the cards' buttons. Catalogue content comes from
 * stubs/server/data/chat.json; what a parent does lives in the Store: "chat_card_submits"
 * (the card's type id -> {sid, request_type, type_id}) -- a submitted card's button then reads "已提醒". */
package com.sybelio.stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ChatRoutes {
    private static final int PAGE = 6;
    private static final int ANNOUNCEMENT_PAGE = 3;

    static void register(final StubServer server) {
        final Store store = server.store;
        announcements(server);

        server.route("/v2/parent/group_message/message_list.vpage", req -> {
            String before = req.param("time", "");
            List<Object> cards = new ArrayList<>();
            for (Object o : list(catalogue().get("cards"))) {
                Map<String, Object> card = new LinkedHashMap<>(map(o));
                String date = String.valueOf(card.get("create_date"));
                if (!before.isEmpty() && date.compareTo(before) >= 0) continue;
                if (store.table("chat_card_submits").containsKey(card.get("type_id"))) card.put("button_text", "已提醒");
                if (cards.size() < PAGE) cards.add(card);
            }
            return StubServer.ok("message_list", cards);
        });

        server.route("/api/v3/achivement/credit/report/detail.vpage", req -> {
            Map<String, Object> report = new LinkedHashMap<>(map(catalogue().get("report")));
            report.put("studentId", req.param("sid", ""));
            return StubServer.ok(flatten(report));
        });

        server.route("/v1/parent/officialaccount/loadarticle.vpage", req -> {
            Object articles = map(catalogue().get("official_accounts")).get(req.param("account_id", ""));
            if (articles == null) return StubServer.error(404, "公众号不存在");
            return StubServer.ok("article_list", articles);
        });

        server.route("/v1/parent/homework/homeworksDynamicState.vpage", req -> {
            String before = req.param("create_time", "");
            List<Object> page = new ArrayList<>();
            for (Object o : list(catalogue().get("trends"))) {
                String time = String.valueOf(map(map(o).get("info")).get("createTime"));
                if (!before.isEmpty() && time.compareTo(before) >= 0) continue;
                if (page.size() < 2) page.add(o);
            }
            return StubServer.ok("list", page);
        });

        server.route("/v2/parent/group_message/menu.vpage", req ->
                StubServer.ok("group_menu_list", catalogue().get("menus")));

        server.route("/v2/parent/group_message/button/request.vpage", req -> {
            Map<String, Object> submit = new LinkedHashMap<>();
            submit.put("sid", req.param("sid", ""));
            submit.put("request_type", req.param("request_type", ""));
            submit.put("type_id", req.param("type_id", ""));
            store.table("chat_card_submits").put(req.param("type_id", ""), submit);
            return StubServer.ok();
        });

        server.route("/v2/parent/group_message/card/reload.vpage", req -> {
            Map<String, Object> params = new Gson().fromJson(req.param("params", "{}"),
                    new TypeToken<Map<String, Object>>() { }.getType());
            String cardId = String.valueOf(params.get("card_id"));
            for (Object o : list(catalogue().get("cards"))) {
                Map<String, Object> card = map(o);
                if (!cardId.equals(card.get("card_id"))) continue;
                boolean submitted = store.table("chat_card_submits").containsKey(card.get("type_id"));
                return StubServer.ok("button_text", submitted ? "已提醒" : card.get("button_text"),
                        "button_style", submitted ? 0 : card.get("button_style"), "can_request", !submitted);
            }
            return StubServer.error(404, "卡片不存在");
        });
    }

    /** Class announcements: pages after a last id, one announcement with its replies (seed + store), a reply. */
    private static void announcements(final StubServer server) {
        final Store store = server.store;
        server.route("/open/jzt/message/announcementlist.vpage", req ->
                StubServer.ok("list", after(list(catalogue().get("announcements")), req.param("last_id", "0"), ANNOUNCEMENT_PAGE)));

        server.route("/open/jzt/message/getannouncement.vpage", req -> {
            String id = req.param("announcement_id", "");
            for (Object o : list(catalogue().get("announcements"))) {
                Map<String, Object> a = map(o);
                if (!id.equals(a.get("id"))) continue;
                List<Object> replies = new ArrayList<>(list(a.get("replies")));
                for (Object r : store.values("chat_announcement_replies")) {
                    if (id.equals(map(r).get("announcement_id"))) replies.add(r);
                }
                return StubServer.ok("detail", a.get("detail"), "list", after(replies, req.param("last_id", "0"), ANNOUNCEMENT_PAGE));
            }
            return StubServer.error(404, "公告不存在");
        });

        server.route("/open/jzt/message/replyannouncement.vpage", req -> {
            String content = req.param("content", "");
            if (content.isEmpty()) return StubServer.error(400, "内容不能为空");
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("id", "R" + store.nextId());
            reply.put("announcement_id", req.param("announcement_id", ""));
            reply.put("name", "家长");
            reply.put("is_teacher", "0");
            reply.put("content", content);
            reply.put("create_time", String.valueOf(System.currentTimeMillis()));
            store.table("chat_announcement_replies").put(String.valueOf(reply.get("id")), reply);
            return StubServer.ok();
        });
    }

    /** At most size items of the list after the one whose id is lastId ("0" or unknown: from the start). */
    private static List<Object> after(List<Object> items, String lastId, int size) {
        int start = 0;
        for (int i = 0; i < items.size(); i++) {
            if (lastId.equals(String.valueOf(map(items.get(i)).get("id")))) start = i + 1;
        }
        return new ArrayList<>(items.subList(Math.min(start, items.size()), Math.min(start + size, items.size())));
    }

    private static Object[] flatten(Map<String, Object> m) {
        List<Object> kv = new ArrayList<>();
        for (Map.Entry<String, Object> e : m.entrySet()) {
            kv.add(e.getKey());
            kv.add(e.getValue());
        }
        return kv.toArray();
    }

    private static Map<String, Object> cached;

    static synchronized Map<String, Object> catalogue() {
        if (cached == null) {
            try {
                cached = StubServer.dataJson("chat.json");
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return cached;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o == null ? new ArrayList<Object>() : (List<Object>) o;
    }

    private ChatRoutes() {
    }
}
