package com.sybelio.jzt.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.sybelio.jzt.helper.HostIpResolver;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.video.model.VideoHostInfo;
import com.sybelio.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A web page's video host is resolved through the resolver addresses in turn: an address that
 * can't be reached, or that knows no address for the host, passes on to the next one.
 */
@Config(application = android.app.Application.class)
@RunWith(AppTestRunner.class)
public class HostIpResolverTest {

    private String server;

    @Before
    public void setUp() {
        ShellTesting.startApp();
        server = System.getProperty("jzt.server").replaceFirst("^https?://", "");
    }

    private String[] resolve(String... ips) throws Exception {
        String json = "{\"host\":\"video.host\",\"path\":\"video_dns\",\"ips\":" + new Gson().toJson(Arrays.asList(ips)) + "}";
        VideoHostInfo info = new Gson().fromJson(json, VideoHostInfo.class);
        // The AtomicReference carries the callback's values back to the test, which polls it until
        // it is set.
        final AtomicReference<String[]> result = new AtomicReference<>();
        HostIpResolver.resolve(null, info, new HostIpResolver.HostIpCallback() {
            @Override
            public void onResult(boolean success, String hostIP, String curIP, String content) {
                result.set(new String[]{String.valueOf(success), hostIP, curIP});
            }
        });
        ShellTesting.await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void unreachableResolverPassesToTheNext() throws Exception {
        StubServer.get().store.table("shell_video_dns").put("video.host", Arrays.asList("10.1.2.3", "10.1.2.4"));
        String[] r = resolve("127.0.0.1:1", server);
        assertEquals("true", r[0]);
        assertEquals("video.host", r[1]);
        assertEquals("10.1.2.3", r[2]);
    }

    @Test
    public void hostUnknownEverywhereEndsWithoutAnAddress() throws Exception {
        // This test stores no address for the host, so the reachable server and the unreachable
        // one both leave the current address empty.
        String[] r = resolve(server, "127.0.0.1:1");
        assertEquals("video.host", r[1]);
        assertTrue(r[2].isEmpty());
    }
}
