/*
 * Builds the customer service screen and checks the address it loads. It then calls the page's
 * "external" interface as the page would, presses back and fills in the rating dialog. The dialog
 * has no ids used here, so its views are reached by type and position through the find and collect
 * walk. The sent rating is read from the stub store's cs_evaluations table under the session id
 * the page gave.
 */
package com.sybelio.jzt.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RatingBar;

import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.R;
import com.sybelio.jzt.customerservice.CustomerServiceActiivty;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.testing.AppThreads;
import com.sybelio.jzt.webkit.OnCustomerServiceJsCallNativeInterface;
import com.sybelio.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Online customer service: the service page opens; once it allows rating, back asks for a rating that the server keeps. */
@RunWith(AppTestRunner.class)
public class CustomerServiceTest {

    /**
     * Returns the nth view of the given type, counting from 0, in the order collect lists them, or
     * null when there are fewer. nth is decremented only for matching views, so with RatingBar and
     * 1 the first RatingBar is skipped and the second returned.
     */
    private static <T extends View> T find(View view, Class<T> type, int nth) {
        java.util.List<View> all = new java.util.ArrayList<>();
        collect(view, all);
        for (View v : all) {
            if (type.isInstance(v) && nth-- == 0) {
                return type.cast(v);
            }
        }
        return null;
    }

    /**
     * Adds the view itself, then each child's subtree in child order, which is the order that
     * gives nth its meaning in find.
     */
    private static void collect(View view, java.util.List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    @Test
    public void theServicePageOpensAndBackAsksForARatingThatIsSent() throws Exception {
        CustomerServiceActiivty screen = Robolectric.buildActivity(CustomerServiceActiivty.class).setup().get();
        WebView web = screen.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(AppConfig.webBaseUrl + "/redirector/onlinecs_new.vpage?userId="));
        assertTrue(url, url.contains("fromType=" + AppConfig.appName));

        // the page names the session and allows rating through its JS object
        OnCustomerServiceJsCallNativeInterface page =
                (OnCustomerServiceJsCallNativeInterface) shadowOf(web).getJavascriptInterface("external");
        // Session s-9 and employee e-2 must come back in the stored evaluation; isCanShowDialog is
        // called before back, the order in which back brings up the rating dialog.
        page.getParameterFromCustomService("s-9", "e-2", "c-3");
        page.isCanShowDialog();

        // onKeyDown must report the back key as handled, since it shows the dialog rather than
        // closing the screen straight away.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        View content = rating.getWindow().getDecorView();
        find(content, RatingBar.class, 1).setRating(3); // service attitude
        // The first Button in the dialog acts as submit; the stored row must then carry
        // serviceAttitude "3" from the second bar and type "5".
        find(content, Button.class, 0).performClick();

        AppThreads.await(screen::isFinishing, 10);
        assertTrue(screen.isFinishing());
        Map<?, ?> sent = (Map<?, ?>) StubServer.get().store.table("cs_evaluations").get("s-9");
        assertEquals("e-2", sent.get("employeeId"));
        assertEquals("3", sent.get("serviceAttitude"));
        assertEquals("5", sent.get("type"));
    }
}
