package com.sybelio.jzt.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.support.v4.app.Fragment;

import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.fragment.ParentLiveFragment;
import com.sybelio.jzt.fragment.ParentStudySelfFragment;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

/**
 * The web tabs of the main screen: the live tab (ParentLiveFragment) loads the live H5 page
 * signed for the selected child and the parent's live session (sid, sessionKey and sig, the MD5
 * of the sorted parameters and the page's secret); the info tab (ParentStudySelfFragment) loads
 * its H5 page from the web host.
 */
@RunWith(AppTestRunner.class)
public class WebTabsTest {

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        ShellTesting.startApp();
        ShellTesting.signIn("3001", "sess-a", "4001", "小明");
        ((Map<String, Object>) StubServer.get().store.table("users").get("3001")).put("yiqixue_session_key", "live-77");
        ShellTesting.keepAccount();
    }

    @After
    public void tearDown() {
        ShellTesting.closeAll();
    }

    @Test
    public void liveTabLoadsThePageSignedForTheChildAndSession() throws Exception {
        MainActivity main = ShellTesting.openMain(null);
        Fragment live = ShellTesting.openTab(main, R.id.mti_live);
        assertTrue(live instanceof ParentLiveFragment);
        String url = ShellTesting.loadedUrl(live);
        assertNotNull("live page not loaded", url);
        assertTrue(url, url.startsWith(ParentLiveFragment.liveUrl + "?"));
        Uri page = Uri.parse(url);
        assertEquals("4001", page.getQueryParameter("sid"));
        assertEquals("live-77", page.getQueryParameter("sessionKey"));
        assertEquals(md5("sessionKey=live-77&sid=4001" + "YOUR_SIGN_SECRET"), page.getQueryParameter("sig"));
    }

    @Test
    public void infoTabLoadsItsPage() throws Exception {
        MainActivity main = ShellTesting.openMain(null);
        Fragment info = ShellTesting.openTab(main, R.id.mti_study);
        assertTrue(info instanceof ParentStudySelfFragment);
        String url = ShellTesting.loadedUrl(info);
        assertNotNull("info page not loaded", url);
        assertTrue(url, url.startsWith(AppConfig.webBaseUrl + "/parentMobile/redirector/tab/17shuo.vpage"));
    }

    @Test
    public void infoTabTakesAPageTitleThatComesAfterTheScreenClosed() throws Exception {
        MainActivity main = ShellTesting.openMain(null);
        ParentStudySelfFragment info = (ParentStudySelfFragment) ShellTesting.openTab(main, R.id.mti_study);
        ShellTesting.closeAll();
        // the page's late call to set its title is dropped
        info.setTitle("资讯", 0, 0);
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }
}
