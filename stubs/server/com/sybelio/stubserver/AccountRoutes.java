/* Endpoints of the stand-in back end (stubs/server) that part "account" needs: SMS and image
 * codes, login and registration, children (add, bind, password, points, limits, permissions),
 * classes by teacher, notices and study apps. Parents live in the "users" table (keyed by
 * user_id), issued codes in "sms_codes" (mobile -> code) and "captchas" (token -> text), children
 * in "students" (student_id -> record); teachers, study apps and the first children come from
 * stubs/server/data/account.json. A session is found by the session_key that each request carries. */
package com.sybelio.stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Registers the account endpoints, each returning a StubServer.ok or StubServer.error map, except
 * the captcha route, which returns PNG bytes. Parents are found by scanning the users table for a
 * mobile, a union_id or the session_key that openSession sets anew on each call. A captcha text is
 * removed at its first check, while an SMS code stays valid until a new one is issued for that
 * phone. The seed file is loaded by data() when first needed, and its children go into the
 * students table only under ids still free.
 */
final class AccountRoutes {
    private static final Random RANDOM = new Random();

    static void register(final StubServer server) {
        final Store store = server.store;

        // ---- codes
        server.route("/captcha", req -> {
            String text = String.valueOf(1000 + RANDOM.nextInt(9000));
            store.table("captchas").put(req.param("token", ""), text);
            return captchaImage(text);
        });
        server.route("/v1/user/parent/login/verifycode/get.vpage", req -> issueCode(store, req.param("mobile")));
        server.route("/v1/user/register/channel_c_student/verifycode/get.vpage", req -> issueCode(store, req.param("mobile")));
        server.route("/v1/user/forgotpassword/verifycode/get.vpage", req -> issueCode(store, req.param("mobile")));
        server.route("/v2/user/parent/verifycode/get.vpage", req -> {
            if (!captchaOk(store, req)) return StubServer.error(30011, "图形验证码错误");
            return issueCode(store, req.param("user_code"));
        });
        server.route("/v2/user/parent/id/verifycode/get.vpage", req -> {
            if (!captchaOk(store, req)) return StubServer.error(30011, "图形验证码错误");
            Map<String, Object> user = (Map<String, Object>) store.table("users").get(req.param("user_id", "-"));
            if (user == null) return StubServer.error(30012, "用户不存在");
            return issueCode(store, (String) user.get("mobile"));
        });
        server.route("/v1/parent/verifycodeBindMobile.vpage", req -> {
            Map<String, Object> user = (Map<String, Object>) store.table("users").get(req.param("user_id", "-"));
            if (user == null) return StubServer.error(30012, "用户不存在");
            return issueCode(store, (String) user.get("mobile"));
        });

        // A notice the server holds for the app (table "server_notice", key "current"), if any.
        server.route("/v1/parent/server/notice.vpage", req -> {
            Map<String, Object> notice = (Map<String, Object>) store.table("server_notice").get("current");
            if (notice == null) return StubServer.ok("is_update", false);
            Map<String, Object> out = StubServer.ok("is_update", true);
            out.putAll(notice);
            return out;
        });

        // ---- login and registration
        server.route("/v1/parent/applogin.vpage", req -> {
            String mobile = req.param("mobile", "");
            Map<String, Object> user = userByMobile(store, mobile);
            if (req.param("password") != null) {
                if (user == null || !req.param("password").equals(user.get("password"))) {
                    return StubServer.error(30021, "账号或密码错误");
                }
            } else if (!codeOk(store, mobile, req.param("verify_code"))) {
                return StubServer.error(30020, "验证码错误，请重新输入");
            }
            boolean created = user == null;
            if (created) user = newUser(store, mobile);
            openSession(user);
            // A new parent goes on to add a child; one with children is logged in.
            return info(store, user, created || children(store, user).isEmpty() ? 2 : 0);
        });
        server.route("/v2/parent/login.vpage", req -> {
            String mobile = req.param("mobile", "");
            String unionId = req.param("union_id", "");
            Map<String, Object> user;
            if (!mobile.isEmpty()) {
                if (!codeOk(store, mobile, req.param("verify_code"))) {
                    return StubServer.error(30020, "验证码错误，请重新输入");
                }
                user = userByMobile(store, mobile);
                if (user == null) user = newUser(store, mobile);
                Object bound = user.get("union_id");
                // The phone is bound to another WeChat: ask before rebinding.
                if (!unionId.isEmpty() && bound != null && !"".equals(bound) && !unionId.equals(bound)) {
                    return info(store, user, 3);
                }
                if (!unionId.isEmpty()) user.put("union_id", unionId);
            } else {
                user = userByUnion(store, unionId);
                // An unknown WeChat account must first give a phone number.
                if (user == null) return info(store, null, 2);
            }
            openSession(user);
            return info(store, user, 0);
        });
        server.route("/v2/parent/update_wechat.vpage", req -> {
            Map<String, Object> user = userByMobile(store, req.param("mobile", ""));
            if (user == null) return StubServer.error(30012, "用户不存在");
            user.put("union_id", req.param("union_id", ""));
            openSession(user);
            return info(store, user, 0);
        });
        server.route("/v2/parent/register.vpage", req -> {
            String mobile = req.param("mobile", "");
            Map<String, Object> user = userByMobile(store, mobile);
            if (user == null) return StubServer.error(30012, "请先获取验证码登录");
            user.put("parent_is_create", true);
            // The children whose accounts already name this phone as their parent's are bound.
            data(store);
            for (Object s : store.values("students")) {
                if (mobile.equals(((Map<String, Object>) s).get("parent_mobile"))) link(user, (Map<String, Object>) s);
            }
            openSession(user);
            return info(store, user, 0);
        });
        server.route("/v1/parent/verifypassword.vpage", req -> {
            Map<String, Object> student = studentByAccount(store, req.param("account", ""));
            if (student == null || !String.valueOf(student.get("password")).equals(req.param("password"))) {
                return StubServer.error(30031, "学生账号或密码错误");
            }
            Map<String, Object> user = session(store, req);
            if (user != null) link(user, student);
            return StubServer.ok("student_id", String.valueOf(student.get("student_id")), "need_load_identity", true);
        });
        server.route("/v1/parent/ucenter/resetchildpwd.vpage", req -> resetPassword(store, req));
        server.route("/v1/user/password/update.vpage", req -> resetPassword(store, req));
        // The code goes to the typed phone, or to the phone of the parent account named by user_id.
        server.route("/v1/user/moblie/parent/bindMoblie.vpage", req -> {
            Map<String, Object> user = (Map<String, Object>) store.table("users").get(req.param("user_id", "-"));
            return issueCode(store, req.param("mobile", user == null ? "" : (String) user.get("mobile")));
        });
        server.route("/v1/parent/verifyandbindandlogin.vpage", req -> {
            String mobile = req.param("mobile", "");
            if (!codeOk(store, mobile, req.param("verify_code"))) return StubServer.error(30020, "验证码错误，请重新输入");
            Map<String, Object> user = (Map<String, Object>) store.table("users").get(req.param("user_id", "-"));
            if (user == null) user = userByMobile(store, mobile);
            if (user == null) user = newUser(store, mobile);
            user.put("mobile", mobile);
            data(store);
            Map<String, Object> student = (Map<String, Object>) store.table("students").get(req.param("sid", "-"));
            if (student != null) link(user, student);
            openSession(user);
            return info(store, user, 0);
        });
        server.route("/v1/parent/identity/verifyidentity.vpage", req -> {
            Map<String, Object> user = (Map<String, Object>) store.table("users").get(req.param("user_id", "-"));
            if (user == null) return StubServer.error(30012, "用户不存在");
            if (!codeOk(store, (String) user.get("mobile"), req.param("verify_code"))) {
                return StubServer.error(30020, "验证码错误，请重新输入");
            }
            openSession(user);
            return info(store, user, 0);
        });
        // The parent's avatar (multipart: session_key, the picture): kept by size; its address is new each time.
        server.route("/v2/parent/uploadavatar.vpage", req -> {
            String body = new String(req.body, StandardCharsets.ISO_8859_1);
            java.util.regex.Matcher key = java.util.regex.Pattern
                    .compile("name=\"session_key\"\r\n\r\n([^\r]*)\r\n").matcher(body);
            Map<String, Object> user = null;
            if (key.find()) {
                for (Object o : store.values("users")) {
                    if (key.group(1).equals(((Map<String, Object>) o).get("session_key"))) user = (Map<String, Object>) o;
                }
            }
            if (user == null) return StubServer.error(900, "请重新登录");
            String url = "/avatar/" + user.get("user_id") + "-" + store.nextId() + ".jpg";
            user.put("img_url", url);
            user.put("avatar_bytes", req.body.length);
            return StubServer.ok("img_url", url);
        });
        server.route("/v1/parent/getUserInfo.vpage", req -> {
            Map<String, Object> user = session(store, req);
            if (user == null) return StubServer.error(900, "请重新登录");
            return info(store, user, 0);
        });

        // ---- children
        server.route("/v2/parent/validate_mobile_channel_c_student.vpage", req -> {
            Map<String, Object> user = session(store, req);
            if (user == null) return StubServer.error(900, "请重新登录");
            data(store);
            for (Object o : store.values("students")) {
                Map<String, Object> s = (Map<String, Object>) o;
                if (user.get("mobile").equals(s.get("parent_mobile")) && !children(store, user).contains(s)) {
                    return StubServer.ok("show_exist_student", true, "student_id", String.valueOf(s.get("student_id")),
                            "student_name", s.get("real_name"), "img_url", "", "channel_c_input_phone", false);
                }
            }
            return StubServer.ok("show_exist_student", false, "channel_c_input_phone", true);
        });
        server.route("/v2/parent/register_channel_c_student.vpage", req -> {
            Map<String, Object> user = session(store, req);
            if (user == null) return StubServer.error(900, "请重新登录");
            String mobile = req.param("mobile", "");
            if (!codeOk(store, mobile, req.param("verify_code"))) return StubServer.error(30020, "验证码错误，请重新输入");
            Map<String, Object> child = new Gson().fromJson(req.param("register_json", "{}"),
                    new TypeToken<Map<String, Object>>() { }.getType());
            Map<String, Object> s = new LinkedHashMap<>();
            String sid = String.valueOf(store.nextId());
            s.put("student_id", sid);
            Object name = child == null ? null : child.containsKey("real_name") ? child.get("real_name") : child.get("name");
            s.put("real_name", name == null ? "" : name);
            s.put("password", String.valueOf(100000 + RANDOM.nextInt(900000)));
            s.put("mobile", mobile);
            s.put("parent_mobile", user.get("mobile"));
            s.put("integral", 0L);
            store.table("students").put(sid, s);
            link(user, s);
            return StubServer.ok("student_id", sid);
        });
        server.route("/v1/parent/identity/bind_identity.vpage", req -> {
            Map<String, Object> user = session(store, req);
            if (user == null) return StubServer.error(900, "请重新登录");
            data(store);
            Map<String, Object> s = (Map<String, Object>) store.table("students").get(req.param("sid", "-"));
            // Only a child registered under this parent's phone, or already bound, can be bound.
            if (s == null || !(user.get("mobile").equals(s.get("parent_mobile")) || children(store, user).contains(s))) {
                return StubServer.error(30033, "无法绑定该孩子");
            }
            link(user, s);
            s.put("identity_" + user.get("user_id"), req.param("identity", "OTHER"));
            return StubServer.ok("student_id", String.valueOf(s.get("student_id")));
        });
        server.route("/v1/parent/addchild.vpage", req -> {
            Map<String, Object> user = session(store, req);
            if (user == null) return StubServer.error(900, "请重新登录");
            Map<String, Object> student = studentByAccount(store, req.param("account", ""));
            if (student == null || !String.valueOf(student.get("password")).equals(req.param("password"))) {
                return StubServer.error(30031, "学生账号或密码错误");
            }
            link(user, student);
            return StubServer.ok("student_id", String.valueOf(student.get("student_id")), "need_load_identity", false);
        });
        server.route("/v1/parent/ucenter/getUserIntegral.vpage", req -> {
            Map<String, Object> s = ownChild(store, req);
            if (s == null) return StubServer.error(30032, "没有这个孩子");
            return StubServer.ok("integral", s.get("integral"));
        });
        server.route("/v1/parent/ucenter/authority/setting.vpage", req -> {
            Map<String, Object> s = ownChild(store, req);
            if (s == null) return StubServer.error(30032, "没有这个孩子");
            return StubServer.ok("pay_limit_approve", !flag(s, "pay_limit"), "free_pay_show", true,
                    "fariyland_approve", !flag(s, "fairyland_close"), "integral_fairyland_approve", !flag(s, "integral_fairyland_close"),
                    "fairyland_show", true, "vap_approve", !flag(s, "vap_close"), "vap_show", true,
                    "use_time_show", true, "use_app_time", num(s.get("use_app_time")),
                    "single_use_time_show", true, "single_use_app_time", num(s.get("single_use_app_time")));
        });
        childSetting(server, "/v2/parent/child/app_use_time/update.vpage", "use_app_time", "use_time");
        childSetting(server, "/v2/parent/child/app_use_once_time/update.vpage", "single_use_app_time", "use_time");
        childSetting(server, "/v2/parent/child/close_integral_fairyland/update.vpage", "integral_fairyland_close", "allow");
        childSetting(server, "/v2/parent/child/pay_limit/update.vpage", "pay_limit", "allow");
        childSetting(server, "/v2/parent/child/vap_close/update.vpage", "vap_close", "allow");
        childSetting(server, "/v2/parent/child/fairyland_close/update.vpage", "fairyland_close", "allow");

        // ---- classes
        server.route("/v1/parent/school_clazz/get_teacher_clazz.vpage", req -> {
            Map<String, Object> t = (Map<String, Object>) data(store).get("teachers").get(req.param("teacher_id", "-"));
            if (t == null) return StubServer.error(30041, "没有找到这位老师");
            return StubServer.ok("teacher_id", num(req.param("teacher_id")), "teacher_name", t.get("teacher_name"),
                    "school_name", t.get("school_name"), "subject", t.get("subject"), "clazz_list", t.get("clazz_list"));
        });
        server.route("/v1/parent/school_clazz/joinsystemclazz.vpage", req -> {
            Map<String, Object> s = ownChild(store, req);
            if (s == null) return StubServer.error(30032, "没有这个孩子");
            List<Object> clazzes = (List<Object>) s.computeIfAbsent("clazz_ids", k -> new ArrayList<Object>());
            String clazzId = req.param("clazz_id", "");
            if (clazzes.contains(clazzId)) return StubServer.error(30042, "孩子已在这个班级");
            clazzes.add(clazzId);
            return StubServer.ok();
        });

        // ---- notices and study apps
        server.route("/v1/parent/message/list.api", req -> {
            Map<String, Object> user = session(store, req);
            if (user == null) return StubServer.error(900, "请重新登录");
            List<Object> all = (List<Object>) user.computeIfAbsent("notices", k -> new ArrayList<Object>(
                    (List<Object>) data(store).get("notices").get("list")));
            int page = (int) num(req.param("page", "0"));
            int size = (int) num(req.param("size", "10"));
            int from = Math.min(all.size(), Math.max(0, page * size)); // pages count from 0
            int to = Math.min(all.size(), from + size);
            return StubServer.ok("message_list", all.subList(from, to), "page", page, "has_more", to < all.size());
        });
        server.route("/v2/parent/study/all_study_resource.vpage", req ->
                StubServer.ok("data", data(store).get("study").get("list")));
    }

