/*
 * Shows a wheel date or time picker dialog and reports the user's choice as a string formatted
 * with the caller's SimpleDateFormat pattern. showDatePickerFromTimestamps turns millisecond
 * timestamp strings into year, month and day bounds. showDatePicker clamps those bounds against
 * the current date before configuring a WheelDatePicker. showTimePicker instead seeds today's date
 * with an "HH:mm" style time. Both register a date-change listener that formats the Date and
 * passes it to OnDateSelectListener. DatePattern maps the integer TYPE_ codes to a wheel type and
 * a pattern, with YEAR_MONTH_DAY values as fallback.
 */
package com.sybelio.jzt.view;

import android.content.Context;

import com.sybelio.library.wheelview.listener.WheelChangeListener;
import com.sybelio.library.wheelview.picker.WheelDateConfig;
import com.sybelio.library.wheelview.picker.WheelDateConfig.WheelType;
import com.sybelio.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Has no instance state; every member is static, and each call builds and shows its own picker.
 */
public class  DatePickerHelper {

    /**
     * 选择时间日期回调接口
     */
    public interface OnDateSelectListener {
        /**
         * Receives the picked date already formatted with the pattern the caller passed to the
         * show method.
         */
        void onDateSelected(String date);
    }

    /**
     * Lower year bound that replaces any start year that is zero or negative.
     */
    public static final int MIN_YEAR = 1949;

    // 与 DatePattern 的 code 对应
    public static final int TYPE_HOUR_MIN = 0;
    public static final int TYPE_YEAR_MONTH_DAY = 1;
    public static final int TYPE_ALL = 2;
    public static final int TYPE_MONTH_DAY_HOUR_MIN = 3;
    public static final int TYPE_YEAR_MONTH = 4;
    public static final int TYPE_YEAR_MONTH_DAY_HOUR = 5;


    /**
     * Each constant ties one of the codes 0 to 5 (matching the TYPE_ constants above) to a wheel
     * layout and the format string that suits it.
     */
    public enum DatePattern {
        HOUR_MIN(WheelType.HOURS_MINS,0,"HH:mm"),
        YEAR_MONTH_DAY(WheelType.YEAR_MONTH_DAY,1,"yyyy-MM-dd"),
        ALL(WheelType.ALL,2,"yyyy-MM-dd HH:mm"),
        MONTH_DAY_HOUR_MIN(WheelType.MONTH_DAY_HOUR_MIN,3,"MM-dd HH:mm"),
        YEAR_MONTH(WheelType.YEAR_MONTH,4,"yyyy-MM"),
        YEAR_MONTH_DAY_HOUR(WheelType.YEAR_MONTH_DAY_HOUR,5,"yyyy-MM-dd HH");
        String pattern;
        WheelType wheelType;
        int code;
        DatePattern(WheelType wheelType,int code,String pattern){
            this.pattern=pattern;
            this.wheelType=wheelType;
            this.code=code;
        }

        /**
         * Linear search over the constants; an unknown code such as 7 falls back to "yyyy-MM-dd",
         * the same pattern as code 1.
         */
        public static String getPattern(int code){
            for (DatePattern datePattern : values()) {
                if (datePattern.code == code) {
                    return datePattern.pattern;
                }
            }
            return "yyyy-MM-dd";
        }

        /**
         * Unknown codes fall back to YEAR_MONTH_DAY, so both lookups agree with code 1 when the
         * code is not found.
         */
        public static WheelType getWheelType(int code){
            for (DatePattern datePattern : values()) {
                if (datePattern.code == code) {
                    return datePattern.wheelType;
                }
            }
            return WheelType.YEAR_MONTH_DAY;
        }
    }

