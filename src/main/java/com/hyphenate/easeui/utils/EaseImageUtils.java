/*
 * Helpers for chat image files: the thumbnail path kept beside an image, and a large image decoded
 * at a reduced power-of-two scale.
 */
package com.hyphenate.easeui.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/** Chat image files: where an image's thumbnail is kept, and an image decoded to about a size. */
public final class EaseImageUtils {

    public static String getThumbnailImagePath(String imagePath) {
        // The thumbnail sits in the same folder with th in front of the name, e.g. /a/b/pic.jpg
        // maps to /a/b/thpic.jpg.
        File image = new File(imagePath == null ? "" : imagePath);
        return new File(image.getParentFile(), "th" + image.getName()).getAbsolutePath();
    }

    public static Bitmap decodeScaleImage(String imagePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills in only outWidth and outHeight and decodes no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int sample = 1;
        // Doubles the sample while halving again still keeps both sides at or above the request.
        // For 4000x3000 asked as 1000x700: sample 2 gives 2000x1500, 4 gives 1000x750, and 8 would
        // give 500 wide, so the sample is 4.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(imagePath, options);
    }

    private EaseImageUtils() {
    }
}
