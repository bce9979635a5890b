/*
 * Launches camera capture, gallery pick and the system crop screen for a profile picture, using
 * startActivityForResult with request codes 100, 101 and 102. Each launch method reports through
 * PictureClipStatus whether the launch worked. The lazily created singleton holds the camera
 * output Uri and the crop output Uri between the launch and the caller's result handling, so
 * callers read getPhotoUri or getCropOutputPath after the result arrives. Each new camera or crop
 * launch overwrites the stored Uri.
 */
package com.sybelio.jzt.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.sybelio.download.CacheManager;
import com.sybelio.log.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HeadPortraitManager {

    /**
     * Result of a launch attempt: Params_Error means a null argument, and Open_Failed means no
     * output Uri could be made or starting the activity threw.
     */
    public enum PictureClipStatus {
        enPictureClipStatus_Open_Success, // 打开相机/相册成功
        enPictureClipStatus_Open_Failed, // 打开相机/相册失败
        enPictureClipStatus_SdCard_Not_Exist, // sd卡不存在
        enPictureClipStatus_SdCard_No_Memory, // sd容量不足
        enPictureClipStatus_Params_Error// 参数错误
    }

    // 拍照
    private static final int CAMERA_REQUEST_CODE = 100;

    private Logger logger = new Logger("HeadPortraitManager");
    /**
     * Set by openCamera. It stays null before the first capture, and becomes null again if the
     * Pictures directory could not be created.
     */
    private Uri photoUri = null;
    /**
     * Replaced each time a crop intent is built.
     */
    private Uri cropOutputUri = null;
    private static HeadPortraitManager instance = null;

    /**
     * synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized HeadPortraitManager getInstance() {
        if (instance == null) {
            instance = new HeadPortraitManager();
        }
        return instance;
    }

    private HeadPortraitManager() {
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    public String getCropOutputPath() {
        // Returns "" until a crop has been launched.
        return cropOutputUri != null ? cropOutputUri.getPath() : "";
    }

    public PictureClipStatus openCamera(Activity activity) {
        if (activity == null) {
            return PictureClipStatus.enPictureClipStatus_Params_Error;
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The target file Uri is created before launch and passed as EXTRA_OUTPUT, so the camera
        // writes the full image there; this method does not create the file.
        photoUri = createImageUri();
        if (photoUri == null) {
            return PictureClipStatus.enPictureClipStatus_Open_Failed;
        }
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, photoUri);
        try {
            activity.startActivityForResult(intent, CAMERA_REQUEST_CODE);
        } catch (Exception ex) {
            ex.printStackTrace();
            return PictureClipStatus.enPictureClipStatus_Open_Failed;
        }

        return PictureClipStatus.enPictureClipStatus_Open_Success;
    }

    /**
     * A size of 0 leaves out the aspect and output-size extras, so the crop is unconstrained.
     */
    public PictureClipStatus openCrop(Activity activity, Uri fileUri, int size) {
        if (activity == null || fileUri == null) {
            return PictureClipStatus.enPictureClipStatus_Params_Error;
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        // 调用系统裁剪
        setupCropIntent(intent, fileUri, size);
        try {
            activity.startActivityForResult(intent, 102);
        } catch (Exception ex) {
            ex.printStackTrace();
            return PictureClipStatus.enPictureClipStatus_Open_Failed;
        }

        return PictureClipStatus.enPictureClipStatus_Open_Success;
    }

    public PictureClipStatus openGallery(Activity activity) {
        if (activity == null) {
            return PictureClipStatus.enPictureClipStatus_Params_Error;
        }
        // Picks from external media images; the result comes back with request code 101.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            activity.startActivityForResult(intent, 101);
        } catch (Exception ex) {
            ex.printStackTrace();
            return PictureClipStatus.enPictureClipStatus_Open_Failed;
        }

        return PictureClipStatus.enPictureClipStatus_Open_Success;
    }

    private void setupCropIntent(Intent intent, Uri uri, int size) {
        if (intent == null) {
            return;
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        if (size != 0) {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // Clamps to at least 100: a size of 50 gives 100x100, and 300 gives 300x300.
            intent.putExtra("outputX", size > 100 ? size : 100);
            intent.putExtra("outputY", size > 100 ? size : 100);
        }
        // Each crop gets a new file in the cache directory, named by the current time in
        // milliseconds.
        cropOutputUri = createCacheUri();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);// 返回格式
        intent.putExtra("noFaceDetection", true); // 无人脸识别
        // With return-data false, the cropped image is expected in the EXTRA_OUTPUT file rather
        // than inside the result intent.
        intent.putExtra("return-data", false);
    }

    private Uri createImageUri() {
        Uri fileUri = null;

        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Creates the public Pictures directory when it is missing; if mkdirs fails, the method
        // logs and returns null.
        if (dir.exists() || (!dir.exists() && dir.mkdirs())) {
            // The timestamp has one-second resolution, so two captures within the same second get
            // the same file name.
            String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            File tmpFile = new File(dir.getPath() + File.separator + "IMG_" + timestamp + ".jpg");
            fileUri = Uri.fromFile(tmpFile);
        } else {
            logger.error("failed to create directory");
        }

        return fileUri;
    }

    private Uri createCacheUri() {
        File dir = CacheManager.getInstance().getCacheDirectory();
        // Joins the directory with the path separator and a millisecond timestamp.
        File file = new File(dir + File.separator + (new Date().getTime()) + ".jpg");

        return Uri.fromFile(file);
    }
}
