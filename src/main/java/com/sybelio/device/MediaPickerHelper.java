/*
 * One shared instance starts the camera, gallery or crop activity from a fragment. It remembers
 * the file it asked the camera or cropper to write, so the fragment's onActivityResult can read it
 * back through getTakePhotoPath or getCropPath. Each new photo or crop replaces the stored path. A
 * gallery pick comes back in the result intent, not in a stored path.
 */
package com.sybelio.device;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.sybelio.download.CacheManager;

import java.io.File;

/**
 * Gets a picture for a page: from the camera (request 10100), from the gallery (10101), then
 * cropped (10102). The photo and the crop are files in the download cache.
 */
public final class MediaPickerHelper {

    public static final int REQUEST_TAKE_PHOTO = 10100;
    public static final int REQUEST_PICK_PHOTO = 10101;
    public static final int REQUEST_CROP = 10102;

    private static final MediaPickerHelper INSTANCE = new MediaPickerHelper();

    /**
     * Kept here because the result callback receives only the request code, not the file.
     */
    private String takePhotoPath;
    private String cropPath;

    private MediaPickerHelper() {
    }

    public static MediaPickerHelper getInstance() {
        return INSTANCE;
    }

    public String getTakePhotoPath() {
        return takePhotoPath;
    }

    public String getCropPath() {
        return cropPath;
    }

    private static Uri shareable(Context context, File file) {
        // The authority must match a FileProvider declared in the manifest; other apps receive a
        // content URI instead of a file path.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".update.fileprovider", file);
    }

    public void takePhoto(Fragment fragment) {
        // The timestamp gives each shot its own file.
        File photo = new File(CacheManager.getInstance().getCacheDirectory(), "photo_" + System.currentTimeMillis() + ".jpg");
        takePhotoPath = photo.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shareable(fragment.getContext(), photo));
        // Lets the camera app write into the file behind the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    public void pickPhoto(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        fragment.startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    /**
     * Crops the picture at the path; size 0 lets the user choose the frame, another size gives a
     * square of that many pixels.
     */
    public void startCrop(Fragment fragment, String path, int size) {
        Context context = fragment.getContext();
        File crop = new File(CacheManager.getInstance().getCacheDirectory(), "crop_" + System.currentTimeMillis() + ".jpg");
        cropPath = crop.getAbsolutePath();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(shareable(context, new File(path)), "image/*");
        intent.putExtra("crop", "true");
        // With size 300 the crop is fixed to a 1:1 aspect and scaled to 300 by 300 pixels; with 0,
        // neither is set.
        if (size > 0) {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", size);
            intent.putExtra("outputY", size);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shareable(context, crop));
        // The cropper needs to read the source file and write the output file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, REQUEST_CROP);
    }
}
