/*
 * readPictureDegree maps a file's EXIF orientation to 0, 90, 180 or 270, and rotateBitmap turns a
 * bitmap clockwise by that many degrees; used together they make a photo upright.
 */
package com.sybelio.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

/**
 * A photo's rotation from its EXIF data, and turning it upright.
 */
public final class ImageOrientationUtils {

    private ImageOrientationUtils() {
    }

    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Flipped and transposed orientations also give 0.
                default:
                    return 0;
            }
        } catch (Exception e) {
            // An unreadable file or missing EXIF data counts as upright.
            return 0;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // Returns the same object, not a copy, when nothing needs turning.
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // filter=true smooths the rotated pixels; for 90 and 270 the result's width and height
        // swap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
