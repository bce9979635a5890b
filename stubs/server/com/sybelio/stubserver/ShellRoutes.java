/* Endpoints of the stand-in back end (stubs/server) that part "shell" needs: the bottom-tab list
 * with its red dots and bubbles, the home tab's selected apps, the study-progress tab (my apps,
 * training cards, homework reports, weekly credit, reward), the me tab's function list, the
 * payment notice and the start-up homework popup. Catalogue content comes from
 * stubs/server/data/shell.json; what happens to a user lives in the Store: "shell_tab_news"
 * (id -> {tab_show_id, time, kind "number"|"dot", bubble}), "shell_hw_reports"
 * (id -> {student_id, ...report fields}; added to the catalogue's), "shell_messages" (id -> {user_id,
 * kind "live"|other, read}), "shell_child_notices" (id -> {student_id, notify_id}), "shell_top_notices"
 * (id -> {notice_id, time, content, url}), "shell_settings" (tab_index, take_pic_gray, home_popup),
 * "shell_popups" (id -> popup fields) and the account
 * part's "users" / "students" tables. */
package com.sybelio.stubserver;

import com.google.gson.Gson;

import java.io.File;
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

        // "my apps" of the study-progress tab; shell_settings.my_app_down makes it answer an error
        // (the tab then shows the apps it cached)
        server.route("/v2/parent/study/my_app.vpage", req ->
                Boolean.TRUE.equals(store.table("shell_settings").get("my_app_down"))
                        ? StubServer.error(5001, "服务器开小差了")
                        : StubServer.ok("my_app", catalogue().get("my_app")));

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
            return StubServer.ok("user_info", user == null ? null : userInfo(store, user),
                    "student_function_list", catalogue().get("student_functions"),
                    "operative_function_list", catalogue().get("functions"),
                    "advertisement_function_list", new ArrayList<Object>());
        });

        server.route("/v1/appmessage/loadusernewmessage.vpage", req -> {
            Map<String, Object> user = userBySession(store, req.param("session_key", ""));
            if (user == null) return StubServer.error(30002, "请重新登录");
            int unread = 0;
            boolean live = false;
            for (Object o : store.values("shell_messages")) {
                Map<String, Object> m = map(o);
                if (!String.valueOf(user.get("user_id")).equals(String.valueOf(m.get("user_id")))
                        || Boolean.TRUE.equals(m.get("read"))) continue;
                if ("live".equals(m.get("kind"))) live = true; else unread++;
            }
            return StubServer.ok("new_message_count", unread, "live_notice", live);
        });

        // the video host resolver that web video playlists name (HostIpResolver asks <ip>/<path>/d?host=):
        // store "shell_video_dns" (host -> list of addresses)
        server.route("/video_dns/d", req -> {
            String host = req.param("host", "");
            Object ips = store.table("shell_video_dns").get(host);
            return StubServer.ok("host", host, "ips", ips == null ? new ArrayList<Object>() : ips);
        });

        // share content of a homework's video: store "shell_shares" (id -> {video_id, homework_id, share_*})
        server.route("/v1/parent/share/video_info.vpage", req -> {
            for (Object o : store.values("shell_shares")) {
                Map<String, Object> share = map(o);
                if (req.param("video_id", "").equals(String.valueOf(share.get("video_id")))
                        && req.param("homework_id", "").equals(String.valueOf(share.get("homework_id")))) {
                    Map<String, Object> out = StubServer.ok();
                    out.putAll(share);
                    return out;
                }
            }
            return StubServer.error(4004, "分享内容不存在");
        });

        server.route("/v1/user/ocr/ocr_gray.vpage", req -> {
            Object gray = store.table("shell_settings").get("take_pic_gray");
            boolean on = gray == null ? Boolean.TRUE.equals(catalogue().get("take_pic_gray")) : Boolean.TRUE.equals(gray);
            // "success" turns the take-photo entry on; any other result (not an error) turns it off.
            Map<String, Object> out = StubServer.ok();
            if (!on) out.put("result", "not_gray");
            return out;
        });

        server.route("/v2/parent/jxt/child_notify.vpage", req -> {
            Map<String, Object> user = userBySession(store, req.param("session_key", ""));
            Map<String, Object> latest = new LinkedHashMap<>();
            for (Object o : store.values("shell_child_notices")) {
                Map<String, Object> n = map(o);
                String sid = String.valueOf(n.get("student_id"));
                if (user != null && list(user.get("students")).contains(sid)) latest.put(sid, String.valueOf(n.get("notify_id")));
            }
            return StubServer.ok("child_notify", latest);
        });

        server.route("/v1/parent/ucenter/webview/config.vpage", req ->
                StubServer.ok("open_need_source", new Gson().toJson(catalogue().get("webview_configs"))));

        server.route("/v1/parent/popup/info.vpage", req -> {
            Object popup = store.table("shell_settings").get("home_popup");
            if (popup == null) return StubServer.ok();
            Map<String, Object> out = StubServer.ok();
            out.putAll(map(popup));
            return out;
        });

        server.route("/v1/parent/ad/slot.vpage", req -> {
            Map<String, Object> slots = map(catalogue().get("ad_slots"));
            Object ads = slots.get(req.param("slot_id", ""));
            return StubServer.ok("ad_info", ads == null ? new ArrayList<Object>() : ads);
        });

        server.route("/v1/parent/ad/list_new.vpage", req -> {
            List<Object> cards = list(catalogue().get("ad_list_new"));
            if (cards.isEmpty()) return StubServer.error(2002, "暂无内容");
            return StubServer.ok("list", new Gson().toJson(cards));
        });

        server.route("/v1/parent/getTopNotice.vpage", req -> {
            Map<String, Object> newest = null;
            for (Object o : store.values("shell_top_notices")) {
                Map<String, Object> n = map(o);
                if (newest == null || parseLong(String.valueOf(n.get("time"))) > parseLong(String.valueOf(newest.get("time")))) newest = n;
            }
            if (newest == null) return StubServer.ok();
            return StubServer.ok("notice_id", String.valueOf(newest.get("notice_id")), "content", newest.get("content"),
                    "url", newest.get("url"));
        });

        server.route("/v2/parent/jxtnews/search_news_v1.vpage", req -> {
            String tag = req.param("tag", "");
            List<Object> found = new ArrayList<>();
            for (Object o : list(catalogue().get("news"))) {
                Map<String, Object> n = map(o);
                if (!tag.isEmpty() && (String.valueOf(n.get("title")).contains(tag) || list(n.get("tags")).contains(tag))) found.add(n);
            }
            return StubServer.ok("news_list", found);
        });

        server.route("/v1/parent/study_planning/info.vpage", req -> {
            Map<String, Object> student = student(store, req.param("sid", ""));
            if (student == null) return StubServer.error(30031, "孩子不存在");
            Map<String, Object> out = StubServer.ok();
            out.putAll(map(catalogue().get("study_plan")));
            out.put("main_title", student.get("real_name") + "的学习计划");
            return out;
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

    /** The parent as the app's MyInfoItem reads it, with the children's records. */
    private static Map<String, Object> userInfo(Store store, Map<String, Object> user) throws Exception {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("user_id", user.get("user_id"));
        out.put("session_key", user.get("session_key"));
        out.put("mobile", user.get("mobile"));
        out.put("user_mobile", user.get("mobile"));
        out.put("parent_password_exist", user.get("pay_password") != null);
        out.put("parent_contain_gray", Boolean.TRUE.equals(user.get("parent_contain_gray")));
        out.put("yiqixue_session_key", user.get("yiqixue_session_key"));
        List<Object> students = new ArrayList<>();
        for (Object id : list(user.get("students"))) {
            Map<String, Object> s = student(store, String.valueOf(id));
            if (s == null) continue;
            Map<String, Object> child = new LinkedHashMap<>();
            child.put("student_id", parseLong(String.valueOf(s.get("student_id"))));
            child.put("real_name", s.get("real_name"));
            child.put("callname", s.get("callname"));
            child.put("student_ktwelve", s.get("student_ktwelve"));
            child.put("student_had_clazz", Boolean.TRUE.equals(s.get("student_had_clazz")));
            students.add(child);
        }
        out.put("students", students);
        return out;
    }

    private static Map<String, Object> cached;

    static synchronized Map<String, Object> catalogue() throws Exception {
        if (cached == null) {
            cached = StubServer.dataJson("shell.json");
        }
        return cached;
    }

    /** The first children that the account part's catalogue names (stubs/server/data/account.json). */
    private static final class AccountData {
        static Object students() throws Exception {
            if (!new File("stubs/server/data", "account.json").exists()) return new ArrayList<Object>();
            return StubServer.dataJson("account.json").get("students");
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
