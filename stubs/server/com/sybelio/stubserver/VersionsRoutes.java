/* Endpoints of the stand-in back end (stubs/server) that the screens of other versions (issue 19)
 * need: the older textbook chooser's books of a grade and subject (from the point-read catalogue,
 * stubs/server/data/pointread.json), its change of textbook (kept in the Store's
 * "versions_books": session_key + "/" + subject -> book id) and its share text for a page. */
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
    private static List<Map<String, Object>> books() {
        return (List<Map<String, Object>>) PointreadRoutes.catalogue().get("books");
    }

    private VersionsRoutes() {
    }
}
