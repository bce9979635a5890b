/*
 * Starts the common web page, has its fragment ask for the homework app through doHomework, and
 * builds the homework activity from the intent that was started. The test finds that activity's
 * web fragment and calls payOrder on it twice, once for each order type, polling the WebView for
 * each payDone answer.
 */
package com.sybelio.jzt.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.sybelio.jzt.web.WebTesting.webViewIn;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.sybelio.jzt.activity.ParentCommonWebViewActivity;
import com.sybelio.jzt.homework.ParentHomeworkActivity;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.webkit.fragment.CommonWebViewFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A homework web app: a page opens it (doHomework); its pages pay a JSON order and hear the result. */
@RunWith(AppTestRunner.class)
public class HomeworkPageTest {

    @After
    public void unpaidAgain() {
        // PayTask's result status is static, so clearing it after each test keeps a status set
        // here out of later tests.
        PayTask.setResultStatus(null);
    }

    /**
     * Idles the main looper and reads the last evaluated script every 10 ms until it contains part
     * or 10 seconds pass. On timeout it returns whatever script it last saw, which may be null, so
     * callers still assert on the result.
     */
    private static String awaitJs(WebView web, String part) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        String js = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            js = shadowOf(web).getLastEvaluatedJavascript();
            if (js != null && js.contains(part)) {
                break;
            }
            Thread.sleep(10);
        }
        return js;
    }

    @Test
    public void thePageOpensTheHomeworkAppWhosePagesPayJsonOrders() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ParentCommonWebViewActivity.class)
                .putExtra("load_url", "/parent/home.vpage");
        ParentCommonWebViewActivity from = Robolectric.buildActivity(ParentCommonWebViewActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // initParams is a JSON string nested inside the JSON argument, which is why it is escaped
        // twice; the homework page must then load the relative url it names.
        from.fragment.doHomework("{\"url\":\"/homework/list.vpage\",\"initParams\":\"{\\\"unit\\\":2}\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(ParentHomeworkActivity.class.getName(), started.getComponent().getClassName());

        ParentHomeworkActivity homework = Robolectric.buildActivity(ParentHomeworkActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CommonWebViewFragment page = null;
        // The last CommonWebViewFragment found is kept; page stays null if there is none.
        for (Fragment f : homework.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonWebViewFragment) {
                page = (CommonWebViewFragment) f;
            }
        }
        WebView web = webViewIn(homework.getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/homework/list.vpage"));

        // WeChat Pay: no WeChat app here
        page.payOrder("{\"orderType\":1,\"handler\":\"payDone\",\"data\":\"{}\"}");
        // The first order type is expected to answer payDone with 31000 in the script.
        String js = awaitJs(web, "payDone");
        assertTrue(js, js.contains("31000"));
        // Alipay, failed in the pay app
        PayTask.setResultStatus("4000");
        // Here data is a JSON object rather than the string the first order used; with status 4000
        // set, the page must hear payDone with -1 and the 支付异常 message, which awaitJs waits on.
        page.payOrder("{\"orderType\":2,\"handler\":\"payDone\",\"data\":{\"orderParams\":{\"outTradeNo\":\"o-5\",\"sign\":\"x\"}}}");
        js = awaitJs(web, "支付异常");
        assertTrue(js, js.contains("payDone") && js.contains("-1"));
    }
}
