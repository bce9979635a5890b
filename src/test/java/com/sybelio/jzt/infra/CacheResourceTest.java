/*
 * Runs CacheResource against the stub server's file endpoint. The first test sends two requests
 * for one URL back to back, waits until both Recorders hold a file, then sends a third request and
 * counts the server hits. The second test asks for a name the server never stored and checks that
 * only the error field is set. Unique names built with nanoTime keep each test's URLs apart in the
 * process-wide CacheResource instance.
 */
package com.sybelio.jzt.infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.error.DownloadError;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Cached resources: a URL is downloaded once into the cache and handed to every observer; a
 * failed download reaches the error callback and leaves nothing in the cache.
 */
@RunWith(AppTestRunner.class)
public class CacheResourceTest {

    /**
     * Keeps what the callbacks hand over for one request, so a test can poll file or error through
     * InfraTestSupport.await until one of them is set; progress is ignored.
     */
    static class Recorder implements GetResourcesObserver {
        File file;
        DownloadError error;

        @Override
        public void onProgress(int percent, String key) {
        }

        @Override
        public void onResourcesCompleted(String key, CompletedResource completedResource) {
            file = completedResource.getCompleteFile();
        }

        @Override
        public void onResourcesError(String key, DownloadError e) {
            error = e;
        }
    }

    private final StubServer server = StubServer.get();

    @Before
    public void setUp() {
        InfraTestSupport.initFramework();
    }

    @Test
    public void downloadsOnceAndServesLaterCallsFromTheCache() throws Exception {
        // nanoTime makes the name, and so the URL, new for each run, so a file cached by an
        // earlier test cannot answer this request.
        String name = "notes-" + System.nanoTime() + ".txt";
        server.store.table("files").put(name, "hello cache");
        String url = server.baseUrl() + "/infra/file?name=" + name;
        // The server's request log also holds other tests' requests, so the count is taken first;
        // the final check against before + 1 shows that three calls made a single download.
        int before = InfraTestSupport.count(server.requests(), "/infra/file");

        final Recorder first = new Recorder();
        final Recorder second = new Recorder();
        CacheResource.getInstance().getCacheResource(first, url);
        CacheResource.getInstance().getCacheResource(second, url);
        InfraTestSupport.await(() -> first.file != null && second.file != null);

        assertEquals("hello cache", new String(Files.readAllBytes(first.file.toPath()), StandardCharsets.UTF_8));
        assertEquals(first.file, second.file);
        assertEquals(first.file, CacheResource.getInstance().getCacheFile(url));

        // There is no await here: third.file is asserted right after the call, so a URL that is
        // already cached must be answered before getCacheResource returns.
        Recorder third = new Recorder();
        CacheResource.getInstance().getCacheResource(third, url);
        assertEquals(first.file, third.file);
        assertEquals(before + 1, InfraTestSupport.count(server.requests(), "/infra/file"));
    }

    @Test
    public void failedDownloadReachesTheErrorCallback() throws Exception {
        // The missing- name is never put in the files table, so the server fails the request, and
        // the test expects error code 500.
        String url = server.baseUrl() + "/infra/file?name=missing-" + System.nanoTime();
        final Recorder recorder = new Recorder();
        CacheResource.getInstance().getCacheResource(recorder, url);
        InfraTestSupport.await(() -> recorder.error != null);

        assertEquals(500, recorder.error.getErrorCode());
        assertNull(recorder.file);
        // A null here shows that the failed download left no cache entry that a later call could
        // pick up.
        assertNull(CacheResource.getInstance().getCacheFile(url));
        assertTrue(server.requests().contains("/infra/file"));
    }
}
