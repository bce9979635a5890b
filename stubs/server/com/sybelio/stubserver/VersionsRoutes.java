/* Endpoints of the stand-in back end (stubs/server) that the screens of other versions (issue 19)
 * need: the older textbook chooser's books of a grade and subject (from the point-read catalogue,
 * stubs/server/data/pointread.json), its change of textbook (kept in the Store's
 * "versions_books": session_key + "/" + subject -> book id) and its share text for a page; the
 * older class picker's classes: the chat groups (ChatRoutes) that the signed-in parent (the
 * "users" row of the request's session_key) is a member of. */
package com.sybelio.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class VersionsRoutes {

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
