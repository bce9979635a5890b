package com.sybelio.jzt.pointread.view

// tab再次点击
const val POINT_READ_ADD_BOOK_TAB_RECLICK = -1
//按出版社
const val POINT_READ_ADD_BOOK_TAB_PRESS = 0
//按年级
const val POINT_READ_ADD_BOOK_TAB_GRADE = 1
