/*
 * Callback interface that reports a new year and month, with three integer flag constants valued 1
 * to 3.
 */
package com.sybelio.jzt.view;

public interface OnYearMonthChangeListener {

    static final int FLAG_FIRST = 1;
    static final int FLAG_SECOND = 2;
    static final int FLAG_THIRD = 3;

    /**
     * 时间发生变化
     */
    void onYearMonthChanged(int year, int month);
}
