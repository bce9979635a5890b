package com.sybelio.jzt.view.anim

// 贝塞尔曲线类型常量

/**
 * 一阶贝塞尔曲线
 */
const val BEZIER_CURVE_TYPE_ONE = 2

/**
 * 二阶贝塞尔曲线
 */
const val BEZIER_CURVE_TYPE_TWO = 3

/**
 * 三阶贝塞尔曲线
 */
const val BEZIER_CURVE_TYPE_THREE = 4
