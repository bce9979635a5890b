/*
 * These are the request code, result code and extra key for choosing repeat days.
 */
package com.sybelio.jzt.remind

const val SELECT_REQUEST_CODE = 1000
const val SELECT_RESULT_CODE = 1001
const val SELECT_REMIDE_REPEAT_ITEM = "SELECT_REMIDE_REPEAT_ITEM"
