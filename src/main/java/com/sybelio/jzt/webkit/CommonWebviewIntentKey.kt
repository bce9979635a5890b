/*
 * Holds string constants in a companion object, so callers read them as
 * CommonWebviewIntentKey.KEY_... without an instance. Each is a const val, so Kotlin copies its
 * value into every place that uses it, and a changed value only reaches code that is recompiled.
 */
package com.sybelio.jzt.webkit

class CommonWebviewIntentKey {
    companion object{
        /**
         * The three WEBVIEW_LAYER_TYPE strings differ from one another and from every KEY_ string,
         * so an equality check cannot mix one up with another.
         */
        const val WEBVIEW_LAYER_TYPE_SOFT = "webview_software"
        const val WEBVIEW_LAYER_TYPE_HARDWARE = "webview_hardware"
        const  val WEBVIEW_LAYER_TYPE_NONE = "webview_layer_type_none"
        const  val KEY_SHOW_CLOSE = "show_close_bt"
        const  val KEY_LOAD_PARAMS = "load_params"
        const  val KEY_PARSE_ORIENTATION = "orientation"
        const  val KEY_FULL_SCREEN = "full_screen"
        const  val KEY_LOAD_URL = "load_url"
        const  val KEY_NEW_CORE = "new_web_core"
        /**
         * KEY_LOAD_TITLE and KEY_WEBVIEW_TITLE hold different strings, so a value stored under one
         * is not found under the other.
         */
        const  val KEY_LOAD_TITLE = "load_title"
        const  val KEY_WEBVIEW_REFER = "key_webview_refer"
        const  val KEY_WEBVIEW_HOMEWORK = "key_webview_homework"
        const  val KEY_SHARE_TYPE = "share_type"
        const  val KEY_SHARE_CONTENT = "share_content"
        const  val KEY_SHARE_URL = "share_url"
        const  val KEY_WEBVIEW_TITLE = "key_webview_title"
        const  val KEY_HEAD_VIEW_VISIBLE = "key_head_view_visible"
        const  val KEY_CAN_ROTATE = "key_can_rotate"
        const  val KEY_WEBVIEW_LAYER_STATUS = "webview_layer_status"
        const  val KEY_WEBVIEW_SCREEN_ON = "webview_screen_on"
        const  val KEY_HIDE_HEADER_VIEW = "hide_header_view"
        const  val KEY_IS_USER_PULL_TO_REFRESH = "key_is_user_pull_to_refresh"
        const  val KEY_IS_MAKE_MEASURE_SPEC = "key_is_make_measure_spec"




    }

}
