/*
 * Lets the user pick pictures with the system picker, copies each one into the cache, and uploads
 * them one at a time. pending is the queue. uploadNext takes its head and starts an upload, and
 * each success adds the returned address to uploaded and calls uploadNext again. When the queue is
 * empty, the event is posted and the screen finishes. Only one upload runs at a time, and the
 * addresses keep the order in which the pictures were picked.
 */
package com.sybelio.jzt.activity.takeimage;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.download.UploadResource;
import com.sybelio.download.UploadResourceParams;
import com.sybelio.error.DownloadError;
import com.sybelio.event.EventBus;
import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.bean.HomeworkUploadInfo;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The photo panel a page opens (showTakePhoto): the parent picks up to image_max_count pictures,
 * each is uploaded to upload_request_url (a path on the API host), and the uploaded addresses go
 * back to the page as a TakeImageEvent (EventBus 5001) with the page's photo_id. A failed upload
 * ends the panel with a toast and no answer.
 */
public class HomeWorkTakeImageActivity extends Activity implements GetResourcesObserver {

    /**
     * Checked in onActivityResult so that only the picker's answer is handled.
     */
    private static final int REQUEST_PICK = 1;

    /**
     * pending holds cache-file paths not yet sent; uploaded holds the server addresses in the same
     * order.
     */
    private final List<String> pending = new ArrayList<String>();
    private final List<String> uploaded = new ArrayList<String>();
    private String uploadUrl;
    private String photoId;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("upload_request_url");
        // An absolute address is accepted only when its host equals the API host, ignoring case;
        // otherwise the screen closes with no event.
        if (path != null && path.startsWith("http")
                && !String.valueOf(Uri.parse(path).getHost()).equalsIgnoreCase(Uri.parse(AppConfig.apiBaseUrl).getHost())) {
            finish();
            return;
        }
        // A relative path is joined to the API base with a slash.
        uploadUrl = path != null && path.startsWith("http") ? path : AppConfig.apiBaseUrl + "/" + path;
        // Zero or a negative value becomes 1.
        maxCount = Math.max(1, getIntent().getIntExtra("image_max_count", 1));
        photoId = getIntent().getStringExtra("photo_id");
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        // Multiple selection is offered only when more than one picture is allowed.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling or any unexpected result closes the screen without posting anything.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        List<Uri> pictures = new ArrayList<Uri>();
        ClipData clip = data.getClipData();
        // A multi-pick answer comes in ClipData. A single pick comes in getData, which is used
        // only when the clip gave nothing.
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
            pictures.add(clip.getItemAt(i).getUri());
        }
        if (pictures.isEmpty() && data.getData() != null) {
            pictures.add(data.getData());
        }
        try {
            // Extra pictures are dropped: picking 5 with a maximum of 3 copies only the first 3.
            for (int i = 0; i < pictures.size() && i < maxCount; i++) {
                // The time plus the index keeps the names within one batch distinct.
                File copy = new File(getCacheDir(), "take_image_" + System.currentTimeMillis() + "_" + i + ".jpg");
                try (InputStream in = getContentResolver().openInputStream(pictures.get(i));
                     OutputStream out = new FileOutputStream(copy)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                pending.add(copy.getAbsolutePath());
            }
        } catch (Exception e) {
            ToastUtils.makeText("图片读取失败").show();
            finish();
            return;
        }
        uploadNext();
    }

    private void uploadNext() {
        if (pending.isEmpty()) {
            Map<String, List<String>> files = new HashMap<String, List<String>>();
            files.put(TakeImageEvent.PICTURE_TYPE, uploaded);
            String content = JsonUtils.getGson().toJson(new HomeworkUploadInfo(files));
            // Pictures have no length, so 0 is passed.
            EventBus.post(new EventBus.Event(5001, new TakeImageEvent(TakeImageEvent.PICTURE_TYPE, photoId, content, 0)));
            finish();
            return;
        }
        UploadResourceParams params = new UploadResourceParams();
        params.setmUrl(uploadUrl);
        params.addStringPair("session_key", UserInfoManager.getInstance().getToken());
        // Removing index 0 sends the oldest queued file first.
        params.addFilePair("file", pending.remove(0));
        UploadResource.getInstance().getUploadResource(this, params);
    }

    @Override
    public void onResourcesCompleted(String url, CompletedResource resource) {
        String address = "";
        try {
            JSONObject answer = new JSONObject(resource.getData());
            address = answer.optString("url");
        } catch (Exception e) {
        }
        if (StringUtils.isEmpty(address)) {
            // A response without a "url" counts as a failed upload.
            onResourcesError(url, null);
            return;
        }
        uploaded.add(address);
        uploadNext();
    }

    @Override
    public void onResourcesError(String url, DownloadError error) {
        ToastUtils.makeText("图片上传失败").show();
        // A single failure ends the screen; addresses already uploaded are not posted.
        finish();
    }

    @Override
    public void onProgress(int progress, String url) {
    }
}
