/*
 * Checks what SdkService.queryBook reports to a SystemListener and how it uploads speech counts,
 * against a StubServer whose store each test clears. The listener turns each callback into a
 * string in a synchronized list, since callbacks arrive on the SDK's threads while the test polls;
 * await waits up to 10 seconds for a given count. The first test queries as a logged-in user, then
 * as a guest, comparing the exact messages, and then reads the guest's modules back through
 * BookAuthManager. The second stores counts for two hours and watches which ones the query
 * removes.
 */
package com.sybelio.jzt.galveren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galveren.flippedjxb.sdk.Listener.SystemListener;
import com.galveren.flippedjxb.sdk.Listener.UseModuleListener;
import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.db.SpeechTj;
import com.galveren.flippedjxb.sdk.download.BookAuthManager;
import com.galveren.flippedjxb.sdk.download.SdkConfig;
import com.galveren.flippedjxb.sdk.download.UserManager;
import com.galveren.flippedjxb.sdk.impl.SdkService;
import com.galveren.ienglish.Listener.IUser;
import com.galveren.ienglish.entrance.Flippedjxb;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.testing.AppThreads;
import com.sybelio.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The reading SDK's checks of a book (SdkService.queryBook, which every module screen runs): the
 * host's user, logged in to the SDK as the point-read downloader does it (IUser), is refused by the
 * SDK's licence server (9001); a guest gets the book's modules (kept for offline use) and no rights.
 */
@RunWith(AppTestRunner.class)
public class SdkSyncTest {
    /**
     * Synchronized because SDK threads add to it while the test thread reads it.
     */
    private final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    private final SystemListener listener = new SystemListener() {
        @Override
        public void onMessage(int code, Object data) {
            // Kept as "code:data", so a refusal reads like "9001:" followed by the server's
            // message.
            messages.add(code + ":" + data);
        }

        @Override
        public void onUseModuleString(HashMap<String, String> modules, String useModuleString) {
            // The map's toString then the string, e.g. "modules:{MODULE 1 - Unit 1=audio,mp4}
            // audio,mp4".
            messages.add("modules:" + modules + " " + useModuleString);
        }
    };

    /**
     * Waits for at least count entries; the exact list comparisons that follow catch any extra
     * ones that have already arrived.
     */
    private void await(int count) throws Exception {
        AppThreads.await(() -> messages.size() >= count, 10);
    }

    @Test
    public void licenceRefusesTheHostsUserAndAGuestGetsTheModulesWithoutRights() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServer.get().store.clear();
        // The app started the SDK (MyApplication -> AppInitializer -> Flippedjxb.initialize).
        SdkService sdk = SDKClient.getService(SdkService.class);

        Flippedjxb.getService(IUser.class).loginByPhoneAndUserID("key-1", "3005");
        sdk.queryBook(app, "B100A1", listener);
        await(1);
        // Exactly one message: the refusal, with no module list.
        assertEquals(Arrays.asList("9001:app失效"), messages);

        Map<String, Object> module = new LinkedHashMap<>();
        module.put("moduleName", "MODULE 1 - Unit 1");
        module.put("fileType", "audio,mp4");
        // One module for the book with two file types; the list is a mutable ArrayList.
        StubServer.get().store.table("galveren_modules").put("B100A1", new ArrayList<Object>(Collections.singletonList(module)));
        // Cleared so that only the guest query's messages are compared.
        messages.clear();
        // Empty phone and user id log in as a guest.
        Flippedjxb.getService(IUser.class).loginByPhoneAndUserID("", "");
        sdk.queryBook(app, "B100A1", listener);
        // Four messages in this order: the module string, then codes 8006, 8005 and 8004, each
        // with false.
        await(4);
        assertEquals(Arrays.asList("modules:{MODULE 1 - Unit 1=audio,mp4} audio,mp4", "8006:false", "8005:false", "8004:false"), messages);

        final List<String> offline = new ArrayList<>();
        // The assertion follows this call directly, so the listener is expected to be called
        // before loadModuleStrings returns.
        BookAuthManager.loadModuleStrings(app, "B100A1", new UseModuleListener() {
            @Override
            public void onUseModuleString(LinkedHashMap<String, String> modules, String useModuleString) {
                offline.add(modules + " " + useModuleString);
            }

            @Override
            public void onError(int code, String message) {
                offline.add(code + ":" + message);
            }
        });
        assertEquals(Arrays.asList("{MODULE 1 - Unit 1=audio,mp4} audio,mp4"), offline);
        // The user query above went through the SDK's login endpoint.
        assertTrue(StubServer.get().requests().contains("/api/v1/sdk/login"));
    }

    /**
     * A book's checks upload the speech scoring counts of past hours (SpeechStatsUploader) and,
     * once the server has them, delete those: the counts of the hour under way stay for later.
     */
    @Test
    public void checksUploadPastSpeechCountsAndKeepThoseOfTheHourUnderWay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServer.get().store.clear();
        SdkService sdk = SDKClient.getService(SdkService.class);
        Flippedjxb.getService(IUser.class).loginByPhoneAndUserID("", "");
        long now = System.currentTimeMillis();
        // 2 × 3,600,000 ms puts these counts two hours back, in a past hour, while now falls in
        // the hour under way.
        long twoHoursAgo = now - 2 * 3600000L;
        sdk.yytj(speechCounts(twoHoursAgo), app);
        sdk.yytj(speechCounts(now), app);

        sdk.queryBook(app, "B100A1", listener);
        // cxyytj returns null once the counts for that time are gone, which happens only after the
        // server has taken them.
        AppThreads.await(() -> sdk.cxyytj(twoHoursAgo, app) == null, 10);
        assertNotNull(StubServer.get().store.table("galveren_stats").get("speech"));
        // The counts of the current hour are not uploaded and stay stored.
        assertNotNull(sdk.cxyytj(now, app));
    }

    /**
     * One request counted for the SDK config's app id and the current user at the given time.
     */
    private static SpeechTj speechCounts(long time) {
        SpeechTj counts = new SpeechTj();
        counts.setAppId(SdkConfig.getInstance().getAppId());
        counts.setUserId(UserManager.getUser().getUserID());
        counts.setXunfeiTimestamp(time);
        counts.setRequestFrequency(1);
        return counts;
    }
}
