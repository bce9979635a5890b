/*
 * Downsizes and re-encodes an image file to a temporary JPEG in the background, then reports the
 * new path or an error. compress() starts doCompress, which checks the path and runs the
 * decode–scale–rotate–write work on a new thread. Results come back through postResult on the
 * Handler created in the constructor, so callbacks run on that thread's looper. The one exception
 * is a synchronous exception thrown before the worker starts, which compress reports directly on
 * the caller's thread. maxWidth limits the shorter edge, not the width, and compressFactor is the
 * JPEG quality passed to Bitmap.compress.
 */
package com.sybelio.library.papercalculaterecognition.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.sybelio.download.CacheManager;
import com.sybelio.utils.ImageOrientationUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {

    private Handler mHandler;
    private int maxWidth;
    private int compressFactor;

    public interface CompressCallback {
        public void onSuccess(String path);

        public void onFailure(String path, String message);
    }

    public ImageCompressor(int maxWidth, int compressFactor) {
        // new Handler() binds to the current thread's Looper, so the constructor must run on a
        // thread that has one, normally the main thread; callbacks are delivered there.
        this.mHandler = new Handler();
        this.maxWidth = maxWidth;
        this.compressFactor = compressFactor;
        if (PaperStatistics.isTestServer()) {
            System.out.println("kspg:maxWidth" + maxWidth);
            System.out.println("kspg:compressFactor" + compressFactor);
        }
    }

    public void compress(String path, CompressCallback callback) {
        try {
            doCompress(path, callback);
        } catch (Exception e) {
            // Only exceptions thrown while setting up the worker reach here. Failures inside the
            // worker thread are reported through postResult instead.
            callback.onFailure(path, String.format("图片压缩失败,%s", e.toString()));
            e.printStackTrace();
        }
    }

    private void postResult(final boolean success, final String path, final String message, final CompressCallback callback) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(path);
                } else {
                    callback.onFailure(path, message);
                }
            }
        });
    }

    private File createTempFile() {
        File tmpDir = CacheManager.getInstance().getTmpDirectory();
        // Names the file after the current millisecond, so two compressions in the same
        // millisecond would target the same file. Returns null when the cache has no tmp
        // directory.
        return (tmpDir != null) ? new File(tmpDir, System.currentTimeMillis() + ".jpg") : null;
    }

    public static Bitmap rotateBitmapByExif(String path, Bitmap bitmap) {
        // Reads the stored EXIF degree and returns the bitmap unchanged when it is 0.
        int degree = ImageOrientationUtils.readPictureDegree(path);
        return (degree == 0) ? bitmap : ImageOrientationUtils.rotateBitmap(bitmap, degree);
    }

    /**
     * Decodes at full resolution with no sampling, unlike doCompress, then applies the EXIF
     * rotation.
     */
    public static Bitmap decodeBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;
        final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return rotateBitmapByExif(path, bitmap);
    }

    private void doCompress(final String path, final CompressCallback callback) {
        if (path == null) {
            // A null path is reported through the handler like other failures, so the callback
            // still arrives asynchronously.
            postResult(false, path, "要压缩的文件不存在", callback);
            return;
        }

        new Thread(new Runnable() {

            @Override
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                options.inPurgeable = true;
                options.inInputShareable = true;
                // The first decode only fills outWidth and outHeight, without allocating pixels.
                options.inJustDecodeBounds = true;
                Bitmap original = null;
                BitmapFactory.decodeFile(path, options);
                options.inJustDecodeBounds = false;
                int rawWidth = options.outWidth;
                int rawHeight = options.outHeight;
                int smallerEdge = (rawWidth < rawHeight) ? rawWidth : rawHeight;
                // Integer division gives a coarse subsample factor. With a 4000×3000 image and
                // maxWidth 1000, the smaller edge is 3000 and sample is 3. Factors below 2 are not
                // applied, and the decoder may round the factor it actually uses.
                int sample = smallerEdge / maxWidth;
                if (sample >= 2) {
                    options.inSampleSize = sample;
                }
                try {
                    original = BitmapFactory.decodeFile(path, options);
                } catch (OutOfMemoryError e) {
                    postResult(false, path, "压缩失败", callback);
                    return;
                }
                if (original == null) {
                    postResult(false, path, "压缩失败", callback);
                    return;
                }

                // The scale uses the raw size, not the subsampled one, so the output lands exactly
                // on the target. In the 4000×3000 example scaleFactor is 3.0, giving 1333×1000.
                if (smallerEdge > maxWidth) {
                    double scaleFactor = (1.0 * smallerEdge) / maxWidth;
                    original = Bitmap.createScaledBitmap(original, (int) Math.floor(rawWidth / scaleFactor), (int) Math.floor(rawHeight / scaleFactor), true);
                }

                // Rotation runs after scaling. With a non-zero EXIF degree the saved file is
                // upright, so readers of the JPEG should not rotate it again.
                original = rotateBitmapByExif(path, original);

                try {
                    File dst = createTempFile();
                    if (dst == null) {
                        postResult(false, path, "创建文件夹失败", callback);
                    } else {

                        if (PaperStatistics.isTestServer()) {
                            System.out.println("kspg:maxWidth:compressFactor" + compressFactor);
                        }

                        FileOutputStream out = new FileOutputStream(dst);
                        try {
                            original.compress(Bitmap.CompressFormat.JPEG, compressFactor, out);
                        } finally {
                            // Closes the stream even if compress throws, so the file handle is not
                            // left open.
                            out.close();
                        }
                        // The callback gets the temp file's path, not the input path; the input
                        // file is left untouched.
                        postResult(true, dst.getAbsolutePath(), null, callback);
                    }
                } catch (IOException e) {
                    postResult(false, path, "压缩失败", callback);
                    e.printStackTrace();
                }

            }
        }).start();
    }

}
