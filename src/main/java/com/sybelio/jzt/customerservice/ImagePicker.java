/*
 * Singleton that launches the camera or the gallery and compresses a chosen image on a background
 * thread. takePhoto records the target path before starting the camera, so getCameraImagePath is
 * ready when the REQUEST_CAMERA result arrives. compressImage reports through a one-shot
 * PendingIntent that delivers REQUEST_COMPRESSED with RESULT_OK or RESULT_CANCELED; on success
 * getCompressedImagePath names the new file. Both paths are shared fields on the single instance,
 * so a later call overwrites an earlier one.
 */
package com.sybelio.jzt.customerservice;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Picks a picture for a page's upload: a camera photo (request code 100) or one from the album
 * (101); compressImage scales the chosen file down into a JPEG and answers the activity with
 * request code 102 when it is written. Files live in the cache's files/ folder.
 */
public class ImagePicker {

    public static final int REQUEST_CAMERA = 100;
    public static final int REQUEST_ALBUM = 101;
    public static final int REQUEST_COMPRESSED = 102;
    private static final int MAX_SIDE = 1280;

    private static ImagePicker instance;
    /**
     * Set by takePhoto before the camera starts, and replaced on every call.
     */
    private String cameraImagePath;
    /**
     * Set only after a successful write, so a failed compress leaves the previous path in place.
     */
    private String compressedImagePath;

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    private static File folder(Activity activity) {
        File dir = new File(activity.getCacheDir(), "files");
        // The mkdirs result is ignored; it returns false when the folder already exists, which is
        // harmless.
        dir.mkdirs();
        return dir;
    }

    public void takePhoto(Activity activity) {
        // The millisecond timestamp gives each photo its own file name.
        File photo = new File(folder(activity), "photo_" + System.currentTimeMillis() + ".jpg");
        cameraImagePath = photo.getAbsolutePath();
        // The authority must match a FileProvider declared for the app, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, "com.sybelio.jzt.update.fileprovider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void pickFromAlbum(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                REQUEST_ALBUM);
    }

    /**
     * Writes the picture at path, at most MAX_SIDE pixels a side, as a JPEG of the given quality
     * (0 or less: 80), then sends the activity its result for REQUEST_COMPRESSED.
     */
    public void compressImage(final Activity activity, final String path, final int quality) {
        // Created on the calling thread before the worker starts. FLAG_ONE_SHOT lets the result be
        // sent once.
        final PendingIntent done = activity.createPendingResult(REQUEST_COMPRESSED, new Intent(), PendingIntent.FLAG_ONE_SHOT);
        final File out = new File(folder(activity), "upload_" + System.currentTimeMillis() + ".jpg");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays RESULT_CANCELED for any exception or when decoding yields no bitmap.
                int result = Activity.RESULT_CANCELED;
                try {
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    // The first pass reads only the width and height, without allocating pixels.
                    bounds.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, bounds);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The sample size doubles until the longer side fits MAX_SIDE. For 4000x3000:
                    // 4000 > 1280 gives 2, 2000 > 1280 gives 4, and 1000 stops the loop, so the
                    // image decodes to about 1000x750. A 1280-pixel side is not scaled.
                    while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize == 0 ? 1 : options.inSampleSize) > MAX_SIDE) {
                        options.inSampleSize = options.inSampleSize == 0 ? 2 : options.inSampleSize * 2;
                    }
                    Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                    if (bitmap != null) {
                        FileOutputStream stream = new FileOutputStream(out);
                        // A quality of 0 or less becomes 80. A value above 100 makes compress
                        // throw, and that ends in RESULT_CANCELED.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality > 0 ? quality : 80, stream);
                        stream.close();
                        // Assigned before the result is sent, so the activity reads the new path
                        // when the result arrives.
                        compressedImagePath = out.getAbsolutePath();
                        result = Activity.RESULT_OK;
                    }
                } catch (Exception ignored) {
                }
                // Runs after both success and failure, so the activity always gets a
                // REQUEST_COMPRESSED result unless the PendingIntent has been cancelled.
                try {
                    done.send(activity, result, null);
                } catch (PendingIntent.CanceledException ignored) {
                }
            }
        }).start();
    }

    public String getCameraImagePath() {
        return cameraImagePath;
    }

    public String getCompressedImagePath() {
        return compressedImagePath;
    }
}
