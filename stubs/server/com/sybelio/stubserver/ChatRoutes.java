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
    private static final int CIRCLE_PAGE = 3;

    static void register(final StubServer server) {
        final Store store = server.store;
        announcements(server);
        easemob(server);
        groups(server);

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

    /** The chat server of the Hyphenate stand-in (stubs/java/com/hyphenate): groups (seeded from the
     * catalogue's chat_groups, kept in store "chat_groups"), each conversation's messages (seed
     * chat_messages + store "chat_messages") and the files messages carry (store "chat_files"). */
    private static void easemob(final StubServer server) {
        final Store store = server.store;
        server.route("/easemob/group", req -> StubServer.ok("group", group(store, req.param("group_id", ""))));
        server.route("/easemob/groups", req -> {
            List<Object> joined = new ArrayList<>();
            for (String id : map(catalogue().get("chat_groups")).keySet()) {
                Map<String, Object> g = group(store, id);
                if (list(g.get("members")).contains(req.param("user", ""))) joined.add(g);
            }
            return StubServer.ok("groups", joined);
        });
        server.route("/easemob/group/join", req -> {
            Map<String, Object> g = group(store, req.param("group_id", ""));
            if (!list(g.get("members")).contains(req.param("user", ""))) list(g.get("members")).add(req.param("user", ""));
            return StubServer.ok("group", g);
        });
        server.route("/easemob/group/remove", req -> {
            Map<String, Object> g = group(store, req.param("group_id", ""));
            if (!list(g.get("members")).remove(req.param("user", ""))) throw new StubServer.HttpError(404, "不是群成员");
            return StubServer.ok("group", g);
        });
        server.route("/easemob/group/destroy", req -> {
            group(store, req.param("group_id", ""));
            store.table("chat_groups").put(req.param("group_id", ""), "destroyed");
            return StubServer.ok();
        });
        server.route("/easemob/group/update", req -> {
            Map<String, Object> g = group(store, req.param("group_id", ""));
            g.put("description", req.param("description", ""));
            return StubServer.ok("group", g);
        });
        server.route("/easemob/group/mute", req -> {
            Map<String, Object> g = group(store, req.param("group_id", ""));
            boolean mute = "true".equals(req.param("mute", ""));
            if ("true".equals(req.param("all", ""))) {
                g.put("all_muted", mute);
            } else {
                for (String user : req.param("users", "").split(",")) {
                    list(g.get("muted")).remove(user);
                    if (mute) list(g.get("muted")).add(user);
                }
            }
            return StubServer.ok("group", g);
        });
        server.route("/easemob/group/nick", req -> {
            Map<String, Object> g = group(store, req.param("group_id", ""));
            if (!list(g.get("members")).contains(req.param("user", ""))) throw new StubServer.HttpError(404, "不是群成员");
            map(g.get("names")).put(req.param("user", ""), req.param("nick", ""));
            return StubServer.ok("group", g);
        });
        server.route("/easemob/messages", req -> StubServer.ok("messages", messages(store, req.param("conversation", ""))));
        server.route("/easemob/send", req -> {
            Map<String, Object> m = new LinkedHashMap<>();
            for (String key : new String[]{"msg_id", "from", "to", "chat_type", "type", "text", "url", "length", "time", "ext"}) {
                m.put(key, req.param(key, ""));
            }
            Object g = store.table("chat_groups").get(req.param("to", ""));
            if ("GroupChat".equals(m.get("chat_type")) && g instanceof Map && list(map(g).get("muted")).contains(m.get("from"))) {
                throw new StubServer.HttpError(403, "你已被禁言");
            }
            messages(store, req.param("to", "")).add(m);
            return StubServer.ok("msg_id", m.get("msg_id"));
        });
        server.route("/easemob/file", req -> {
            String id = "F" + store.nextId() + "-" + req.param("name", "file");
            store.table("chat_files").put(id, req.body);
            return StubServer.ok("url", StubServer.get().baseUrl() + "/easemob/file/get?id=" + id);
        });
        server.route("/easemob/file/get", req -> {
            Object bytes = store.table("chat_files").get(req.param("id", ""));
            if (bytes == null) throw new StubServer.HttpError(404, "no file");
            return bytes;
        });
    }

    /** The app's own group endpoints over the same groups: members with their names, pinned
     * notices, likes (store "chat_likes"), join/quit notices, and the class parent circle (seed
     * circle_posts + store "chat_circle_posts", newest first). */
    private static void groups(final StubServer server) {
        final Store store = server.store;
        server.route("/v1/parent/jxt/chatgroup/memberlist.vpage", req -> {
            Map<String, Object> g = group(store, req.param("ease_mob_group_id", ""));
            List<Object> owners = new ArrayList<>(), admins = new ArrayList<>(), members = new ArrayList<>();
            for (Object id : list(g.get("members"))) {
                Map<String, Object> m = member(g, String.valueOf(id));
                if (id.equals(g.get("owner"))) owners.add(m);
                else if (list(g.get("admins")).contains(id)) admins.add(m);
                else members.add(m);
            }
            return StubServer.ok("owner_list", owners, "admin_list", admins, "member_list", members,
                    "send_available", !Boolean.TRUE.equals(g.get("all_muted")), "count", 5);
        });
        server.route("/v1/user/jxt/easemob_user_list.vpage", req -> {
            Map<String, Object> g = group(store, req.param("ease_mob_group_id", ""));
            List<Object> parents = new ArrayList<>();
            for (Object id : list(g.get("members"))) parents.add(member(g, String.valueOf(id)));
            return StubServer.ok("parent_list", parents);
        });
        server.route("/v2/parent/group_message/top_notices.vpage", req -> {
            Map<String, Object> g = group(store, req.param("group_id", ""));
            return StubServer.ok("top_notice_list", list(g.get("top_notices")), "student_id_dynamic", req.param("sid", ""));
        });
        server.route("/v1/parent/jxt/vote.vpage", req -> {
            String key = req.param("share_id", "") + "/" + req.param("sid", "");
            if (store.table("chat_likes").containsKey(key)) return StubServer.error(409, "已经点过赞了");
            store.table("chat_likes").put(key, req.param("action_tag", ""));
            return StubServer.ok("vote_result_content", "点赞成功");
        });
        server.route("/v1/parent/jxt/chatgroup/notify/join.vpage", req -> {
            group(store, req.param("ease_mob_group_id", ""));
            return StubServer.ok();
        });
        server.route("/v1/parent/jxt/chatgroup/notify/quit.vpage", req -> {
            Object g = store.table("chat_groups").get(req.param("ease_mob_group_id", ""));
            if (g instanceof Map && list(map(g).get("members")).contains(req.param("ease_mob_user_id", ""))) {
                return StubServer.error(400, "仍在群中");
            }
            return StubServer.ok();
        });
        server.route("/v1/parent/jxt/circle/list.vpage", req -> {
            String clazz = req.param("clazz_id", "");
            List<Object> posts = new ArrayList<>();
            List<Object> mine = store.values("chat_circle_posts");
            for (int i = mine.size() - 1; i >= 0; i--) if (clazz.equals(map(mine.get(i)).get("clazz_id"))) posts.add(mine.get(i));
            for (Object p : list(catalogue().get("circle_posts"))) if (clazz.equals(map(p).get("clazz_id"))) posts.add(p);
            String last = req.param("last_id", "0");
            int at = -1;
            for (int i = 0; i < posts.size(); i++) if (last.equals(map(posts.get(i)).get("id"))) at = i;
            List<Object> page;
            if ("1".equals(req.param("direction", ""))) page = after(posts, last, CIRCLE_PAGE);
            else if (at < 0) page = posts.subList(0, Math.min(CIRCLE_PAGE, posts.size()));
            else page = posts.subList(0, at);
            return StubServer.ok("list", new ArrayList<>(page));
        });
        server.route("/v1/parent/jxt/circle/publish.vpage", req -> {
            if (req.param("content", "").isEmpty()) return StubServer.error(400, "内容不能为空");
            Map<String, Object> post = new LinkedHashMap<>();
            post.put("id", "P" + store.nextId());
            post.put("clazz_id", req.param("clazz_id", ""));
            post.put("name", "我");
            post.put("content", req.param("content", ""));
            post.put("time", "刚刚");
            store.table("chat_circle_posts").put(String.valueOf(post.get("id")), post);
            return StubServer.ok("post", post);
        });
    }

    private static Map<String, Object> member(Map<String, Object> g, String id) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ease_mob_user_id", id);
        Object name = map(g.get("names")).get(id);
        m.put("name", name == null ? id : name);
        m.put("img_url", "");
        m.put("send_available", !list(g.get("muted")).contains(id));
        return m;
    }

    /** The group as the store keeps it (copied from the catalogue on first use); 404 when there is none. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> group(Store store, String id) throws StubServer.HttpError {
        Object kept = store.table("chat_groups").get(id);
        if (kept == null) {
            Object seed = map(catalogue().get("chat_groups")).get(id);
            if (seed == null) throw new StubServer.HttpError(404, "群组不存在");
            Map<String, Object> g = new Gson().fromJson(new Gson().toJson(seed), Map.class);
            g.put("group_id", id);
            store.table("chat_groups").put(id, g);
            kept = g;
        }
        if (!(kept instanceof Map)) throw new StubServer.HttpError(404, "群组已解散");
        return map(kept);
    }

    private static List<Object> messages(Store store, String conversation) {
        Object kept = store.table("chat_messages").get(conversation);
        if (kept == null) {
            kept = new ArrayList<Object>(list(map(catalogue().get("chat_messages")).get(conversation)));
            store.table("chat_messages").put(conversation, kept);
        }
        return list(kept);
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
