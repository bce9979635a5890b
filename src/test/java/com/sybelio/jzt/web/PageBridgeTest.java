/*
 * Opens web pages with WebTesting.open or as a MainWebviewDetailActivty and calls methods of the
 * page's "external" object as the page's script would. Each test checks the result in one of three
 * places: the value the method returns, the activity it starts (often built next to follow the
 * flow), or the script the app evaluates back into the WebView. Server work lands in the stub
 * server's store, which setUp clears and the tests read table by table. The photo and voice tests
 * call signIn first, and the pay test sets the static PayTask status and restores it in finally.
 */
package com.sybelio.jzt.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.sybelio.jzt.testing.AppThreads.await;
import static com.sybelio.jzt.web.WebTesting.external;
import static com.sybelio.jzt.web.WebTesting.idle;
import static com.sybelio.jzt.web.WebTesting.open;
import static com.sybelio.jzt.web.WebTesting.web;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.MainWebviewDetailActivty;
import com.sybelio.jzt.activity.ParentCommonPlayerActivity;
import com.sybelio.jzt.activity.ParentCommonWebViewActivity;
import com.sybelio.jzt.account.LogoutHelper;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.activity.record.HomeworkRecordingActivity;
import com.sybelio.jzt.activity.takeimage.HomeWorkTakeImageActivity;
import com.sybelio.jzt.activity.takeimage.ImageActivity;
import com.sybelio.jzt.audio.AudioHeaderHelper;
import com.sybelio.jzt.fragment.news.ParentSearchKeyActivity;
import com.sybelio.jzt.fragment.news.ParentSearchResultActivity;
import com.sybelio.jzt.kotlin.activity.ParentRecordVideoActivityKT;
import com.sybelio.jzt.pay.PayResultActivity;
import com.sybelio.jzt.pointread.model.PointReadDataSourceImpl;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.view.pay.ParentPayManager;
import com.sybelio.jzt.webkit.ParentCommonJsCallNativeInterface;
import com.sybelio.jzt.webkit.WebViewJsCallNativeInterface;
import com.sybelio.library.audioplayer2.AudioPlayerManager;
import com.sybelio.network.NetworkUtils;
import com.sybelio.stubserver.StubServer;
import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.PreferenceUtils;

import com.alipay.sdk.app.PayTask;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What a web page asks of the app through its JS object "external" and the base page
 * (CommonAbstractBaseWebViewFragment): its category storage, a request the app sends for it, the
 * photo and voice panels' and the recorded video's uploads, the page's sounds, the news search, the photo browser, the video player, the location and paying an order;
 * and the news detail page's share (MainWebviewDetailActivty).
 */
