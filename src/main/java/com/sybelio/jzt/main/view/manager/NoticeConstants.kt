/*
 * Top-level integer constants shared by the notice manager package.
 */
package com.sybelio.jzt.main.view.manager

const val PARENT_CHILD_NO_TAG = 2131297147
const val PARENT_NO_CHILD = 2131297041
const val PARENT_NO_PAY_PASSWORD = 3