    /** A child's password (by its parent, "sid") or the parent's own (phone number and its SMS code). */
    private static Object resetPassword(Store store, StubServer.Request req) {
        if (req.param("sid") != null) { // a child's password, by its parent
            Map<String, Object> s = ownChild(store, req);
            if (s == null) return StubServer.error(30032, "没有这个孩子");
            s.put("password", req.param("password", ""));
            return StubServer.ok();
        }
        String mobile = req.param("mobile", "");
        Map<String, Object> user = userByMobile(store, mobile);
        if (user == null) return StubServer.error(30012, "用户不存在");
        if (!codeOk(store, mobile, req.param("verify_code"))) return StubServer.error(30020, "验证码错误，请重新输入");
        user.put("password", req.param("password", ""));
        return StubServer.ok();
    }

    private static void childSetting(StubServer server, String path, final String field, final String param) {
        final Store store = server.store;
        server.route(path, req -> {
            Map<String, Object> s = ownChild(store, req);
            if (s == null) return StubServer.error(30032, "没有这个孩子");
            String v = req.param(param, "");
            // "allow" switches the permission on, so the stored "closed" flag is its opposite.
            s.put(field, "allow".equals(param) ? (Object) !Boolean.parseBoolean(v) : (Object) num(v));
            return StubServer.ok();
        });
    }

