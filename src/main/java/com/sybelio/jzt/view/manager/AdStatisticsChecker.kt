/*
 * Decides whether an ad request is counted again: show type 0 counts unless both times lie within
 * 4 hours and in the same 4-hour block measured from TimeUtils2.getBaseTime().
 */
package com.sybelio.jzt.view.manager

import com.sybelio.jzt.util.TimeUtils2

/**
 * 广告统计辅助类
 *
 */
object AdStatisticsChecker{



    /**
     * 是否重新统计
     *
     * @param nowTime  当前请求时间
     * @param lastTime 上一次请求时间
     * @return true：重新统计，false：改次数据不统计
     *
     */
    fun isReStatistics(adShowType: Int, nowTime: Long, lastTime: Long): Boolean {

        if (adShowType == 0) {
            val statisticsTime = 4 * 60 * 60 * 1000L
            // 两次请求在 4 小时内且落在同一个 4 小时时段时不统计
            if (nowTime - lastTime<=statisticsTime&&Math.floor(((nowTime  - TimeUtils2.getBaseTime()) / 3600000 /4).toDouble()) == Math.floor(((lastTime - TimeUtils2.getBaseTime()) / 3600000 /4).toDouble())){
                return false
            }
            // With base 0, last at 3.5 h and now at 4.5 h, blocks 0 and 1 differ, so true.
            return true
        } else {
            // Non-zero show types are never counted again.
            return false
        }
    }
}
