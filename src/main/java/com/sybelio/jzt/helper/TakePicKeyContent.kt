/*
 * Defines one top-level string key whose value equals its own name.
 */
package com.sybelio.jzt.helper

const val IS_TAKE_PIC_HW_SHOW = "IS_TAKE_PIC_HW_SHOW"
