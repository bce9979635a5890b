/*
 * Holds module identifier constants for statistics in a companion object, so callers use them as
 * ParentStatisticsModule.NAME. Most values are opaque codes, with a trailing Chinese comment
 * naming the module.
 */
package com.sybelio.jzt.statistics

class ParentStatisticsModule {
    companion object {
        const val S0_DEFAULT_VALUE = "default"
        const val MODULE_ADD_CHILD = "m_I4YTOf01"//添加孩子
        const val MODULE_GLOBAL = "m_mJOVpgSN"//全局
        const val MODULE_HW_DY = "m_vmgHkNHi"//作业抖音
        const val MODULE_LIVE_CENTER = "m_f1kSDnHG"//直播中心
        const val MODULE_LOCATION = "m_9XJv2o5u"//定位模块
        const val MODULE_LOGIN = "m_1dib82tl"//登录
        const val MODULE_MYCENTER_STUDENT_SETTING =
            "m_tPaX5lQp"
        const val MODULE_PARENT_CIRCLE = "m_sKPgJhZm"//家长圈
        const val MODULE_PARENT_STUDY_PLAN_RECOMMEND = "m_xyPn4umzGf"//课后推荐课
        const val MODULE_PAY_SETTING = "m_AAX73REi3Q"//支付
        /**
         * Unlike the others, this value is readable text rather than an opaque code.
         */
        const val MODULE_BROWSER_OPEN_APP = "module_browser_open_app"//H5页面拉对应的app
        const val MODULE_STUDY_PLAN_CARD = "m_l6fUbZzGkA"//学情首页作业卡片
        const val MODULE_STUDY_PROGRESS = "m_bFN4LbKdMT"//学习进度
        const val MODULE_STUDY_PRO_HOMEWORK_CARD = "m_Og4azoheoS"//专属作业卡片
        /**
         * Same value as MODULE_GLOBAL, so these two modules cannot be told apart by this id.
         */
        const val MODULE_STUDY_RESOURCE = "m_mJOVpgSN"//资源
        const val MODULE_STUDY_SCORE = "m_NXnP0GJddn"//考试成绩
        const val MODULE_USER_CENTER = "m_sQN9Duwp"//用户中心
    }
}