@RunWith(AppTestRunner.class)
public class PageBridgeTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        PreferenceUtils.init(app);
        NetworkUtils.init(app);
        // Clearing the store lets each upload test take the files table's only key as its own
        // upload.
        StubServer.get().store.clear();
    }

    @Test
    public void pageStorageKeepsValuesByCategory() throws Exception {
        ParentCommonJsCallNativeInterface external = external(open("/view/mobile/parent/payment/index.vpage"));
        // localStorageSet answers with a JSON string whose success is true; values are kept per
        // category, so key a in hw and key a in other never meet.
        assertTrue(external.localStorageSet("{\"category\":\"hw\",\"key\":\"a\",\"value\":\"1\"}").contains("\"success\":true"));
        external.localStorageSet("{\"category\":\"hw\",\"key\":\"b\",\"value\":\"2\"}");
        external.localStorageSet("{\"category\":\"other\",\"key\":\"a\",\"value\":\"3\"}");
        assertEquals("1", new JSONObject(external.localStorageGet("{\"category\":\"hw\",\"key\":\"a\"}")).getString("data"));

        external.localStorageRemove("{\"category\":\"hw\",\"key\":\"a\"}");
        JSONObject gone = new JSONObject(external.localStorageGet("{\"category\":\"hw\",\"key\":\"a\"}"));
        // A removed key reads as missing: success false and errorCode 30400.
        assertEquals(false, gone.getBoolean("success"));
        assertEquals("30400", gone.getString("errorCode"));

        // Clearing hw drops b as well, while category other keeps its a = 3.
        external.localStorageClear("{\"category\":\"hw\"}");
        assertEquals(false, new JSONObject(external.localStorageGet("{\"category\":\"hw\",\"key\":\"b\"}")).getBoolean("success"));
        assertEquals("3", new JSONObject(external.localStorageGet("{\"category\":\"other\",\"key\":\"a\"}")).getString("data"));
    }

    @Test
    public void newsPageShareOpensTheShareSheetAndTellsThePage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainWebviewDetailActivty.class)
                .putExtra(MainWebviewDetailActivty.KEY_LOAD_URL, StubServer.get().baseUrl() + "/news/N7.html");
        MainWebviewDetailActivty page = Robolectric.buildActivity(MainWebviewDetailActivty.class, intent).setup().get();
        idle();
        ((WebViewJsCallNativeInterface) shadowOf(page.webView).getJavascriptInterface("external"))
                .shareWeb("{\"title\":\"春游\",\"content\":\"一起去公园\",\"url\":\"http://m.example.com/n7\"}");
        idle();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(page).getNextStartedActivity().getAction());
        assertTrue(String.valueOf(shadowOf(page.webView).getLastEvaluatedJavascript()).contains("shareMethodCallBack"));
    }

    @Test
    public void soundNameInBracesComesBackToThePageAsText() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainWebviewDetailActivty.class)
                .putExtra(MainWebviewDetailActivty.KEY_LOAD_URL, StubServer.get().baseUrl() + "/news/N7.html");
        MainWebviewDetailActivty page = Robolectric.buildActivity(MainWebviewDetailActivty.class, intent).setup().get();
        idle();
        ((WebViewJsCallNativeInterface) shadowOf(page.webView).getJavascriptInterface("external")).showLoadingState("{not json}");
        await(() -> String.valueOf(shadowOf(page.webView).getLastEvaluatedJavascript()).contains("loadAudioProgress"), 10);
        String js = shadowOf(page.webView).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("loadAudioProgress(\"{not json}\",\"error\",0,0)"));
    }

    @Test
    public void proxiedRequestReachesTheServerAndAnswersThePage() throws Exception {
        ParentCommonWebViewActivity page = open("/view/mobile/parent/binding_child/index.vpage");
        // params is a JSON string nested in the request JSON; the proxied POST must reach
        // bindmobile and store the mobile for sid 4001.
        external(page).requestProxy("{\"url\":\"" + StubServer.get().baseUrl() + "/v2/parent/child/bindmobile.vpage\","
                + "\"method\":\"POST\",\"params\":\"{\\\"sid\\\":\\\"4001\\\",\\\"mobile\\\":\\\"13800000000\\\"}\","
                + "\"callbackId\":\"c-1\",\"successCallback\":\"onProxyDone\",\"errorCallback\":\"onProxyFail\"}");
        await(() -> String.valueOf(web(page).getLastEvaluatedJavascript()).contains("onProxyDone"), 10);
        assertEquals("13800000000", StubServer.get().store.table("child_mobiles").get("4001"));
        String js = web(page).getLastEvaluatedJavascript();
        // The answer JSON arrives quoted as a JS string, so the test cuts out the text between
        // onProxyDone(" and the last "), removes each double-backslash-n sequence and turns each
        // \" back into a quote before parsing it.
        String arg = js.substring(js.indexOf("onProxyDone(\"") + "onProxyDone(\"".length(), js.lastIndexOf("\")"));
        JSONObject answer = new JSONObject(arg.replace("\\\\n", "").replace("\\\"", "\""));
        assertEquals("c-1", answer.getString("callbackId"));
        // data holds the server's response body Base64-encoded, decoded here with flags 0; the
        // body must echo the mobile number.
        String body = new String(Base64.decode(answer.getString("data"), 0), "UTF-8");
        assertTrue(body, body.contains("13800000000"));
    }

    @Test
    public void unreachableProxiedRequestAnswersTheErrorCallback() throws Exception {
        ParentCommonWebViewActivity page = open("/view/mobile/parent/binding_child/index.vpage");
        // Port 1 on the loopback address is used as an address where nothing answers, and the
        // failure must reach errorCallback carrying callbackId c-2.
        external(page).requestProxy("{\"url\":\"http://127.0.0.1:1/none\",\"method\":\"GET\",\"callbackId\":\"c-2\","
                + "\"successCallback\":\"onProxyDone\",\"errorCallback\":\"onProxyFail\"}");
        await(() -> String.valueOf(web(page).getLastEvaluatedJavascript()).contains("onProxyFail"), 10);
        assertTrue(web(page).getLastEvaluatedJavascript().contains("c-2"));
    }

    @Test
    public void photoBrowserShowsThePagesPicturesFromTheChosenOne() throws Exception {
        ParentCommonWebViewActivity page = open("/view/mobile/parent/news/detail.vpage");
        external(page).showPhotoBrowser("{\"index\":1,\"pics\":[{\"url\":\"http://p/1.jpg\",\"title\":\"一\"},"
                + "{\"url\":\"http://p/2.jpg\",\"title\":\"二\"}]}");
        idle();
        Intent shown = shadowOf(page).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), shown.getComponent().getClassName());
        // Index 1 picks the second picture: the viewer gets 1 as its begin position and the whole
        // pics list as ImagePagerItems, and its ViewPager opens on item 1 of 2.
        assertEquals(1, shown.getIntExtra("smblog.extra.begin_postion", 0));
        List<?> items = (List<?>) shown.getSerializableExtra("key_intent_data");
        assertEquals(2, items.size());
        assertEquals("http://p/2.jpg", ((ImageActivity.ImagePagerItem) items.get(1)).url);
        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class, shown).setup().get();
        ViewPager pager = (ViewPager) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void videoPlayerOpensThePagesFirstUrl() throws Exception {
        ParentCommonWebViewActivity page = open("/view/mobile/parent/news/detail.vpage");
        // urlList is a JSON array inside a string; only its first url reaches the player, as
        // EXTRA_URL.
        external(page).playerVideo("{\"urlList\":\"[\\\"http://v/1.mp4\\\",\\\"http://v/2.mp4\\\"]\",\"title\":\"课\",\"orientation\":1}");
        idle();
        Intent shown = shadowOf(page).getNextStartedActivity();
        assertEquals(ParentCommonPlayerActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("http://v/1.mp4", shown.getStringExtra(ParentCommonPlayerActivity.EXTRA_URL));
        assertEquals("课", shown.getStringExtra(ParentCommonPlayerActivity.EXTRA_TITLE));
    }

    @Test
    public void locationWithoutPermissionTellsThePageItIsRefused() throws Exception {
        ParentCommonWebViewActivity page = open("/view/mobile/parent/news/detail.vpage");
        // No location permission is granted in this test, so the page must be answered through
        // setLocation with an errorCode.
        external(page).getLocation();
        idle();
        String js = web(page).getLastEvaluatedJavascript();
        assertNotNull(js);
        assertTrue(js, js.contains("setLocation") && js.contains("errorCode") && js.contains("1"));
    }

    @Test
    public void pointReadOrderIsConfirmedAndStillUnpaidEndsOnTheResultScreen() throws Exception {
        // the purchase's own order (PointReadBuyChoseActivity), whose payment page it opens
        String[] payUrl = new String[1];
        // Orders book P301 through the point-read data source: the error callback fails the test,
        // and the success callback keeps pay_url and returns kotlin.Unit.INSTANCE as the Kotlin
        // function type requires.
        PointReadDataSourceImpl.getInstance().createBookOrder("P301",
                (code, msg) -> { throw new AssertionError(msg); },
                order -> { payUrl[0] = order.pay_url; return kotlin.Unit.INSTANCE; });
        await(() -> payUrl[0] != null, 10);
        // The order id is taken as everything after order_id= in pay_url, which relies on order_id
        // being the last parameter.
        String oid = payUrl[0].substring(payUrl[0].indexOf("order_id=") + "order_id=".length());
        // PayTask will report 9000 for this payment; finally sets it back to null even when an
        // assertion fails.
        PayTask.setResultStatus("9000");
        try {
            // open takes a path, so the stub server's base url is cut off the front of pay_url.
            ParentCommonWebViewActivity page = open(payUrl[0].substring(StubServer.get().baseUrl().length()));
            external(page).payOrder("{\"orderId\":\"" + oid + "\",\"orderType\":\"book\",\"payType\":2}");
            Intent[] shown = new Intent[1];
            // The started activity is read inside the await condition because it appears only once
            // the payment flow has finished.
            await(() -> (shown[0] = shadowOf(page).getNextStartedActivity()) != null, 10);
            // the pay app said paid, but the order's result comes from the server: unpaid
            assertEquals(PayResultActivity.class.getName(), shown[0].getComponent().getClassName());
            assertEquals(0, shown[0].getIntExtra("key_pay_result", -1));
            // The result screen's status text fills in after it is built, hence the await on a
            // non-empty text; ParentPayManager must still hold this order id afterwards.
            TextView status = Robolectric.buildActivity(PayResultActivity.class, shown[0]).setup().get().findViewById(R.id.pay_status);
            await(() -> status.getText().length() > 0, 10);
            assertEquals("支付失败", status.getText().toString());
            assertEquals(oid, ParentPayManager.Companion.getInstance().getOrderId());
        } finally {
            PayTask.setResultStatus(null);
        }
    }

    @Test
    public void photoPanelUploadsThePickedPictureAndAnswersThePage() throws Exception {
        // The uploads run as a signed-in user, which signIn seeds as user 3001 with its session.
        signIn();
        ParentCommonWebViewActivity page = open("/view/mobile/parent/homework/index.vpage");
        // The page must be answered with photoId p-1 once the upload has finished.
        external(page).showTakePhoto("{\"show\":true,\"maxCount\":2,\"photoId\":\"p-1\"}");
        idle();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(HomeWorkTakeImageActivity.class.getName(), opened.getComponent().getClassName());
        HomeWorkTakeImageActivity panel = Robolectric.buildActivity(HomeWorkTakeImageActivity.class, opened).setup().get();
        Intent picker = shadowOf(panel).getNextStartedActivityForResult().intent;
        Uri picture = Uri.parse("content://gallery/picture-1.jpg");
        shadowOf(panel.getContentResolver()).registerInputStream(picture,
                new ByteArrayInputStream("JPEG-1".getBytes(StandardCharsets.ISO_8859_1)));
        // The panel starts a picker for a result on create; the test registers bytes for a content
        // uri and returns that uri as the pick.
        shadowOf(panel).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picture));
        await(() -> String.valueOf(web(page).getLastEvaluatedJavascript()).contains("p-1"), 10);
        assertTrue(panel.isFinishing());
        Map<String, Object> files = StubServer.get().store.table("files");
        // Exactly one upload must be stored, holding the registered bytes, and the answer must
        // name the stored file.
        assertEquals(1, files.size());
        String name = files.keySet().iterator().next();
        assertEquals("JPEG-1", new String((byte[]) files.get(name), StandardCharsets.ISO_8859_1));
        assertTrue(web(page).getLastEvaluatedJavascript().contains(name));
    }

    @Test
    public void voicePanelDropsAShortRecordingAndUploadsALongEnoughOne() throws Exception {
        signIn();
        ParentCommonWebViewActivity page = open("/view/mobile/parent/homework/index.vpage");
        // minSize 2 is what separates the two attempts below: 1 s of looper time is too short, and
        // 3 s is long enough.
        external(page).showVoicePanel("{\"id\":\"v-1\",\"maxSize\":60,\"minSize\":2}");
        idle();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(HomeworkRecordingActivity.class.getName(), opened.getComponent().getClassName());
        // RECORD_AUDIO is granted before the panel is set up, so it can record.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        HomeworkRecordingActivity panel = Robolectric.buildActivity(HomeworkRecordingActivity.class, opened).setup().get();
        // The record button is found by position, as the second child of the content view's root
        // layout; each click toggles between starting and stopping.
        Button button = (Button) ((ViewGroup) ((ViewGroup) panel.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);

        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        button.performClick();
        // too short: dropped, nothing sent, the panel waits for another try
        assertTrue(button.isEnabled());
        assertTrue(!panel.isFinishing());

        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The test puts the bytes in homework_voice.m4a in the cache dir before the stop click,
        // and exactly those bytes must be the ones uploaded.
        Files.write(new File(panel.getCacheDir(), "homework_voice.m4a").toPath(), "AAC-1".getBytes(StandardCharsets.ISO_8859_1));
        button.performClick();
        await(() -> String.valueOf(web(page).getLastEvaluatedJavascript()).contains("v-1"), 10);
        Map<String, Object> files = StubServer.get().store.table("files");
        String name = files.keySet().iterator().next();
        assertEquals("AAC-1", new String((byte[]) files.get(name), StandardCharsets.ISO_8859_1));
        String js = web(page).getLastEvaluatedJavascript();
        // The answer must carry the stored file's name and a 3, matching the 3 s idled while
        // recording.
        assertTrue(js, js.contains(name) && js.contains("3"));
        assertTrue(panel.isFinishing());
    }

    @Test
    public void recordedVideoIsUploadedAndItsAddressGoesToThePage() throws Exception {
        ParentCommonWebViewActivity page = open("/view/mobile/parent/homework/index.vpage");
        // Type RECORD opens the video recorder for a result, and maxTime 30 must reach the camera
        // intent as EXTRA_DURATION_LIMIT.
        external(page).takeVideo("{\"type\":\"RECORD\",\"maxTime\":30}");
        idle();
        ShadowActivity.IntentForResult recorderStart = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ParentRecordVideoActivityKT.class.getName(), recorderStart.intent.getComponent().getClassName());
        ParentRecordVideoActivityKT recorder = Robolectric.buildActivity(ParentRecordVideoActivityKT.class, recorderStart.intent).setup().get();
        Intent camera = shadowOf(recorder).getNextStartedActivityForResult().intent;
        assertEquals(30, camera.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        Uri video = Uri.parse("content://camera/video-1.mp4");
        shadowOf(recorder.getContentResolver()).registerInputStream(video,
                new ByteArrayInputStream("MP4-1".getBytes(StandardCharsets.ISO_8859_1)));
        // Returning a video uri must make the recorder finish with RESULT_OK right away.
        shadowOf(recorder).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(video));
        assertTrue(recorder.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());

        // The recorder's result intent is handed to the page as the result of its own start
        // request; after that the test waits for the upload's takeVideoCallBack.
        shadowOf(page).receiveResult(recorderStart.intent, Activity.RESULT_OK, shadowOf(recorder).getResultIntent());
        await(() -> String.valueOf(web(page).getLastEvaluatedJavascript()).contains("takeVideoCallBack"), 10);
        Map<String, Object> files = StubServer.get().store.table("files");
        String name = files.keySet().iterator().next();
        assertTrue(String.valueOf(files.get(name)).contains("MP4-1"));
        String js = web(page).getLastEvaluatedJavascript();
        assertTrue(js, js.contains(name) && js.contains("2"));
    }

    @Test
    public void newsSearchKeepsTheWordAndOpensItsResults() throws Exception {
        ParentCommonWebViewActivity page = open("/view/mobile/parent/news/index.vpage");
        // innerJump named search_news must open the news search screen.
        external(page).innerJump("{\"name\":\"search_news\"}");
        idle();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(ParentSearchKeyActivity.class.getName(), opened.getComponent().getClassName());
        ParentSearchKeyActivity search = Robolectric.buildActivity(ParentSearchKeyActivity.class, opened).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) search.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) layout.getChildAt(0)).setText("阅读");
        // The layout's first child is the word box and its second the search button, both found by
        // position; the result screen must get the word as key_parent_news_search_tag.
        layout.getChildAt(1).performClick();
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(ParentSearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("阅读", results.getStringExtra("key_parent_news_search_tag"));

        // After one more saved word, a fresh search screen must list history newest first: 数学,
        // then 阅读, two entries in all, so the word searched above was saved too.
        ParentSearchKeyActivity.saveSearchKey("数学");
        ParentSearchKeyActivity again = Robolectric.buildActivity(ParentSearchKeyActivity.class).setup().get();
        ListView history = (ListView) ((ViewGroup) ((ViewGroup) again.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("数学", history.getAdapter().getItem(0));
        assertEquals("阅读", history.getAdapter().getItem(1));
    }

    @Test
    public void pageSoundPlaysAndPausesAndThePageHearsItsState() throws Exception {
        ParentCommonWebViewActivity page = open("/view/mobile/parent/homework/index.vpage");
        String sound = "http://cdn.example/sound/a1.mp3";
        // The shadow player has to know the url's data source, with the same headers
        // AudioHeaderHelper gives, before it can prepare it; MediaInfo gives a 5000 ms duration
        // and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(sound),
                AudioHeaderHelper.getHeaders()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        external(page).audio_play("{\"id\":\"a1\",\"url\":\"" + sound + "\"}");
        idle();
        String js = web(page).getLastEvaluatedJavascript();
        // Playing must report audio_playProgress with the id and the playing state, and the shared
        // AudioPlayerManager must report the url as playing.
        assertTrue(js, js.contains("audio_playProgress") && js.contains("a1") && js.contains("playing"));
        assertTrue(AudioPlayerManager.getInstance().isPlaying(sound));

        external(page).audio_pause("{\"id\":\"a1\"}");
        idle();
        js = web(page).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("a1") && js.contains("paused"));
        assertTrue(!AudioPlayerManager.getInstance().isPlaying(sound));
        // Stops the sound at the end, since AudioPlayerManager is a single shared instance.
        external(page).audio_stop("{\"id\":\"a1\"}");
    }

    /**
     * Seeds user 3001 with session sess-p in the stub's users table, then records the same id and
     * session on the app side and saves the login.
     */
    private static void signIn() {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("user_id", 3001L);
        user.put("session_key", "sess-p");
        StubServer.get().store.table("users").put("3001", user);
        LogoutHelper.setSkinConfig("13800000000", "", "3001", "sess-p");
        UserInfoManager.getInstance().saveLoginInfo();
    }
}
