/*
 * Image helpers for the recognition flow. checkImageQuality decodes a file to raw ARGB pixels and
 * passes them, together with three tunable thresholds, to the native ImageCheck.ChkImgQuality. It
 * returns ImageCheck.UNREADABLE when decoding fails. The other two methods convert between a
 * file's bytes and Base64 text. Both report I/O failures through their return value rather than by
 * throwing.
 */
package com.sybelio.library.papercalculaterecognition.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.sybelio.library.papercalculaterecognition.jni.ImageCheck;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class ImageUtil {

    public static int checkImageQuality(String filePath) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return ImageCheck.UNREADABLE;
        }
        byte[] pixelBytes = toPixelBytes(bitmap);

        // The thresholds come from the shared store with defaults 110, −110 and "3.5". A stored
        // clear factor that is not a number makes parseFloat throw NumberFormatException out of
        // this method.
        int brightFactor = PreferenceUtils.getInt("shared_preferences_set", "shared_preferences_factor_for_bright", 110);
        int darkFactor = PreferenceUtils.getInt("shared_preferences_set", "shared_preferences_factor_for_dark", -110);
        float clearFactor = Float.parseFloat(PreferenceUtils.getString("shared_preferences_set", "shared_preferences_factor_for_clear", "3.5"));

        // Height is passed before width. The buffer holds 4 bytes per pixel because the bitmap was
        // decoded as ARGB_8888.
        return ImageCheck.ChkImgQuality(pixelBytes, bitmap.getHeight(), bitmap.getWidth(), 4, 1, brightFactor, darkFactor, clearFactor);

    }

    private static byte[] toPixelBytes(Bitmap bitmap) {
        // getByteCount covers every row including any row padding, so the array size equals what
        // copyPixelsToBuffer writes.
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        return buffer.array();
    }

    public static String encodeFileToBase64(String file) {

        if (StringUtils.isEmpty(file)) {
            // An empty or null path gives "", while a read failure below gives null, so callers
            // see two different empty results.
            return "";
        }

        InputStream inputStream = null;
        String result = null;

        try {
            inputStream = new FileInputStream(file);
            // The array is sized from available() and filled with one read call.
            int size = inputStream.available();
            byte[] images = new byte[size];
            inputStream.read(images);
            result = Base64.encodeToString(images, Base64.DEFAULT);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    public static boolean saveBase64ToFile(String base64, String file) {
        boolean result = false;
        // Base64.decode throws IllegalArgumentException on malformed input, and that is not caught
        // here.
        byte[] data = Base64.decode(base64, Base64.DEFAULT);
        for (int i = 0; i < data.length; ++i) {
            if (data[i] < 0) {
                data[i] += 256;
            }
        }
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            outputStream.write(data);
            outputStream.flush();
            outputStream.close();
            // true is set only after write, flush and close all succeed; any failure leaves false.
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

}
