package com.sybelio.jzt.remind;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * The study reminder: its repeat days (bitmask, see ParentRemindEditManager) and time of day, kept
 * in preferences. refresh() schedules the next reminder: an alarm that opens the app on the next
 * chosen day at that time (none when no day is chosen).
 */
public class RemindManager {
    private static final String PREFS = "parent_remind";
    private final Context context;
    private final SharedPreferences prefs;

    public RemindManager(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public int getRepeatDays() {
        return prefs.getInt("repeat_days", 0);
    }

    public void setRepeatDays(int bits) {
        prefs.edit().putInt("repeat_days", bits).apply();
    }

    /** Minutes after midnight; 19:00 unless set. */
    public int getMinuteOfDay() {
        return prefs.getInt("minute_of_day", 19 * 60);
    }

    public void refresh() {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (alarms == null || open == null) {
            return;
        }
        PendingIntent pending = PendingIntent.getActivity(context, 1000, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarms.cancel(pending);
        long next = nextTime(Calendar.getInstance());
        if (next > 0) {
            alarms.set(AlarmManager.RTC_WAKEUP, next, pending);
        }
    }

    /** The next chosen day at the reminder's time, after now; 0 when no day is chosen. */
    long nextTime(Calendar now) {
        int bits = getRepeatDays();
        for (int ahead = 0; ahead <= 7; ahead++) {
            Calendar at = (Calendar) now.clone();
            at.add(Calendar.DAY_OF_YEAR, ahead);
            at.set(Calendar.HOUR_OF_DAY, getMinuteOfDay() / 60);
            at.set(Calendar.MINUTE, getMinuteOfDay() % 60);
            at.set(Calendar.SECOND, 0);
            at.set(Calendar.MILLISECOND, 0);
            // Calendar counts Sunday as 1; the bitmask counts Monday as 0.
            int day = (at.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            if ((bits & (1 << day)) != 0 && at.after(now)) {
                return at.getTimeInMillis();
            }
        }
        return 0;
    }
}
