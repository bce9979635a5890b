/* Endpoints of the stand-in back end (stubs/server) that the screens of other versions
 * need: the older textbook chooser's books of a grade and subject (from the point-read catalogue,
 * stubs/server/data/pointread.json), its change of textbook (kept in the Store's
 * "versions_books": session_key + "/" + subject -> book id) and its share text for a page; the
 * older class picker's classes: the chat groups (ChatRoutes) that the signed-in parent (the
 * "users" row of the request's session_key) is a member of; the older notification tab's page
 * (the class announcements of ChatRoutes: pages of 3 after a last id, the newest 2 as notices, the
 * total, and as unread those newer than the newest one the parent has replied to, ChatRoutes'
 * store "chat_announcement_replies"). */
package com.sybelio.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class VersionsRoutes {

    @SuppressWarnings("unchecked")
    static void register(final StubServer server) {
        final Store store = server.store;

        server.route("/v1/parent/selfstudy/book/list.vpage", req -> {
            String level = req.param("clazz_level", "");
            String subject = req.param("subject", "");
            List<Object> books = new ArrayList<>();
            for (Map<String, Object> book : books()) {
                if (!level.equals(String.valueOf(((Number) book.get("clazz_level")).intValue()))) continue;
                if (!subject.isEmpty() && !subject.equals(book.get("subject"))) continue;
                books.add(book);
            }
            return StubServer.ok("book_list", books);
        });

        server.route("/v1/user/selfstudy/book/update.vpage", req -> {
            String bookId = req.param("book_id", "");
            for (Map<String, Object> book : books()) {
                if (bookId.equals(book.get("book_id"))) {
                    store.table("versions_books").put(req.param("session_key", "") + "/" + req.param("subject", ""), bookId);
                    return StubServer.ok();
                }
            }
            return StubServer.error(404, "教材不存在");
        });

        server.route("/open/jzt/message/clazzlist.vpage", req -> StubServer.ok("clazz_list", classes(store, req)));

        server.route("/open/jzt/message/list.vpage", req -> {
            List<Object> all = (List<Object>) ChatRoutes.catalogue().get("announcements");
            String last = req.param("last_id", "0");
            int start = 0;
            for (int i = 0; i < all.size(); i++) if (last.equals(((Map<String, Object>) all.get(i)).get("id"))) start = i + 1;
            int unread = all.size();
            for (Object r : store.values("chat_announcement_replies")) {
                for (int i = 0; i < all.size(); i++) {
                    if (((Map<String, Object>) all.get(i)).get("id").equals(((Map<String, Object>) r).get("announcement_id"))) unread = Math.min(unread, i);
                }
            }
            return StubServer.ok("list", new ArrayList<>(all.subList(Math.min(start, all.size()), Math.min(start + 3, all.size()))),
                    "notify_list", new ArrayList<>(all.subList(0, Math.min(2, all.size()))),
                    "total", all.size(), "unread_count", unread);
        });

        server.route("/v1/parent/selfstudy/share.vpage", req -> {
            String target = req.param("share_target", "");
            String level = req.param("clazz_level", "");
            return StubServer.ok("share_title", target + (level.isEmpty() ? "" : " " + level),
                    "share_content", req.param("self_study_type", ""),
                    "share_url", "/view/mobile/parent/selfstudy/share.vpage?type=" + req.param("self_study_type", "")
                            + "&target=" + target + "&clazz_level=" + level);
        });
    }

    @SuppressWarnings("unchecked")
    private static List<Object> classes(Store store, StubServer.Request req) {
        String session = req.param("session_key", "");
        String userId = null;
        for (Object u : store.values("users")) {
            if (session.equals(((Map<String, Object>) u).get("session_key"))) {
                userId = String.valueOf(((Number) ((Map<String, Object>) u).get("user_id")).longValue());
            }
        }
        List<Object> classes = new ArrayList<>();
        for (String id : ((Map<String, Object>) ChatRoutes.catalogue().get("chat_groups")).keySet()) {
            Map<String, Object> group;
            try {
                group = ChatRoutes.group(store, id);
            } catch (StubServer.HttpError dissolved) {
                continue;
            }
            if (userId != null && ((List<Object>) group.get("members")).contains(userId)) {
                Map<String, Object> item = new java.util.LinkedHashMap<>();
                item.put("clazz_id", id);
                item.put("clazz_name", group.get("name"));
                classes.add(item);
            }
        }
        return classes;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> books() {
        return (List<Map<String, Object>>) PointreadRoutes.catalogue().get("books");
    }

    private VersionsRoutes() {
    }
}
