/*
 * Keeps one Calendar as the selected date, plus one wheel per field of the chosen type, in that
 * order. Every wheel change writes its field into the Calendar, then refresh clamps the date into
 * the year range and the first and last year's month/day bounds and rewrites every wheel's min,
 * max and value. The range and time setters call refresh too, so after any public call the wheels
 * match the Calendar. The wheel listener hears each raw wheel value; the date listener hears only
 * the final date, on confirm.
 */
package com.sybelio.jzt.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.sybelio.library.wheelview.listener.WheelChangeListener;
import com.sybelio.library.wheelview.picker.WheelDateConfig;
import com.sybelio.library.wheelview.picker.WheelDateConfig.WheelType;
import com.sybelio.library.wheelview.view.OptionsWheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The date/time picker of the web pages: one wheel per field of its type (year, month, day,
 * hour, minute), within the year range and the first/last year's month-day bounds; confirm hands
 * the picked date to the date listener.
 */
public class WheelDatePicker extends OptionsWheelView {

    /**
     * These are this class's own codes, not Calendar field constants; set and refresh map them to
     * Calendar fields, and any code other than YEAR to HOUR is treated as minute.
     */
    private static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MINUTE = 4;

    /**
     * Wheel i shows field fields[i]; the base class was built with exactly fields.length wheels.
     */
    private final int[] fields;
    private final Calendar shown = Calendar.getInstance();
    /**
     * The defaults bound no tighter than ordinary dates: the years 1970 to 2100, with the first
     * and last years whole.
     */
    private int startYear = 1970, endYear = 2100, startMonth = 1, endMonth = 12, startDay = 1, endDay = 31;
    private WheelChangeListener wheelChangeListener;
    private WheelDateConfig.DateChangeListener dateChangeListener;

    public WheelDatePicker(Context context, WheelType type, boolean showSeconds) {
        // The type decides which wheels exist and in what order; any type not listed in fieldsOf
        // gets all five fields.
        this(context, fieldsOf(type));
    }

