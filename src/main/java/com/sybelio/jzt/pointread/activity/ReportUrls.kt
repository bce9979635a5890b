/*
 * Holds the default relative page paths for the read report board and rank views.
 */
package com.sybelio.jzt.pointread.activity

const val DEFAULT_BOARD_URL = "/view/mobile/parent/read_report/index.vpage"
const val DEFAULT_REPORT_URL = "/view/mobile/parent/read_report/rank.vpage"
