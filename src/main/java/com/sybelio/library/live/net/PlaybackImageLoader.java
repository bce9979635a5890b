/*
 * Fetches the sprite-sheet images listed in a RouteConfig and cuts single preview frames out of
 * them by playback time. startLoading clears the cache folder and downloads the path entries one
 * at a time, and each callback starts the next. The URL-to-local-path pairs are stored in
 * config.params. loadFrame maps a time to one image and one cell of its 10x10 grid. If that image
 * is not cached yet, it starts a single download when nothing else is running and reports null;
 * otherwise decodeTile decodes the cell. The static flags loading and fetching are shared by both
 * paths, and reset clears them.
 */
package com.sybelio.library.live.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;

import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.core.storage.StorageUtils;
import com.sybelio.library.live.session.vote.RouteConfig;
import com.sybelio.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PlaybackImageLoader {

    /**
     * True while the sequential prefetch chain runs; clearing it stops the chain at its next step.
     */
    private static boolean loading = false;
    /**
     * Marks an on-demand download started by loadFrame, so later calls do not start another one
     * while it runs.
     */
    private static boolean fetching = false;

    public static void startLoading(final RouteConfig config) {
        if (config != null) {
            loading = true;
            // Files from an earlier run are removed before the chain starts downloading again.
            FileDownloader.getInstance().deleteCachedFile(StorageUtils.PLAYBACK_IMAGE_DIR);
            if (LiveSdk.featureFlags.isDebug()) {
                LiveLog.logInfo("load image data size==>:" + config.path.size());
            }
            loadImageAt(config, 0);
        }
    }

    /**
     * Each download's callback calls this again with index + 1, on success or error, so images are
     * fetched strictly one after another. A failed image stays unmapped and is skipped. The chain
     * ends, clearing loading, when index passes the end of the list.
     */
    private static void loadImageAt(final RouteConfig config, final int index) {
        if (loading) {
            if (config.path != null && config.path.size() > index) {
                final String path = config.host + config.path.get(index);
                if (LiveSdk.featureFlags.isDebug()) {
                    LiveLog.logInfo("load image data==>:" + index + " path:" + path);
                }
                FileDownloader.getInstance().download(path, StorageUtils.PLAYBACK_IMAGE_DIR, new FileDownloader.DownloadListener() {
                    @Override
                    public void onSuccess(String savePath) {
                        if (LiveSdk.featureFlags.isDebug()) {
                            LiveLog.logInfo("load image data success path==>:" + path);
                            LiveLog.logInfo("load image data success savePath==>:" + savePath);
                        }
                        // The key is the full URL, host plus path, which is the same key loadFrame
                        // looks up.
                        config.params.put(path, savePath);
                        loadImageAt(config, index + 1);
                    }

                    @Override
                    public void onError() {
                        if (LiveSdk.featureFlags.isDebug()) {
                            LiveLog.logInfo("load image data error path==>:" + path);
                        }
                        loadImageAt(config, index + 1);
                    }
                });
            } else {
                loading = false;
            }
        }
    }

    public interface BitmapCallback {
        void onLoaded(Bitmap bitmap, long time);
    }

    public static void loadFrame(final RouteConfig config, final long time, final BitmapCallback callback) {
        // Checking for an interval of 0 keeps the division below from failing; in these cases the
        // callback gets a null bitmap.
        if (config == null || config.interval == 0 || config.host == null || config.path.size() == 0) {
            if (callback != null) {
                callback.onLoaded(null, time);
            }
            return;
        }

        // 每张图片包含 100 帧（10 x 10）
        int frameIndex = (int) (time / config.interval);
        // With interval 1000 and time 253000, frameIndex is 253, which gives image 2 and cell 53.
        int pathIndex = frameIndex / 100;
        int tileIndex = frameIndex % 100;

        if (config.path.size() <= pathIndex) {
            if (callback != null) {
                callback.onLoaded(null, time);
            }
            return;
        } else {
            final String savePath = config.host + config.path.get(pathIndex);
            final String cachePath = config.params.get(savePath);
            // Also fetches again when the mapped file has been deleted, for example by reset or by
            // a new startLoading.
            if (cachePath == null || !(new File(cachePath).exists())) {
                // While prefetching or another fetch is running, no download is started; the frame
                // is reported as empty and a later call tries again.
                if (loading || fetching) {
                    if (callback != null) {
                        callback.onLoaded(null, time);
                    }
                    return;
                }
                fetching = true;
                FileDownloader.getInstance().download(savePath, StorageUtils.PLAYBACK_IMAGE_DIR, new FileDownloader.DownloadListener() {
                    @Override
                    public void onSuccess(String pathUrl) {
                        if (pathUrl != null) {
                            config.params.put(savePath, pathUrl);
                        }
                        fetching = false;
                    }

                    @Override
                    public void onError() {
                        fetching = false;
                    }
                });
                // Reports null right away; the frame becomes available on a later call once the
                // download has stored its path in params.
                if (callback != null) {
                    callback.onLoaded(null, time);
                }
                return;
            } else {
                decodeTile(config, cachePath, tileIndex, time, callback);
            }
        }
    }

    /**
     * Reads the whole file into memory and returns null if opening or reading it fails.
     */
    private static byte[] readFileBytes(String path) throws IOException {
        byte[] bytes = null;
        InputStream is = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            is = new FileInputStream(path);
            byte[] buff = new byte[1024];
            int len = 0;
            while ((len = is.read(buff, 0, 1024)) != -1) {
                baos.write(buff, 0, len);
                baos.flush();
            }
            bytes = baos.toByteArray();
        } catch (Exception e) {
            // 读取失败时返回 null
        } finally {
            FileUtils.closeQuietly((Closeable) is);
            FileUtils.closeQuietly(baos);
        }
        return bytes;
    }

    private static void decodeTile(RouteConfig config, String filePath, int index, long time, BitmapCallback callback) {
        BitmapRegionDecoder regionDecoder = null;
        // Cells run row by row, 10 to a row: cell 53 is column 3 and row 5, so left is 3 ×
        // cellWidth and top is 5 × cellHeight.
        int left = (index % 10) * config.cellWidth;
        int top = (index / 10) * config.cellHeight;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 stores 2 bytes per pixel and no alpha channel, which halves memory compared
            // with ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            byte[] bytes = readFileBytes(filePath);
            regionDecoder = BitmapRegionDecoder.newInstance(bytes, 0, bytes.length, false);
            BitmapFactory.Options test = new BitmapFactory.Options();
            test.inPreferredConfig = Bitmap.Config.RGB_565;
            // inJustDecodeBounds fills only outWidth and outHeight without allocating pixels, so
            // the cell can be checked against the image size.
            test.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, test);
            // A cell that extends past the image edge gets a null bitmap instead of being passed
            // to decodeRegion.
            if (test.outWidth < left + config.cellWidth || test.outHeight < top + config.cellHeight) {
                if (callback != null) {
                    callback.onLoaded(null, time);
                }
                return;
            }
            Rect rect = new Rect();
            rect.left = left;
            rect.top = top;
            rect.right = rect.left + config.cellWidth;
            rect.bottom = rect.top + config.cellHeight;
            Bitmap bitmap = regionDecoder.decodeRegion(rect, options);
            if (callback != null) {
                callback.onLoaded(bitmap, time);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onLoaded(null, time);
            }
        } finally {
            // Frees the decoder's native memory; the bitmap returned from decodeRegion stays
            // usable.
            if (regionDecoder != null) {
                try {
                    regionDecoder.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Clearing loading stops the prefetch chain at its next step, but downloads already under way
     * still finish and their callbacks still write into params.
     */
    public static void reset() {
        StorageUtils.clearPlaybackImage();
        loading = false;
        fetching = false;
    }
}