    private WheelDatePicker(Context context, int[] fields) {
        super(context, fields.length);
        this.fields = fields;
        // Seconds and milliseconds are zeroed here and no wheel sets them, so dates from the
        // wheels are whole minutes unless setTime brings in other values.
        shown.set(Calendar.SECOND, 0);
        shown.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < fields.length; i++) {
            // The field is copied into a final local so that each anonymous listener keeps its own
            // wheel's field.
            final int field = fields[i];
            wheels.get(i).setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    set(field, newVal);
                    // refresh runs after every change because a new year or month can push the day
                    // or month out of bounds and changes the other wheels' ranges.
                    refresh();
                    if (wheelChangeListener != null) {
                        wheelChangeListener.onWheelChanged(newVal);
                    }
                }
            });
        }
        // Makes the wheels match the current time, clamped to the default ranges, before anything
        // else is set.
        refresh();
    }

    private static int[] fieldsOf(WheelType type) {
        switch (type) {
            case YEAR_MONTH_DAY:
                return new int[]{YEAR, MONTH, DAY};
            case YEAR_MONTH_DAY_HOUR:
                return new int[]{YEAR, MONTH, DAY, HOUR};
            case YEAR_MONTH:
                return new int[]{YEAR, MONTH};
            case MONTH_DAY_HOUR_MIN:
                return new int[]{MONTH, DAY, HOUR, MINUTE};
            case HOURS_MINS:
                return new int[]{HOUR, MINUTE};
            default:
                return new int[]{YEAR, MONTH, DAY, HOUR, MINUTE};
        }
    }

    public void setYearRange(int startYear, int endYear) {
        this.startYear = startYear;
        // An end year below the start is raised to the start, giving a one-year range; for
        // example, (2020, 2018) becomes 2020 to 2020.
        this.endYear = Math.max(startYear, endYear);
        refresh();
    }

    /** Month-day bounds of the first year (start) and of the last year (end). */
    public void setMonthDayRange(int startMonth, int endMonth, int startDay, int endDay) {
        // Months are 1 to 12, as shown on the wheel, not Calendar's 0-based months.
        this.startMonth = startMonth;
        this.endMonth = endMonth;
        this.startDay = startDay;
        this.endDay = endDay;
        refresh();
    }

    /**
     * refresh clamps the date, so getSelectedDate can differ from the date passed in.
     */
    public void setTime(Date date) {
        shown.setTime(date);
        refresh();
    }

    public void setSelectedTime(Date date) {
        setTime(date);
    }

    public void setOnWheelChangeListener(WheelChangeListener listener) {
        wheelChangeListener = listener;
    }

    public void setOnDateChangeListener(WheelDateConfig.DateChangeListener listener) {
        dateChangeListener = listener;
    }

    public Date getSelectedDate() {
        return shown.getTime();
    }

    @Override
    protected void onConfirm() {
        // The base confirm runs first, then the listener gets the Calendar's current date.
        super.onConfirm();
        if (dateChangeListener != null) {
            dateChangeListener.onDateChanged(shown.getTime());
        }
    }

    private void set(int field, int value) {
        switch (field) {
            case YEAR:
                int yearDay = shown.get(Calendar.DAY_OF_MONTH);
                // The day goes to 1 before the year changes so the lenient Calendar cannot roll
                // over. For example, 29 Feb 2020 moved to 2021 would become 1 Mar; here the day is
                // restored as min(29, 28) = 28.
                shown.set(Calendar.DAY_OF_MONTH, 1);
                shown.set(Calendar.YEAR, value);
                shown.set(Calendar.DAY_OF_MONTH, Math.min(yearDay, shown.getActualMaximum(Calendar.DAY_OF_MONTH)));
                break;
            case MONTH:
                int day = shown.get(Calendar.DAY_OF_MONTH);
                shown.set(Calendar.DAY_OF_MONTH, 1);
                // Wheel months are 1-based and Calendar's are 0-based, hence value - 1. The same
                // day-1 step turns 31 Jan moved to month 2 into 28 or 29 Feb rather than a day in
                // early March.
                shown.set(Calendar.MONTH, value - 1);
                shown.set(Calendar.DAY_OF_MONTH, Math.min(day, shown.getActualMaximum(Calendar.DAY_OF_MONTH)));
                break;
            case DAY:
                // No clamping is done here, because the day wheel's range already comes from
                // refresh.
                shown.set(Calendar.DAY_OF_MONTH, value);
                break;
            case HOUR:
                shown.set(Calendar.HOUR_OF_DAY, value);
                break;
            default:
                shown.set(Calendar.MINUTE, value);
                break;
        }
    }

    /** Keeps the shown date inside the bounds and gives each wheel its range and value. */
    private void refresh() {
        // The wanted day is saved before the day-1 reset so it can be restored once the year and
        // month are clamped.
        int wantedDay = shown.get(Calendar.DAY_OF_MONTH);
        int year = Math.max(startYear, Math.min(endYear, shown.get(Calendar.YEAR)));
        shown.set(Calendar.DAY_OF_MONTH, 1);
        shown.set(Calendar.YEAR, year);
        // Month limits apply only in the first and last years. With 2020 to 2022 and startMonth 6,
        // months run 6 to 12 in 2020 but 1 to 12 in 2021.
        int minMonth = year == startYear ? startMonth : 1;
        int maxMonth = year == endYear ? endMonth : 12;
        int month = Math.max(minMonth, Math.min(maxMonth, shown.get(Calendar.MONTH) + 1));
        shown.set(Calendar.MONTH, month - 1);
        int lastDay = shown.getActualMaximum(Calendar.DAY_OF_MONTH);
        // startDay applies only in the first month of the first year, and endDay only in the last
        // month of the last year.
        int minDay = year == startYear && month == minMonth ? startDay : 1;
        // lastDay caps the end day in short months: endDay 31 in a last month of June gives 30.
        int maxDay = Math.min(lastDay, year == endYear && month == maxMonth ? endDay : lastDay);
        int day = Math.max(minDay, Math.min(maxDay, wantedDay));
        shown.set(Calendar.DAY_OF_MONTH, day);
        List<int[]> ranges = new ArrayList<int[]>();
        // Ranges are built in the same order as fields, so range i belongs to wheel i.
        for (int field : fields) {
            switch (field) {
                case YEAR:
                    ranges.add(new int[]{startYear, endYear, year});
                    break;
                case MONTH:
                    ranges.add(new int[]{minMonth, maxMonth, month});
                    break;
                case DAY:
                    ranges.add(new int[]{minDay, maxDay, day});
                    break;
                case HOUR:
                    // Hour and minute wheels always span their full range; only the date part is
                    // clamped.
                    ranges.add(new int[]{0, 23, shown.get(Calendar.HOUR_OF_DAY)});
                    break;
                default:
                    ranges.add(new int[]{0, 59, shown.get(Calendar.MINUTE)});
                    break;
            }
        }
        for (int i = 0; i < ranges.size(); i++) {
            NumberPicker wheel = wheels.get(i);
            int[] r = ranges.get(i);
            // The value is set last because NumberPicker clamps it into the range it has at that
            // moment.
            wheel.setMinValue(r[0]);
            wheel.setMaxValue(r[1]);
            wheel.setValue(r[2]);
        }
    }
}
