/*
 * Holds constant string keys: three keys for the login flow, plus "sid", "sname" and
 * "open_source".
 */
package com.sybelio.jzt.constant

class ParentActivityKeyContent {
    companion object {
        // 登录过程中带上手机号码
        const val LOGIN_CODE_KEY_PHONE = "login_code_key_phone"

        // 登录过程中是否传PID
        const val LOGIN_CODE_KEY_IS_PID_SEND = "login_code_key_is_pid_send"

        // 登录过程中带上PID
        const val LOGIN_CODE_KEY_PID = "login_code_key_pid"

        /**
         * Unlike the login keys, these values are short literals rather than the constant's name
         * in lowercase.
         */
        const val KEY_HW_INTENT_KEY_SID = "sid"
        const val KEY_HW_INTENT_KEY_SNAME = "sname"
        const val KEY_HW_INTENT_KEY_SOURCE = "open_source"
    }
}
