/*
 * Drives StudyTrackWebViewActivity through three checks: the URL it loads for the child id stored
 * in preferences, the error view and its retry, and the pay handoff through the page's JavaScript
 * interface registered as external. Payment goes through the Alipay PayTask, whose result status
 * the test sets, and unpaidAgain resets that status to null after each test. waitForStart idles
 * the main looper and polls the shadow activity for a started intent until a deadline, so no start
 * reads as null rather than failing at once.
 */
package com.sybelio.jzt.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.alipay.sdk.app.PayTask;
import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.settings.StudyTrackWebViewActivity;
import com.sybelio.jzt.pay.PayResultActivity;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.jzt.view.pay.ParentPayManager;
import com.sybelio.jzt.webkit.WebViewJsCallNativeInterface;
import com.sybelio.stubserver.StubServer;
import com.sybelio.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The study-track page (a MyBaseWebViewActivity): it opens the selected child's track, offers a
 * retry when the page fails, and pays an order the page hands over (Alipay answers unpaid unless
 * the test says otherwise).
 */
@RunWith(AppTestRunner.class)
public class StudyTrackPageTest {

    @After
    public void unpaidAgain() {
        // Clears the status set for the paid run, so later tests start from the unpaid answer.
        PayTask.setResultStatus(null);
    }

    private static Intent waitForStart(StudyTrackWebViewActivity page, long ms) throws Exception {
        // The deadline is in wall-clock milliseconds, so a 1500 wait shows that no activity
        // started within that time.
        long end = System.currentTimeMillis() + ms;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            // Idling runs work posted to the main thread, such as the delivery of the pay result,
            // before the next check for a started activity.
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(page).getNextStartedActivity();
            // A short sleep lets background threads make progress between polls.
            Thread.sleep(10);
        }
        return next;
    }

    @Test
    public void opensTheChildsTrackRetriesAfterAnErrorAndPaysTheOrderThePageHandsOver() throws Exception {
        // The selected child id is stored before the page is created, because it ends up in the
        // sid parameter of the loaded URL.
        PreferenceUtils.putString("shared_preferences_set", "shared_preferences_select_child_user_id", "4001");
        StudyTrackWebViewActivity page = Robolectric.buildActivity(StudyTrackWebViewActivity.class).setup().get();
        WebView web = page.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        // The loaded URL is passed as the message, so a failure shows what was actually loaded.
        assertTrue(url, url.startsWith(AppConfig.BASE_URL + "/parentMobile/home/studyTrack.vpage?sid=4001"));

        // Simulates a failed load: the error view switches to ERROR and the WebView is hidden.
        page.onPageError(url);
        CustomErrorInfoView error = page.findViewById(R.id.error_view);
        assertEquals(CustomErrorInfoView.ErrorViewState.ERROR, error.getState());
        assertEquals(View.GONE, web.getVisibility());
        // Loading a different URL first makes the retry's reload show up as a new last loaded URL.
        web.loadUrl("about:blank");
        // The retry button is found by type among the error view's children, and every Button
        // child is clicked.
        for (int i = 0; i < error.getChildCount(); i++) {
            if (error.getChildAt(i) instanceof Button) {
                error.getChildAt(i).performClick(); // the error view's retry
            }
        }
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/parentMobile/home/studyTrack.vpage?sid=4001"));

        Map<String, Object> order = new LinkedHashMap<>();
        order.put("isPay", false);
        order.put("name", "学习报告");
        order.put("price", "9.90");
        StubServer.get().store.table("orders").put("o-31", order);
        // The interface is fetched from the shadow WebView under the name the page registered it
        // with.
        WebViewJsCallNativeInterface external = (WebViewJsCallNativeInterface) shadowOf(web).getJavascriptInterface("external");
        // left without paying: no result screen
        external.handlePayResult("{\"orderId\":\"o-31\",\"orderType\":\"report\",\"payType\":1}");
        // The 1500 ms window bounds how long the test checks that no result screen appears.
        assertNull(waitForStart(page, 1500));
        // paid in the pay app: the result screen asks about the page's order
        PayTask.setResultStatus("9000");
        external.handlePayResult("{\"orderId\":\"o-31\",\"orderType\":\"report\",\"payType\":1}");
        // A longer window, since the result screen starts only after the pay answer has been
        // processed.
        Intent result = waitForStart(page, 10000);
        assertNotNull(result);
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        // The handover left the page's order id on the shared ParentPayManager singleton.
        assertEquals("o-31", ParentPayManager.Companion.getInstance().getOrderId());
    }
}
