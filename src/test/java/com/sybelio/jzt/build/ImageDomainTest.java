/*
 * Puts a domain on a closed port into the server's "cdn" table, with a list holding that dead host
 * and the server's own URL, then runs CdnSelector.fetchImgDomain. The wait ends once
 * "cdn_best_path" holds the URL that answers, while "img_domain_path" still keeps the fetched dead
 * domain.
 */
package com.sybelio.jzt.build;

import static org.junit.Assert.assertEquals;

import com.sybelio.jzt.cdn.CdnSelector;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.stubserver.StubServer;
import com.sybelio.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Map;

/** The splash's image domain: fetched, checked, and replaced by a listed CDN host that answers. */
@RunWith(AppTestRunner.class)
public class ImageDomainTest {

    private static final String SET = "shared_preferences_set";

    @Before
    public void setUp() {
        BuildTesting.startFramework();
    }

    @Test
    public void anUnreachableImageDomainGivesWayToAListedHostThatAnswers() throws Exception {
        int closedPort;
        // Port 0 lets the system pick a free port; closing the socket leaves a port where
        // connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String dead = "http://127.0.0.1:" + closedPort;
        String alive = StubServer.get().baseUrl();
        Map<String, Object> cdn = StubServer.get().store.table("cdn");
        cdn.put("img_domain", dead);
        // The dead host comes first in the list, so the live one is chosen only after the dead one
        // fails.
        cdn.put("cdn_list", Arrays.asList(dead, alive));

        CdnSelector.fetchImgDomain();
        BuildTesting.await(() -> alive.equals(PreferenceUtils.getString(SET, "cdn_best_path", "")));

        assertEquals(dead, PreferenceUtils.getString(SET, "img_domain_path", ""));
    }
}
