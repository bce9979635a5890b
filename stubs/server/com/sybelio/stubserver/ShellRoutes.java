/* Endpoints of the stand-in back end (stubs/server) that part "shell" needs: the bottom-tab list
 * with its red dots and bubbles, the home tab's selected apps, the study-progress tab (my apps,
 * training cards, homework reports, weekly credit, reward), the me tab's function list, the
 * payment notice and the start-up homework popup. Catalogue content comes from
 * stubs/server/data/shell.json; what happens to a user lives in the Store: "shell_tab_news"
 * (id -> {tab_show_id, time, kind "number"|"dot", bubble}), "shell_hw_reports"
 * (id -> {student_id, ...report fields}; added to the catalogue's), "shell_popups" (id -> popup fields) and the account
 * part's "users" / "students" tables. */
package com.sybelio.stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ShellRoutes {

    static void register(final StubServer server) {
        final Store store = server.store;

        server.route("/v1/parent/ucenter/tab/list.vpage", req -> {
            Map<String, Object> data = catalogue();
            long since = parseLong(req.param("last_request_time", "0"));
            List<Map<String, Object>> tabs = new ArrayList<>();
            for (Object d : list(data.get("tabs"))) {
                Map<String, Object> def = map(d);
                Map<String, Object> tab = new LinkedHashMap<>(def);
                String id = String.valueOf(def.get("tab_show_id"));
                int numbers = 0;
                int dots = 0;
                long latest = -1;
                for (Object o : store.values("shell_tab_news")) {
                    Map<String, Object> news = map(o);
                    long time = parseLong(String.valueOf(news.get("time")));
                    if (!id.equals(String.valueOf(news.get("tab_show_id"))) || time <= since) continue;
                    if ("dot".equals(news.get("kind"))) dots++; else numbers++;
                    if (news.get("bubble") != null && time > latest) {
                        latest = time;
                        tab.put("tab_bubble_content", news.get("bubble"));
                        tab.put("tab_bubble_url", news.get("bubble_url"));
                        tab.put("tab_bubble_type", news.get("bubble_type"));
                    }
                }
                tab.put("tab_number_count", numbers);
                tab.put("tab_red_dot_count", dots);
                tab.put("tab_is_display", true);
                tabs.add(tab);
            }
            Object index = store.table("shell_settings").get("tab_index");
            return StubServer.ok("tab_index", index == null ? 0 : index,
                    "time_interval", data.get("tab_time_interval"), "tab_list", tabs);
        });

        server.route("/v2/parent/study/common.vpage", req ->
                StubServer.ok("common_app", catalogue().get("common_app")));

        server.route("/v2/parent/study/my_app.vpage", req ->
                StubServer.ok("my_app", catalogue().get("my_app")));

        server.route("/v2/parent/studyprogress/training_card_list.vpage", req -> {
            Map<String, Object> out = StubServer.ok();
            out.putAll(map(catalogue().get("training_cards")));
            return out;
        });

        server.route("/v2/parent/group_message/report.vpage", req -> {
            String sid = req.param("sid", "");
            List<Object> reports = new ArrayList<>();
            List<Object> all = new ArrayList<>(list(catalogue().get("hw_reports")));
            all.addAll(store.values("shell_hw_reports"));
            for (Object o : all) {
                if (sid.equals(String.valueOf(map(o).get("student_id")))) reports.add(o);
            }
            if (reports.isEmpty()) return StubServer.error(2004, "暂无作业报告");
            // The app reads message_list as a JSON text.
            return StubServer.ok("message_list", new Gson().toJson(reports));
        });

        server.route("/api/v3/achivement/credit/home.vpage", req -> {
            Map<String, Object> student = student(store, req.param("sid", ""));
            if (student == null) return StubServer.error(30031, "孩子不存在");
            double credit = student.get("integral") instanceof Number ? ((Number) student.get("integral")).doubleValue() : 0;
            List<Object> performs = list(catalogue().get("credit_perform"));
            String perform = String.valueOf(performs.get(credit >= 100 ? 2 : credit >= 50 ? 1 : 0));
            return StubServer.ok("studentId", String.valueOf(student.get("student_id")),
                    "real_name", student.get("real_name"), "credit", credit, "perform", perform, "show", true);
        });

        server.route("/v2/parent/reward/query.vpage", req -> {
            Map<String, Object> student = student(store, req.param("sid", ""));
            int count = 0;
            for (Object o : store.values("shell_rewards")) {
                if (student != null && String.valueOf(student.get("student_id")).equals(String.valueOf(map(o).get("student_id")))) count++;
            }
            return StubServer.ok("count", count, "reward_url", catalogue().get("reward_url"));
        });

        server.route("/v1/parent/ucenter/function/list.vpage", req -> {
            Map<String, Object> user = userBySession(store, req.param("session_key", ""));
            return StubServer.ok("user_info", user == null ? null : publicUser(user),
                    "operative_function_list", catalogue().get("functions"),
                    "advertisement_function_list", new ArrayList<Object>());
        });

        server.route("/api/v3/payment/notice.vpage", req -> {
            Map<String, Object> user = userBySession(store, req.param("session_key", ""));
            if (user == null || user.get("pay_password") != null) return StubServer.ok();
            return StubServer.ok("key", "pay_password", "content", "设置支付密码，保护账户安全",
                    "url", "/view/mobile/parent/payment/password.vpage");
        });

        server.route("/v1/parent/homework/popup.vpage", req -> {
            String sid = req.param("sid", "");
            for (Object o : store.values("shell_popups")) {
                Map<String, Object> popup = map(o);
                if (sid.equals(String.valueOf(popup.get("student_id")))) {
                    Map<String, Object> out = StubServer.ok();
                    out.putAll(popup);
                    return out;
                }
            }
            return StubServer.ok("show", false);
        });
    }

    private static Map<String, Object> student(Store store, String sid) throws Exception {
        Object o = store.table("students").get(sid);
        if (o != null) return map(o);
        for (Object s : list(AccountData.students())) {
            if (sid.equals(String.valueOf(map(s).get("student_id")).replace(".0", ""))) return map(s);
        }
        return null;
    }

    private static Map<String, Object> userBySession(Store store, String sessionKey) {
        for (Object o : store.values("users")) {
            Map<String, Object> user = map(o);
            if (!sessionKey.isEmpty() && sessionKey.equals(user.get("session_key"))) return user;
        }
        return null;
    }

    private static Map<String, Object> publicUser(Map<String, Object> user) {
        Map<String, Object> out = new LinkedHashMap<>(user);
        out.remove("password");
        out.remove("pay_password");
        return out;
    }

    private static Map<String, Object> cached;

    static synchronized Map<String, Object> catalogue() throws Exception {
        if (cached == null) {
            String text = new String(Files.readAllBytes(new File(dataDir(), "shell.json").toPath()), StandardCharsets.UTF_8);
            cached = new Gson().fromJson(text, new TypeToken<Map<String, Object>>() { }.getType());
        }
        return cached;
    }

    static File dataDir() {
        String dir = System.getProperty("jzt.server.data", "stubs/server/data");
        return new File(dir);
    }

    /** The first children that the account part's catalogue names (stubs/server/data/account.json). */
    private static final class AccountData {
        static Object students() throws Exception {
            File f = new File(dataDir(), "account.json");
            if (!f.exists()) return new ArrayList<Object>();
            Map<String, Object> m = new Gson().fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8),
                    new TypeToken<Map<String, Object>>() { }.getType());
            return m.get("students");
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<String, Object>();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<Object>();
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            try {
                return (long) Double.parseDouble(s.trim());
            } catch (Exception e2) {
                return 0;
            }
        }
    }

    private ShellRoutes() {
    }
}
