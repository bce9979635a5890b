package com.sybelio.jzt.pointread.view

// 底部栏操作类型

// 购买操作
const val FOOTER_OPER_TYPE_BUY = 0
// 添加操作
const val FOOTER_OPER_TYPE_ADD = 1
