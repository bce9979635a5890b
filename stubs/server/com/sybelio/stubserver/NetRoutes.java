/* Endpoints of the stand-in back end (stubs/server) that part "foundation-net" needs. The account
 * sync of the main screen (UserInfoManager.requestMyInfo -> /v1/parent/getUserInfo.vpage) is
 * answered by AccountRoutes, from the account state that the login endpoints keep in the Store:
 *   "users"     user id (String) -> {user_id (number), mobile, session_key (the current session;
 *               a login opens a new one), students (list of student id Strings), union_id, ...}
 *   "students"  student id (String) -> {student_id (number), real_name, ...Student fields}
 *   "sms_codes" mobile -> the last SMS code issued to it (String)
 * A request finds its user by the session_key it carries (signed in by SignedParamBuilder; the
 * signature is not checked); an unknown session answers errorCode 900. */
package com.sybelio.stubserver;

final class NetRoutes {
    static void register(StubServer server) {
    }

    private NetRoutes() {
    }
}
