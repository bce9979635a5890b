package com.sybelio.jzt.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.dialog.CustomAlertDialog;
import com.sybelio.jzt.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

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
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicInteger which = new AtomicInteger();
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
        assertEquals("确定", positive.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.custom_alert_dialog_negative_button).getVisibility());

        positive.performClick();
        assertEquals(DialogInterface.BUTTON_POSITIVE, which.get());
        assertFalse(dialog.isShowing());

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
}
