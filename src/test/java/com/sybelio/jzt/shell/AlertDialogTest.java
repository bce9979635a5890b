/*
 * Three tests, each starting the app and building a Robolectric Activity to host the dialogs. The
 * first shows CustomAlertDialog in two forms: with only a positive listener, checked through its
 * view ids and a click, and with an empty title and only a negative listener, whose title and
 * divider must be hidden. The second builds a platform AlertDialog through DialogBuilder and
 * compares every text on screen, then checks setKeepOpen on a negative click. The third turns
 * WheelDatePicker's year wheel through the shadow's listener.
 */
package com.sybelio.jzt.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.dialog.CustomAlertDialog;
import com.sybelio.jzt.dialog.DialogBuilder;
import com.sybelio.jzt.view.WheelDatePicker;
import com.sybelio.library.wheelview.picker.WheelDateConfig;
import com.sybelio.jzt.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's alert (jzt.dialog.CustomAlertDialog, what the update check and the settings screen
 * show): title and message from its caller, default button texts, the negative button only
 * with a listener, and a positive click that closes it and reports BUTTON_POSITIVE.
 */
@Config(application = android.app.Application.class)
@RunWith(AppTestRunner.class)
public class AlertDialogTest {

    @Test
    public void alertShowsTextsAndReportsThePositiveClick() {
        ShellTesting.startApp();
        // setup() takes the activity through create, start and resume, so a dialog can attach to
        // its window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicInteger which = new AtomicInteger();
        // The fourth argument is the positive listener and the fifth the negative one; here only
        // the positive listener is given.
        CustomAlertDialog dialog = new CustomAlertDialog(activity, "发现新版本", "修复了一些问题",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int w) {
                        which.set(w);
                    }
                }, null, true);
        dialog.show();
        assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.alert_title_text)).getText().toString());
        assertEquals("修复了一些问题", ((TextView) dialog.findViewById(R.id.custom_alert_dialog_msg_text)).getText().toString());
        Button positive = (Button) dialog.findViewById(R.id.custom_alert_dialog_positive_button);
        // No button text was passed, so the default text shows.
        assertEquals("确定", positive.getText().toString());
        // The negative listener is null, and the negative button is gone.
        assertEquals(View.GONE, dialog.findViewById(R.id.custom_alert_dialog_negative_button).getVisibility());

        // performClick runs the handler synchronously, so which and isShowing can be checked right
        // after.
        positive.performClick();
        assertEquals(DialogInterface.BUTTON_POSITIVE, which.get());
        assertFalse(dialog.isShowing());

        // Empty title and a negative listener only; the assertions below expect the title and the
        // view_line divider hidden.
        CustomAlertDialog noTitle = new CustomAlertDialog(activity, "", "网络不给力", null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int w) {
                        which.set(w);
                    }
                }, true);
        noTitle.show();
        assertTrue(noTitle.isShowing());
        assertEquals(View.GONE, noTitle.findViewById(R.id.alert_title_text).getVisibility());
        assertEquals(View.GONE, noTitle.findViewById(R.id.view_line).getVisibility());
        Button negative = (Button) noTitle.findViewById(R.id.custom_alert_dialog_negative_button);
        assertEquals("取消", negative.getText().toString());
        negative.performClick();
        assertEquals(DialogInterface.BUTTON_NEGATIVE, which.get());
        assertFalse(noTitle.isShowing());
    }

    @Test
    public void builtAlertShowsNoNullForUnsetTextsAndAKeptOpenAlertStaysOnCancel() {
        ShellTesting.startApp();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the update offer of a forced version without a description
        AlertDialog offer = new DialogBuilder(activity).setTitle("发现新版本 3.9.3")
                .setPositiveButton("立即更新", null).create();
        offer.show();
        // Compared as a whole list, so any extra text, such as a message reading null, fails the
        // test.
        assertEquals(ShellTesting.list("发现新版本 3.9.3", "立即更新"), ShellTesting.texts(offer.getWindow().getDecorView()));

        final AtomicInteger which = new AtomicInteger();
        CustomAlertDialog kept = new CustomAlertDialog(activity, "", "正在上传，确定取消吗？", null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int w) {
                        which.set(w);
                    }
                }, true);
        // With keep-open set, the negative click still reports BUTTON_NEGATIVE, but the dialog
        // stays on screen.
        kept.setKeepOpen(true);
        kept.show();
        kept.findViewById(R.id.custom_alert_dialog_negative_button).performClick();
        assertEquals(DialogInterface.BUTTON_NEGATIVE, which.get());
        assertTrue(kept.isShowing());
    }

    @Test
    public void datePickerKeepsFebruaryWhenTheYearTurnsFromALeapYear() {
        ShellTesting.startApp();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelDatePicker picker = new WheelDatePicker(activity, WheelDateConfig.WheelType.YEAR_MONTH_DAY, false);
        Calendar date = Calendar.getInstance();
        // clear() resets every field, so only the date set next remains, with no leftover time of
        // day.
        date.clear();
        // February 29 exists here only because 2024 is a leap year.
        date.set(2024, Calendar.FEBRUARY, 29);
        picker.setTime(date.getTime());
        picker.show();

        // Takes the first NumberPicker found in the dialog's tree to be the year wheel.
        NumberPicker year = ShellTesting.find(picker.getWindow().getDecorView(), NumberPicker.class);
        year.setValue(2023);
        // setValue does not fire the change listener, so the test calls it directly with old value
        // 2024 and new value 2023.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, 2024, 2023);
        date.setTime(picker.getSelectedDate());
        assertEquals(2023, date.get(Calendar.YEAR));
        assertEquals(Calendar.FEBRUARY, date.get(Calendar.MONTH));
        // 2023 has no February 29, so the day clamps to 28 and the month stays February instead of
        // rolling over into March.
        assertEquals(28, date.get(Calendar.DAY_OF_MONTH));
    }
}
