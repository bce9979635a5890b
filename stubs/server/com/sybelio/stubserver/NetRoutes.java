/* Endpoints of the stand-in back end (stubs/server) that part "foundation-net" needs: the signed-in
 * parent's user info (the account sync of the main screen). The account state lives in the Store,
 * shared with the login endpoints of part "account":
 *   "users"     user id (String) -> {user_id (number), user_mobile, name, img_url, session_key
 *               (the current session), student_ids (list of student id Strings), any further
 *               MyInfoItem field (user_type, jpush_tags, parent_password_exist, ...)}
 *   "sessions"  session key -> user id (String); a login adds one (openSession)
 *   "students"  student id (String) -> {student_id (number), real_name, callname, img_url,
 *               student_ktwelve, student_had_clazz, ...Student fields}
 *   "sms_codes" phone -> the last SMS code issued to it (String)
 * Requests carry the signed parameters (session_key, app_key, sig, ...); the signature is not
 * checked. An unknown session key answers errorCode 900 ("sign in again"). */
package com.sybelio.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class NetRoutes {

    static final int ERROR_SESSION = 900;

    static void register(StubServer server) {
        final Store store = server.store;

        server.route("/v1/parent/getUserInfo.vpage", req -> {
            Map<String, Object> user = userOfSession(store, req.param("session_key", ""));
            if (user == null) {
                return StubServer.error(ERROR_SESSION, "登录已过期，请重新登录");
            }
            Map<String, Object> out = StubServer.ok();
            for (Map.Entry<String, Object> e : user.entrySet()) {
                if (!"student_ids".equals(e.getKey()) && !"password".equals(e.getKey())) {
                    out.put(e.getKey(), e.getValue());
                }
            }
            out.put("session_key", req.param("session_key"));
            out.put("students", studentsOf(store, user));
            return out;
        });
    }

    /** The user a session key belongs to, or null. */
    static Map<String, Object> userOfSession(Store store, String sessionKey) {
        Object userId = sessionKey.isEmpty() ? null : store.table("sessions").get(sessionKey);
        Object user = userId == null ? null : store.table("users").get(String.valueOf(userId));
        return map(user);
    }

    /** Opens a new session for a user (a login) and returns its key. */
    static String openSession(Store store, String userId) {
        String key = UUID.randomUUID().toString().replace("-", "");
        store.table("sessions").put(key, userId);
        Map<String, Object> user = map(store.table("users").get(userId));
        if (user != null) {
            user.put("session_key", key);
        }
        return key;
    }

    static List<Object> studentsOf(Store store, Map<String, Object> user) {
        List<Object> out = new ArrayList<>();
        Object ids = user.get("student_ids");
        if (ids instanceof List) {
            for (Object id : (List<?>) ids) {
                Object student = store.table("students").get(String.valueOf(id));
                if (student != null) {
                    out.add(student);
                }
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : null;
    }

    private NetRoutes() {
    }
}
