/* Endpoints of the stand-in back end (stubs/server) that part "ai" needs: the AI English course.
 * The course catalogue (courses, units, lessons, questions) comes from stubs/server/data/ai.json;
 * what happens to a user lives in the Store: "ai_paid" (sid -> true: the course is bought; only a
 * test sets it, so the course home answers the purchase gate "401" otherwise), "ai_course" (sid ->
 * chosen course id), "ai_results" (sid|lessonId -> {star, finished}), "ai_answers" (id -> posted
 * answer data), "ai_collect" (id -> collected options), "ai_shares" (sid -> check-in count),
 * "ai_names" (sid -> child's name). */
package com.sybelio.stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AiRoutes {

    static void register(final StubServer server) {
        final Store store = server.store;

        // course home: purchase gate, today's lesson card, web page addresses
        server.route("/chips/v2/content/dailycontent.vpage", req -> {
            String sid = sid(req);
            Map<String, Object> info = new LinkedHashMap<>();
            if (!Boolean.TRUE.equals(store.table("ai_paid").get(sid))) {
                info.put("data", "401");
                info.put("redirect", server.baseUrl() + "/view/mobile/parent/parent_ai/buy");
                return info;
            }
            Map<String, Object> book = book(store, sid);
            Map<String, Object> unit = unit(book, req.param("unitId"));
            Map<String, Object> card = null;
            int finished = 0;
            for (Object o : list(unit.get("lessons"))) {
                Map<String, Object> lesson = map(o);
                Map<String, Object> r = map(store.table("ai_results").get(sid + "|" + lesson.get("id")));
                if (r != null && Boolean.TRUE.equals(r.get("finished"))) {
                    finished++;
                } else if (card == null) {
                    card = lesson;
                }
            }
            if (card == null) {
                card = map(list(unit.get("lessons")).get(list(unit.get("lessons")).size() - 1));
            }
            Map<String, Object> r = map(store.table("ai_results").get(sid + "|" + card.get("id")));
            Map<String, Object> classInfo = new LinkedHashMap<>();
            classInfo.put("id", card.get("id"));
            classInfo.put("bookId", book.get("bookId"));
            classInfo.put("typeDesc", card.get("lessonTypeDesc"));
            classInfo.put("type", card.get("lessonType"));
            classInfo.put("finished", r != null && Boolean.TRUE.equals(r.get("finished")));
            classInfo.put("star", r == null ? null : r.get("star"));
            classInfo.put("rank", finished + 1);
            classInfo.put("cardTitle", card.get("cardTitle"));
            classInfo.put("cardDescription", card.get("cardDescription"));
            info.put("data", "ok");
            info.put("classStatus", "InTime");
            info.put("className", book.get("className"));
            info.put("beginDate", book.get("beginDate"));
            info.put("userName", store.table("ai_names").get(sid));
            info.put("checkIn", store.table("ai_shares").get(sid) != null);
            info.put("added", 3);
            info.put("voiceRatio", "1.4f");
            info.put("studyNumber", finished);
            info.put("sentenceNumber", store.table("ai_answers").size());
            info.put("mapUrl", server.baseUrl() + "/view/mobile/parent/parent_ai/map");
            info.put("summaryUrl", server.baseUrl() + "/view/mobile/parent/parent_ai/summary");
            info.put("classInfo", classInfo);
            return info;
        });

        // lessons of a unit with lock / finished / stars
        server.route("/chips/v2/content/unitdetail.vpage", req -> {
            String sid = sid(req);
            Map<String, Object> book = book(store, sid);
            Map<String, Object> unit = unit(book, req.param("unitId"));
            List<Object> lessons = new ArrayList<>();
            boolean open = true;
            for (Object o : list(unit.get("lessons"))) {
                Map<String, Object> lesson = map(o);
                Map<String, Object> r = map(store.table("ai_results").get(sid + "|" + lesson.get("id")));
                boolean done = r != null && Boolean.TRUE.equals(r.get("finished"));
                Map<String, Object> row = new LinkedHashMap<>();
                for (String k : new String[]{"id", "name", "lessonType", "lessonTypeDesc"}) row.put(k, lesson.get(k));
                row.put("finished", done);
                row.put("lock", !open);
                row.put("star", r == null ? null : r.get("star"));
                lessons.add(row);
                open = done;
            }
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("unitId", unit.get("unitId"));
            detail.put("bookId", book.get("bookId"));
            detail.put("trial", false);
            detail.put("goals", unit.get("goals"));
            detail.put("goalAudio", unit.get("goalAudio"));
            detail.put("lessons", lessons);
            return detail;
        });

        // the questions of a lesson; jsonData goes out as text, as the app parses it again
        server.route("/chips/v2/content/questionlist.vpage", req -> {
            String sid = sid(req);
            Map<String, Object> book = book(store, sid);
            Map<String, Object> unit = unit(book, req.param("unitId"));
            for (Object o : list(unit.get("lessons"))) {
                Map<String, Object> lesson = map(o);
                if (!String.valueOf(lesson.get("id")).equals(req.param("id"))) continue;
                List<Object> questions = new ArrayList<>();
                for (Object q : list(lesson.get("questions"))) {
                    Map<String, Object> question = new LinkedHashMap<>(map(q));
                    question.put("jsonData", GSON.toJson(question.get("jsonData")));
                    questions.add(question);
                }
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("lessonId", lesson.get("id"));
                out.put("unitId", unit.get("unitId"));
                out.put("bookId", book.get("bookId"));
                out.put("lessonType", lesson.get("lessonType"));
                out.put("goal", lesson.get("cardDescription"));
                out.put("questions", questions);
                return out;
            }
            return StubServer.error(404, "no such lesson");
        });

        // an answered question; the lesson's last one finishes it, with stars from the scores
        StubServer.Handler processResult = req -> {
            String sid = sid(req);
            Map<String, Object> data = GSON.fromJson(req.param("data", "{}"), new TypeToken<Map<String, Object>>() { }.getType());
            store.table("ai_answers").put(String.valueOf(store.nextId()), data);
            String key = sid + "|" + data.get("lessonId");
            Map<String, Object> r = map(store.table("ai_results").get(key));
            if (r == null) {
                r = new LinkedHashMap<>();
                r.put("total", 0.0);
                r.put("count", 0.0);
                store.table("ai_results").put(key, r);
            }
            Object score = data.get("score");
            double s = score instanceof Number ? ((Number) score).doubleValue() : Boolean.TRUE.equals(data.get("master")) ? 100 : 0;
            r.put("total", ((Number) r.get("total")).doubleValue() + s);
            r.put("count", ((Number) r.get("count")).doubleValue() + 1);
            int star = stars(((Number) r.get("total")).doubleValue() / ((Number) r.get("count")).doubleValue());
            boolean end = Boolean.TRUE.equals(data.get("unitLast")) || Boolean.TRUE.equals(data.get("lessonLast"));
            if (end) {
                r.put("finished", true);
                r.put("star", star);
            }
            return StubServer.ok("star", star, "end", end, "tip", end ? "Lesson finished" : null);
        };
        server.route("/chips/v2/content/processresult.vpage", processResult);
        server.route("/ai/1.0/processresult.vpage", processResult);

        server.route("/chips/v2/data/collect.vpage", req -> {
            store.table("ai_collect").put(String.valueOf(store.nextId()), new LinkedHashMap<>(req.params));
            return StubServer.ok();
        });

        // lesson center: the courses and the chosen one
        server.route("/ai/center/course/my.vpage", req -> {
            String chosen = chosen(store, sid(req));
            List<Object> courses = new ArrayList<>();
            for (Object o : list(catalogue().get("courses"))) {
                Map<String, Object> c = new LinkedHashMap<>(map(o));
                c.put("active", chosen.equals(c.get("id")));
                courses.add(c);
            }
            return StubServer.ok("courseList", courses);
        });
        server.route("/ai/center/course/change.vpage", req -> {
            for (Object o : list(catalogue().get("courses"))) {
                Map<String, Object> c = map(o);
                if (String.valueOf(c.get("id")).equals(req.param("id"))) {
                    if ("Expired".equals(c.get("status"))) return StubServer.error(4001, "course expired");
                    store.table("ai_course").put(sid(req), c.get("id"));
                    return StubServer.ok();
                }
            }
            return StubServer.error(404, "no such course");
        });

        server.route("/v1/user/update.vpage", req -> {
            String name = req.param("nick_name");
            if (name == null || name.trim().isEmpty()) return StubServer.error(400, "name is empty");
            store.table("ai_names").put(sid(req), name.trim());
            return StubServer.ok();
        });

        // daily check-in share: what to share, then the share done
        server.route("/chips/v2/share/info.vpage", req -> StubServer.ok("title", "I studied English today",
                "message", "Day " + (store.table("ai_shares").size() + 1), "icon", "", "url", server.baseUrl() + "/view/mobile/parent/parent_ai/share"));
        server.route("/chips/v2/user/share.vpage", req -> {
            Object n = store.table("ai_shares").get(sid(req));
            store.table("ai_shares").put(sid(req), n == null ? 1 : ((Number) n).intValue() + 1);
            return StubServer.ok("message", "Checked in");
        });
    }

    private static final Gson GSON = new Gson();

    private static String sid(StubServer.Request req) {
        return req.param("sid", req.param("session_key", "guest"));
    }

    private static String chosen(Store store, String sid) {
        Object c = store.table("ai_course").get(sid);
        return c == null ? "c1" : String.valueOf(c);
    }

    private static Map<String, Object> book(Store store, String sid) throws Exception {
        return map(map(catalogue().get("books")).get(chosen(store, sid)));
    }

    private static Map<String, Object> unit(Map<String, Object> book, String unitId) {
        List<Object> units = list(book.get("units"));
        for (Object o : units) {
            if (String.valueOf(map(o).get("unitId")).equals(unitId)) return map(o);
        }
        return map(units.get(0));
    }

    static int stars(double average) {
        return average >= 86 ? 3 : average >= 61 ? 2 : average >= 41 ? 1 : 0;
    }

    private static Map<String, Object> catalogue() throws Exception {
        return StubServer.dataJson("ai.json");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o == null ? new ArrayList<>() : (List<Object>) o;
    }

    private AiRoutes() {
    }
}
