/*
 * Checks framework statics under Robolectric. MultiDexHelper's main-process check is driven by a
 * faked process list, and InstallStateUtils' classing of starts by reinstalling the package with
 * other version codes. The EventBus and DataLoader tests show that posted events wait on the main
 * looper until it is idled. setUp rebuilds the framework for each test, but listeners and the
 * DataLoader provider are static, so the tests undo what they register.
 */
package com.sybelio.jzt.infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.sybelio.event.DataLoader;
import com.sybelio.event.EventBus;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.multidex.library.MultiDexHelper;
import com.sybelio.utils.InstallStateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rules the start and the screens rest on: which process initialises the app, how a start is
 * classed (install, update, recovery), and how events reach their listeners.
 */
@RunWith(AppTestRunner.class)
public class FrameworkRulesTest {

    private Application app;

    @Before
    public void setUp() {
        InfraTestSupport.initFramework();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * ActivityManager is made to report this pid under processName alone; isMainProcess is then
     * judged by that one entry.
     */
    private void runIn(String processName) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.pid = android.os.Process.myPid();
        info.processName = processName;
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(info));
    }

    @Test
    public void onlyTheDexLoadingProcessCountsAsMain() {
        runIn(app.getPackageName());
        assertFalse(MultiDexHelper.getInstance().isMainProcess(app));
        runIn(app.getPackageName() + MultiDexHelper.LOADER_PROCESS_SUFFIX);
        assertTrue(MultiDexHelper.getInstance().isMainProcess(app));
    }

    @Test
    public void startsAreClassedAsInstallSameUpdateAndRecovery() throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // Two calls in a row on a fresh start return 0 and then -1, so the first call records the
        // version and a second call at that version is classed as the same start.
        assertEquals(0, InstallStateUtils.getInstallState(app));
        assertEquals(-1, InstallStateUtils.getInstallState(app));

        // Changing info and reinstalling it changes the version code the package manager reports:
        // 300 is a step up from the recorded version (2), and 200 is a step down from 300 (1).
        info.versionCode = 300;
        shadowOf(app.getPackageManager()).installPackage(info);
        assertEquals(2, InstallStateUtils.getInstallState(app));

        info.versionCode = 200;
        shadowOf(app.getPackageManager()).installPackage(info);
        assertEquals(1, InstallStateUtils.getInstallState(app));
    }

    @Test
    public void eventsReachOnlyTheirRegisteredListenersOnTheMainThread() {
        final List<String> got = new ArrayList<>();
        EventBus.EventListener listener = new EventBus.EventListener() {
            @Override
            public void onEvent(EventBus.Event event) {
                got.add(event.type + ":" + event.data);
            }
        };
        // post queues delivery on the main looper, so got stays empty until idle; event 5017 has
        // no listener, so only "5016:a" arrives.
        EventBus.register(5016, listener);
        EventBus.post(new EventBus.Event(5016, "a"));
        EventBus.post(new EventBus.Event(5017, "other"));
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("5016:a"), got);

        EventBus.unregister(5016, listener);
        // After unregister, even sendEventNow leaves got at one entry, and this holds without
        // idling the looper.
        EventBus.sendEventNow(new EventBus.Event(5016, "b"));
        assertEquals(1, got.size());
    }

    @Test
    public void newDataMessagesAreKeptAndDelivered() {
        final List<String> stored = new ArrayList<>();
        // The provider only records inserts. Only the New message with data "tom" is expected to
        // be stored, while both the New and the Null message reach the 2006 listener once the
        // looper is idled.
        DataLoader.setProvider(new DataLoader.CacheStore() {
            @Override
            public boolean hasCache(int cacheId) {
                return false;
            }

            @Override
            public List<DataLoader.DataEvent> getAllCache() {
                return new ArrayList<>();
            }

            @Override
            public long insertCache(int cacheId, String data) {
                stored.add(cacheId + ":" + data);
                return stored.size();
            }

            @Override
            public void clearCache() {
            }
        });
        final List<DataLoader.MessageType> got = new ArrayList<>();
        DataLoader.register(2006, new DataLoader.DataListener() {
            @Override
            public void onDataEvent(DataLoader.DataEvent event) {
                got.add(event.messageType);
            }
        });
        DataLoader.dispatch(new DataLoader.DataEvent(2006, DataLoader.MessageType.New, "tom"));
        DataLoader.dispatch(new DataLoader.DataEvent(2006, DataLoader.MessageType.Null, null));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList("2006:tom"), stored);
        assertEquals(2, got.size());
        // DataLoader keeps its provider statically, so it is reset to keep this recording store
        // out of later tests.
        DataLoader.setProvider(null);
    }
}
