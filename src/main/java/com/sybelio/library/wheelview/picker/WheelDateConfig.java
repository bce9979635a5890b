package com.sybelio.library.wheelview.picker;

import java.util.Date;

/**
 * The kinds of date wheels a date picker can show, and the listener of the picked date.
 */
public class WheelDateConfig {

    /** The wheels shown, in order. */
    public enum WheelType {
        ALL, YEAR_MONTH_DAY, YEAR_MONTH_DAY_HOUR, YEAR_MONTH, MONTH_DAY_HOUR_MIN, HOURS_MINS
    }

    /** Told the date when the picker's confirm button is pressed. */
    public interface DateChangeListener {
        void onDateChanged(Date date);
    }

    private WheelDateConfig() {
    }
}