    /**
     * 把时间戳显示为时间选择器
     *
     * @param context        上下文对象
     * @param startTimestamp 最小时间戳
     * @param endTimestamp   最大时间戳
     * @param timestamp      当前时间戳
     * @param type           {@link WheelType 显示标记}
     *               WheelType.ALL
     *               WheelType.MONTH_DAY_HOUR_MIN
     *               WheelType.YEAR_MONTH
     *               WheelType.HOURS_MINS
     *               WheelType.YEAR_MONTH_DAY
     * @param listener       {@link com.sybelio.jzt.view.DatePickerHelper.OnDateSelectListener 时间选择回调接口}
     */
    public static void showDatePickerFromTimestamps(Context context, String startTimestamp,
                                                    String endTimestamp, String timestamp, WheelType type, String pattern, final OnDateSelectListener listener) {
        Calendar c;
        // -1 marks a bound as absent; showDatePicker treats any value <= 0 as missing and
        // substitutes its own defaults.
        int startYear = -1;
        int startMonth = -1;
        int endMonth = -1;
        int startDay = -1;
        int endDay = -1;
        int endYear = -1;
        // Empty strings and the literal texts "null" and "undefined" count as no bound; any other
        // text must be a millisecond count or Long.parseLong throws NumberFormatException.
        if (!StringUtils.isEmpty(startTimestamp) && !"null".equals(startTimestamp) && !"undefined".equals(startTimestamp)) {
            c = Calendar.getInstance();
            c.setTimeInMillis(Long.parseLong(startTimestamp));
            startYear = c.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so +1 yields 1 to 12, e.g. March gives 2 and becomes
            // 3.
            startMonth = c.get(Calendar.MONTH) + 1;
            startDay = c.get(Calendar.DAY_OF_MONTH);
        }
        if (!StringUtils.isEmpty(endTimestamp) && !"null".equals(endTimestamp) && !"undefined".equals(endTimestamp)) {
            c = Calendar.getInstance();
            c.setTimeInMillis(Long.parseLong(endTimestamp));
            endYear = c.get(Calendar.YEAR);
            endMonth = c.get(Calendar.MONTH) + 1;
            endDay = c.get(Calendar.DAY_OF_MONTH);
        }
        // Only year, month and day reach the picker; the hour and minute of the start and end
        // timestamps are dropped.
        showDatePicker(context, startYear, endYear, startMonth, endMonth, startDay, endDay, timestamp, type,pattern, listener);
    }

