/*
 * Holds the route names used when opening screens from URIs. ParentARouterManager compares the
 * short names after it strips one leading slash from the URI path. The /common entries keep a
 * leading slash, in ARouter's path form.
 */
package com.sybelio.jzt.arouter

object ParentARouterPath {
    // 中转规则
    const val NATIVE_ROUTER_SCHEME_HOST = ""

    // 需要特殊处理的ANDROID ROUTER 提前解析 path
    const val NATIVE_PATH_MAIN = "main" //tab 筛选比较多

    const val NATIVE_PATH_WEB = "yq_web"

    const val NATIVE_PATH_POINT_READ = "point_read"

    const val NATIVE_PATH_BOOK_LISTEN = "book_listen"

    const val NATIVE_PATH_LISTEN_ALIAS = "book_listen"

    const val NATIVE_PATH_DUBBING = "dubbing"

    const val NATIVE_PATH_FRIESENGLISH = "friesenglish"

    /**
     * Shares NATIVE_ROUTER_SCHEME_HOST's value, so it matches wherever that name does.
     */
    const val NATIVE_PATH_TEXT_READ = NATIVE_ROUTER_SCHEME_HOST

    const val NATIVE_PATH_COMMON_YQ_SETTING = "/common/yq_setting"

    const val NATIVE_PATH_COMMON_YQ_CHECK_TOOLS = "/common/yq_check_tools"

    const val NATIVE_PATH_COMMON_YQ_ABOUT_US = "/common/yq_about_us"

    const val NATIVE_PATH_COMMON_YQ_MESSAGE_LIST = "/common/yq_message_list"

    const val NATIVE_PATH_COMMON_PIC_IDENT_TOOL = "/common/picture_ident_tool"

    const val NATIVE_PATH_HOMEWORK_STATUS_ORIGIN = "homework_notify"
}
