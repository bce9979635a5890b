/*
 * Merges all requests for one URL into a single download. getCacheResource checks the disk cache
 * first. Otherwise it registers the observer under the URL in waiting, and only the call that
 * creates the entry submits a download to the pool. download streams into a ".part" file and
 * renames it onto the cache file. finish then removes the URL's entry, so completion or failure
 * reaches the observers registered at that moment. Every access to waiting is synchronized on the
 * map itself, and callbacks from a download are posted to the main thread's handler.
 */
package com.sybelio.download;

import android.os.Handler;
import android.os.Looper;

import com.sybelio.error.DownloadError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Gets a URL's content as a cached file: a file already in the cache is handed over at once,
 * otherwise it is downloaded once (in the background) however many observers wait for it.
 * Observers are called on the main thread.
 */
public final class CacheResource {

    private static final CacheResource INSTANCE = new CacheResource();

    /**
     * Up to three different URLs download at the same time; further ones wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A key being present means a download for that URL is queued or running. Its list may be
     * empty when requests came with a null observer.
     */
    private final Map<String, List<GetResourcesObserver>> waiting = new HashMap<>();

    private CacheResource() {
    }

    public static CacheResource getInstance() {
        return INSTANCE;
    }

    /**
     * The cached file for the URL, or null when it hasn't been downloaded.
     */
    public File getCacheFile(String url) {
        File file = CacheManager.getInstance().getCacheFile(url);
        // isFile rejects a missing file. A download still in progress writes to the ".part" name,
        // so it is never returned here.
        return file != null && file.isFile() ? file : null;
    }

    public void getCacheResource(final GetResourcesObserver observer, final String url) {
        if (url == null || url.length() == 0) {
            if (observer != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        observer.onResourcesError(url, new DownloadError(-1, "no URL"));
                    }
                });
            }
            return;
        }
        final File cached = getCacheFile(url);
        if (cached != null) {
            if (observer != null) {
                // Unlike the other paths, a cache hit calls the observer directly on the caller's
                // thread, not through the handler.
                observer.onResourcesCompleted(url, new CompletedResource(cached));
            }
            return;
        }
        synchronized (waiting) {
            List<GetResourcesObserver> observers = waiting.get(url);
            // A download for this URL is already pending, so the observer joins it instead of
            // starting a second one.
            if (observers != null) {
                if (observer != null) {
                    observers.add(observer);
                }
                return;
            }
            observers = new ArrayList<>();
            if (observer != null) {
                observers.add(observer);
            }
            // The entry is created inside the lock and before execute, so a concurrent call for
            // the same URL finds it and returns at the check above.
            waiting.put(url, observers);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(url);
            }
        });
    }

    /**
     * The observer hears nothing more about the downloads it waits for.
     */
    public void clearResourcesObserver(GetResourcesObserver observer) {
        synchronized (waiting) {
            for (List<GetResourcesObserver> observers : waiting.values()) {
                // This only unregisters the observer. A download left with no observers still runs
                // and stores its file.
                observers.remove(observer);
            }
        }
    }

    private void download(final String url) {
        File target = CacheManager.getInstance().getCacheFile(url);
        // Writing to a sibling name keeps the target file absent until the rename, so getCacheFile
        // never sees a partial file.
        File part = new File(target.getPath() + ".part");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            int status = conn.getResponseCode();
            // Any non-2xx status fails the request with that status as the code. For example, 404
            // / 100 = 4 gives DownloadError(404, ...).
            if (status / 100 != 2) {
                fail(url, new DownloadError(status, "HTTP " + status + " for " + url));
                return;
            }
            // getContentLength is -1 when the length is unknown. Then total > 0 is false and no
            // progress is reported.
            long total = conn.getContentLength();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Progress is posted only when the integer percent changes, so a large file
                    // yields at most 101 events however many reads it takes. done * 100 is
                    // computed in long.
                    if (total > 0 && (int) (done * 100 / total) != lastPercent) {
                        lastPercent = (int) (done * 100 / total);
                        progress(url, lastPercent);
                    }
                }
            }
            if (!part.renameTo(target)) {
                fail(url, new DownloadError(-1, "cannot store " + target));
                return;
            }
            final CompletedResource resource = new CompletedResource(target);
            // finish removes the entry before the posts, so a later request for this URL takes the
            // cache-hit path.
            for (final GetResourcesObserver observer : finish(url)) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        observer.onResourcesCompleted(url, resource);
                    }
                });
            }
        } catch (Exception e) {
            // Removes a partly written file so it cannot be renamed or found later.
            part.delete();
            fail(url, new DownloadError(-1, String.valueOf(e.getMessage())));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private List<GetResourcesObserver> finish(String url) {
        synchronized (waiting) {
            List<GetResourcesObserver> observers = waiting.remove(url);
            // An empty list when no entry exists lets callers loop without a null check.
            return observers == null ? new ArrayList<GetResourcesObserver>() : observers;
        }
    }

    private void progress(final String url, final int percent) {
        final List<GetResourcesObserver> observers;
        synchronized (waiting) {
            // The copy is taken under the lock, so observers added or removed while the posts run
            // don't affect this loop.
            observers = waiting.containsKey(url) ? new ArrayList<>(waiting.get(url)) : new ArrayList<GetResourcesObserver>();
        }
        for (final GetResourcesObserver observer : observers) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    observer.onProgress(percent, url);
                }
            });
        }
    }

    private void fail(final String url, final DownloadError error) {
        // Removing the entry on failure lets the next request for the URL start a fresh download.
        for (final GetResourcesObserver observer : finish(url)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    observer.onResourcesError(url, error);
                }
            });
        }
    }
}