    // ---- codes

    /** Issues a fresh six-digit code for the phone; only that code is then accepted. */
    static Object issueCode(Store store, String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) return StubServer.error(30001, "请输入正确的手机号");
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        store.table("sms_codes").put(mobile, code);
        // The SMS itself: the start (jzt.sms.print) shows it, as the phone would.
        if (Boolean.getBoolean("jzt.sms.print")) System.out.println("   sms to " + mobile + ": 您的验证码是" + code + "，请勿告诉他人。");
        return StubServer.ok("result_code", "success");
    }

    private static boolean codeOk(Store store, String mobile, String code) {
        return code != null && mobile != null && code.equals(store.table("sms_codes").get(mobile));
    }

    private static boolean captchaOk(Store store, StubServer.Request req) {
        Object text = store.table("captchas").remove(req.param("captchaToken", "-"));
        return text != null && text.equals(req.param("captchaCode"));
    }

    private static byte[] captchaImage(String text) throws Exception {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 24));
        g.drawString(text, 18, 28);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- users and children

    private static Map<String, Object> newUser(Store store, String mobile) {
        Map<String, Object> user = new LinkedHashMap<>();
        long id = store.nextId();
        user.put("user_id", id);
        user.put("mobile", mobile);
        user.put("students", new ArrayList<Object>());
        store.table("users").put(String.valueOf(id), user);
        return user;
    }

    private static void openSession(Map<String, Object> user) {
        user.put("session_key", Long.toHexString(RANDOM.nextLong()) + Long.toHexString(System.nanoTime()));
    }

    private static Map<String, Object> session(Store store, StubServer.Request req) {
        String key = req.param("session_key", "");
        if (key.isEmpty()) return null;
        for (Object o : store.values("users")) {
            if (key.equals(((Map<String, Object>) o).get("session_key"))) return (Map<String, Object>) o;
        }
        return null;
    }

    private static Map<String, Object> userByMobile(Store store, String mobile) {
        for (Object o : store.values("users")) {
            if (mobile.equals(((Map<String, Object>) o).get("mobile"))) return (Map<String, Object>) o;
        }
        return null;
    }

    private static Map<String, Object> userByUnion(Store store, String unionId) {
        if (unionId.isEmpty()) return null;
        for (Object o : store.values("users")) {
            if (unionId.equals(((Map<String, Object>) o).get("union_id"))) return (Map<String, Object>) o;
        }
        return null;
    }

    private static Map<String, Object> studentByAccount(Store store, String account) {
        data(store);
        Object s = store.table("students").get(account);
        return (Map<String, Object>) s;
    }

    private static void link(Map<String, Object> user, Map<String, Object> student) {
        List<Object> ids = (List<Object>) user.computeIfAbsent("students", k -> new ArrayList<Object>());
        String sid = String.valueOf(student.get("student_id"));
        if (!ids.contains(sid)) ids.add(sid);
    }

    private static List<Map<String, Object>> children(Store store, Map<String, Object> user) {
        data(store);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object id : (List<Object>) user.get("students")) {
            Object s = store.table("students").get(String.valueOf(id));
            if (s != null) out.add((Map<String, Object>) s);
        }
        return out;
    }

    /** The logged-in parent's child named by the "sid" parameter, or null. */
    private static Map<String, Object> ownChild(Store store, StubServer.Request req) {
        Map<String, Object> user = session(store, req);
        if (user == null) return null;
        for (Map<String, Object> s : children(store, user)) {
            if (String.valueOf(s.get("student_id")).equals(req.param("sid"))) return s;
        }
        return null;
    }

    /** The login answer: the parent's info, as the app's MyInfoItem reads it. */
    private static Map<String, Object> info(Store store, Map<String, Object> user, int step) {
        Map<String, Object> m = StubServer.ok("register_next_step_type", step);
        if (user == null) return m;
        List<Map<String, Object>> students = new ArrayList<>();
        for (Map<String, Object> s : children(store, user)) {
            Map<String, Object> child = new LinkedHashMap<>(mapOf("student_id", num(s.get("student_id")), "real_name", s.get("real_name")));
            for (String k : new String[]{"callname", "student_ktwelve", "student_had_clazz"}) {
                if (s.get(k) != null) child.put(k, s.get(k));
            }
            students.add(child);
        }
        m.put("user_id", user.get("user_id"));
        m.put("session_key", user.get("session_key"));
        m.put("mobile", user.get("mobile"));
        m.put("user_mobile", user.get("mobile"));
        m.put("img_url", user.get("img_url"));
        m.put("students", students);
        m.put("student_id", students.isEmpty() ? "" : String.valueOf(students.get(0).get("student_id")));
        m.put("parent_is_create", Boolean.TRUE.equals(user.get("parent_is_create")));
        m.put("jpush_tags", "parent,user_" + user.get("user_id"));
        m.put("yiqixue_session_key", user.get("yiqixue_session_key"));
        m.put("parent_contain_gray", Boolean.TRUE.equals(user.get("parent_contain_gray")));
        m.put("parent_password_exist", user.get("pay_password") != null);
        m.put("need_load_identity", Boolean.TRUE.equals(user.get("need_load_identity")));
        return m;
    }

    // ---- data file

    /** The seed data of stubs/server/data/account.json, loaded once into the store. */
    private static Map<String, Map<String, Object>> data(Store store) {
        Map<String, Object> seed = store.table("account_seed");
        if (seed.isEmpty()) {
            Map<String, Object> json = (Map<String, Object>) whole(new Gson().fromJson(readData(),
                    new TypeToken<Map<String, Object>>() { }.getType()));
            Map<String, Object> teachers = (Map<String, Object>) json.get("teachers");
            seed.put("teachers", teachers);
            seed.put("notices", mapOf("list", json.get("notices")));
            seed.put("study", mapOf("list", json.get("study_apps")));
            for (Object o : (List<Object>) json.get("students")) {
                Map<String, Object> s = new LinkedHashMap<>((Map<String, Object>) o);
                s.put("student_id", String.valueOf(num(s.get("student_id"))));
                store.table("students").putIfAbsent((String) s.get("student_id"), s);
            }
        }
        return (Map<String, Map<String, Object>>) (Map) seed;
    }

    private static String readData() {
        try {
            File f = new File("stubs/server/data/account.json");
            if (f.exists()) return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            try (InputStream in = AccountRoutes.class.getResourceAsStream("/data/account.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new IllegalStateException("stubs/server/data/account.json", e);
        }
    }

    /** The data file's numbers as whole numbers (Gson reads every JSON number as a double). */
    private static Object whole(Object o) {
        if (o instanceof Double) return ((Double) o).longValue();
        if (o instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) m.put(e.getKey(), whole(e.getValue()));
            return m;
        }
        if (o instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object x : (List<Object>) o) l.add(whole(x));
            return l;
        }
        return o;
    }

    private static boolean flag(Map<String, Object> s, String key) {
        return Boolean.TRUE.equals(s.get(key));
    }

    private static long num(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        try {
            return (long) Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, Object> mapOf(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }

    private AccountRoutes() {
    }
}
