/*
 * Opens the homework web page through ParentNavigator as a signed-in parent and calls its
 * JavaScript bridge "external" directly with an innerJump payload. It then checks that the screen
 * started is ParentHwThreeActivity and that its status view shows the report. The main looper is
 * idled after the jump and while polling, because the start and the feed's views come from work
 * posted to the main thread.
 */
package com.sybelio.jzt.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.activity.ParentCommonWebViewActivity;
import com.sybelio.jzt.activity.hkdynamic.ParentHwThreeActivity;
import com.sybelio.jzt.pointread.PointReadTesting;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.web.WebTesting;
import com.sybelio.jzt.webkit.ParentCommonJsCallNativeInterface;
import com.sybelio.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A page's innerJump "homeworkDynamic" opens the child's study status with its credit report rows. */
@RunWith(AppTestRunner.class)
public class HomeworkFeedScreenTest {

    @Test
    public void pageOpensTheFeedWithItsReportRows() throws Exception {
        PointReadTesting.startApp();
        PointReadTesting.signIn("20011", "sk-feed", "30011");
        // A bare Activity is the caller, so the web page's start intent can be read from its
        // shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ParentNavigator.openWebViewByUrl(caller, StubServer.get().baseUrl() + "/view/mobile/parent/homework/index.vpage");
        ParentCommonWebViewActivity page = Robolectric.buildActivity(ParentCommonWebViewActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        WebView web = WebTesting.find(page.getWindow().getDecorView());
        ((ParentCommonJsCallNativeInterface) shadowOf(web).getJavascriptInterface("external"))
                .innerJump("{\"name\":\"homeworkDynamic\",\"params\":\"{\\\"sid\\\":\\\"30011\\\",\\\"studentName\\\":\\\"小明\\\"}\"}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(ParentHwThreeActivity.class.getName(), opened.getComponent().getClassName());
        ParentHwThreeActivity feed = Robolectric.buildActivity(ParentHwThreeActivity.class, opened).setup().get();
        // A one-element array, so the polling lambda can keep the view it found.
        View[] status = {null};
        PointReadTesting.await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return (status[0] = feed.getWindow().getDecorView().findViewById(R.id.parent_hw_top_status)) != null;
        });
        assertEquals("优秀", ((TextView) status[0]).getText().toString());
        // The status background must be a GradientDrawable built in code, not some other drawable
        // type.
        assertEquals(GradientDrawable.class, status[0].getBackground().getClass());
    }
}
