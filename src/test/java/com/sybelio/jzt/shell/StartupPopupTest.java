package com.sybelio.jzt.shell;

import static org.junit.Assert.assertEquals;

import com.sybelio.jzt.bean.HomeworkPopupInfo;
import com.sybelio.jzt.popup.PopupDataSource.PopupInfo;
import com.sybelio.jzt.popup.PopupManager;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Start-up popups as MainActivity asks for them (PopupManager.requestPopup with itself as the
 * listener): the server's home popup once, then the child's homework popup, then the app's own
 * start-up dialog.
 */
@Config(application = android.app.Application.class)
@RunWith(AppTestRunner.class)
public class StartupPopupTest {

    private final AtomicReference<String> shown = new AtomicReference<>();

    private final PopupManager.PopupListener mainScreen = new PopupManager.PopupListener() {
        @Override
        public void onPopupLoaded(PopupInfo popupInfo) {
            PopupManager.getInstance().onPopupShow();
            shown.set("popup " + popupInfo.getPopup_id() + " " + popupInfo.getLink_url());
        }

        @Override
        public void showHomeworkPopup(HomeworkPopupInfo popupInfo) {
            shown.set("homework " + popupInfo.getTitle());
        }

        @Override
        public void showPopupDialog() {
            shown.set("startup dialog");
        }
    };

    @Before
    public void setUp() {
        ShellTesting.startApp();
        ShellTesting.signIn("3001", "sess-a", "4001", "小明");
    }

    private String requestPopup() throws Exception {
        shown.set(null);
        PopupManager.getInstance().requestPopup(mainScreen);
        ShellTesting.await(() -> shown.get() != null);
        return shown.get();
    }

    @Test
    public void homePopupOnceThenHomeworkPopupThenStartupDialog() throws Exception {
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("popup_id", "summer-1");
        home.put("link_url", "/view/mobile/parent/activity/summer.vpage");
        StubServer.get().store.table("shell_settings").put("home_popup", home);
        Map<String, Object> homework = new LinkedHashMap<>();
        homework.put("student_id", "4001");
        homework.put("show", true);
        homework.put("title", "数学作业已布置");
        StubServer.get().store.table("shell_popups").put("h1", homework);

        assertEquals("popup summer-1 /view/mobile/parent/activity/summer.vpage", requestPopup());
        // seen once: the homework popup of the selected child comes next
        assertEquals("homework 数学作业已布置", requestPopup());

        StubServer.get().store.table("shell_popups").clear();
        assertEquals("startup dialog", requestPopup());
    }
}
