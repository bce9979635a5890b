package com.sybelio.jzt.view

// 广告常量

/**
 * 曝光检测消息
 */
const val MSG_EXPOSURE_2_S = 3003

/**
 * 日志标记
 */
const val TAG = "CommonAdParentView"

/**
 * 广告类型：普通
 */
const val  AD_TYPE_NORMAL = 0

/**
 * 广告类型：UP_20
 */
const val  AD_TYPE_UP_20 = 1