    /**
     * time must not be null because it is split directly; no month or day range is set here, only
     * years.
     */
    public static void showTimePicker(Context context, int startYear, int endYear, String time, WheelType type, String pattern, final OnDateSelectListener listener) {
        final WheelDatePicker picker = new WheelDatePicker(context, type, false);
        Calendar nowDay = Calendar.getInstance();
        // Same year defaults as showDatePicker: 1949 for a non-positive start and the current year
        // for a non-positive end.
        startYear = startYear > 0 ? startYear : MIN_YEAR;
        endYear = endYear > 0 ? endYear : nowDay.get(Calendar.YEAR);
        picker.setYearRange(startYear, endYear);
        // "08:30" sets hour 8 and minute 30; a string without a colon keeps the current clock
        // time, and non-numeric parts throw NumberFormatException.
        String[] timeSplit = time.split(":");
        if (timeSplit != null && timeSplit.length > 1) {
            nowDay.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeSplit[0]));
            nowDay.set(Calendar.MINUTE, Integer.parseInt(timeSplit[1]));
        }
        // Zeroing seconds and milliseconds makes the initial time fall exactly on the minute.
        nowDay.set(Calendar.SECOND, 0);
        nowDay.set(Calendar.MILLISECOND, 0);
        picker.setTime(nowDay.getTime());
        picker.setCyclic(false);
        picker.setCancelable(true);
        picker.setOnDateChangeListener(new WheelDateConfig.DateChangeListener() {

            @Override
            public void onDateChanged(Date date) {
                // pattern and listener are captured by the callback, so listener must be non-null;
                // a fresh SimpleDateFormat is made on each change.
                SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                listener.onDateSelected(sdf.format(date));
            }
        });
        picker.setTextSize(16.0F);
        picker.show();
    }
    /**
     * 显示时间选择器
     *
     * @param context    上下文对象
     * @param startYear  开始年份
     * @param endYear    截止年份
     * @param startMonth 开始月份
     * @param endMonth   截止月份
     * @param startDay   开始时间
     * @param endDay     截止时间
     * @param timestamp  默认时间
     * @param type       {@link WheelType 显示标记}
     *                   WheelType.ALL
     *                   WheelType.MONTH_DAY_HOUR_MIN
     *                   WheelType.YEAR_MONTH
     *                   WheelType.HOURS_MINS
     *                   WheelType.YEAR_MONTH_DAY
     * @param pattern    显示的时间格式
     * @param listener   {@link com.sybelio.jzt.view.DatePickerHelper.OnDateSelectListener 时间选择回调接口}
     */
    public static void showDatePicker(Context context, int startYear, int endYear,
                                       int startMonth, int endMonth, int startDay,
                                       int endDay, String timestamp, WheelType type, String pattern,
                                       final OnDateSelectListener listener) {
        // nowDay is the reference point for all the clamping below and the default selection when
        // no timestamp is given.
        Calendar nowDay = Calendar.getInstance();
        nowDay.setTimeInMillis(System.currentTimeMillis());

        //年份
        if (startYear <= 0) {
            startYear = MIN_YEAR; //起始年份
        }

        //月份
        if (startMonth <= 0) {
            startMonth = 1; //起始默认月份
        } else if (startYear == nowDay.get(Calendar.YEAR) && startMonth > nowDay.get(Calendar.MONTH) + 1) {
            startMonth = nowDay.get(Calendar.MONTH) + 1; //起始默认月份
        }

        // The start day is pulled back to today only when the start year and month are both the
        // current ones, e.g. day 25 becomes 10 on the 10th.
        if (startDay <= 0) {
            startDay = 1; //起始默认天
        } else if (startYear == nowDay.get(Calendar.YEAR) && startMonth == nowDay.get(Calendar.MONTH) + 1
                && startDay > nowDay.get(Calendar.DAY_OF_MONTH)) {
            startDay = nowDay.get(Calendar.DAY_OF_MONTH); //起始默认天
        }


        // A missing or past end year becomes the current year, so the year range always reaches
        // this year, e.g. 2020 becomes the current year.
        if (endYear <= 0) {
            endYear = nowDay.get(Calendar.YEAR); //截止年份
        } else if (endYear < nowDay.get(Calendar.YEAR)) {
            endYear = nowDay.get(Calendar.YEAR);
        }
        //月份
        if (endMonth <= 0) {
            endMonth = nowDay.getMaximum(Calendar.MONTH) + 1; //截止默认月份
        } else if (endYear == nowDay.get(Calendar.YEAR) && endMonth < nowDay.get(Calendar.MONTH) + 1) {
            endMonth = nowDay.get(Calendar.MONTH) + 1;
        }

        // getMaximum(DATE) is the largest day any month can have (31 in Gregorian), not the last
        // day of endMonth; an earlier end day in the current month is raised to today.
        if (endDay <= 0) {
            endDay = nowDay.getMaximum(Calendar.DATE); //截止默认天
        } else if (endYear == nowDay.get(Calendar.YEAR) && endMonth == nowDay.get(Calendar.MONTH) + 1
                && endDay < nowDay.get(Calendar.DAY_OF_MONTH)) {
            endDay = nowDay.get(Calendar.DAY_OF_MONTH); //截止默认天
        }

        final WheelDatePicker picker = new WheelDatePicker(context, type,false);
        picker.setYearRange(startYear, endYear); //设置年份
        picker.setMonthDayRange(startMonth, endMonth, startDay, endDay);//设置月份和具体天
        // Without a usable timestamp the picker starts at now through setTime; otherwise the
        // parsed millisecond value goes through setSelectedTime.
        if (StringUtils.isEmpty(timestamp) || "null".equals(timestamp) || "undefined".equals(timestamp)) {
            picker.setTime(nowDay.getTime());
        } else {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(Long.parseLong(timestamp));
            picker.setSelectedTime(c.getTime());
        }

        picker.setCyclic(false);
        picker.setCancelable(true);

        // On every wheel scroll the first two wheels lose focus; any exception from that is caught
        // and printed so the scroll callback itself does not throw.
        picker.setOnWheelChangeListener(new WheelChangeListener() {
            @Override
            public void onWheelChanged(Object item) {
                try {
                    picker.getFirstWheel().clearFocus();//失去焦点
                    picker.getSecondWheel().clearFocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //监听日期变化
        picker.setOnDateChangeListener(new WheelDateConfig.DateChangeListener() {

            @Override
            public void onDateChanged(Date date) {
                SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                listener.onDateSelected(sdf.format(date));
            }
        });
        picker.setTextSize(16.0F);
        picker.show();
    }

}
