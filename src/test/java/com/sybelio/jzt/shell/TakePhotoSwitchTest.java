package com.sybelio.jzt.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sybelio.jzt.helper.SettingsStore;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The take-photo homework switch that MainActivity loads at start (SettingsStore.load) and the
 * study-progress header observes: the server's gray list turns it on or off.
 */
@Config(application = android.app.Application.class)
@RunWith(AppTestRunner.class)
public class TakePhotoSwitchTest {

    @Before
    public void setUp() {
        ShellTesting.startApp();
        ShellTesting.signIn("3001", "sess-a", "4001", "小明");
        SettingsStore.INSTANCE.release();
    }

    private boolean load() throws Exception {
        final AtomicReference<Boolean> done = new AtomicReference<>();
        SettingsStore.INSTANCE.load(new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean ok) {
                done.set(ok);
                return Unit.INSTANCE;
            }
        });
        ShellTesting.await(() -> done.get() != null);
        return done.get();
    }

    @Test
    public void serverSwitchReachesTheObservers() throws Exception {
        final List<Boolean> seen = new ArrayList<>();
        SettingsStore.observe("IS_TAKE_PIC_HW_SHOW", new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean show) {
                seen.add(show);
                return Unit.INSTANCE;
            }
        });
        assertEquals(1, seen.size());

        StubServer.get().store.table("shell_settings").put("take_pic_gray", true);
        assertTrue(load());
        assertTrue(SettingsStore.INSTANCE.getFlag("IS_TAKE_PIC_HW_SHOW"));
        assertTrue(seen.get(seen.size() - 1));

        StubServer.get().store.table("shell_settings").put("take_pic_gray", false);
        assertTrue(load());
        assertFalse(SettingsStore.INSTANCE.getFlag("IS_TAKE_PIC_HW_SHOW"));
        assertFalse(seen.get(seen.size() - 1));
    }
}
