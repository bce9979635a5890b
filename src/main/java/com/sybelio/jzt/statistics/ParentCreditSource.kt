/*
 * Top-level source labels: two tab labels, plus push and h5.
 */
package com.sybelio.jzt.statistics

const val PARENT_CREDIT_SOURCE = "学情tab-学分"
const val PARENT_CREDIT_SOURCE_HW_REPORT = "学情tab-作业报告"
const val PARENT_CREDIT_SOURCE_PUSH = "push"
const val PARENT_CREDIT_SOURCE_H5 = "h5"
