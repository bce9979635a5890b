/*
 * Opens the system content picker, decodes the returned picture, shrinks it if needed, writes it
 * as a JPEG into the cache, previews it and hands it to UploadResource with this activity as the
 * observer. The upload's outcome arrives through the GetResourcesObserver callbacks. Completion
 * refreshes the user info and closes the screen, while an error only shows a toast.
 */
package com.sybelio.jzt.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.download.UploadResource;
import com.sybelio.download.UploadResourceParams;
import com.sybelio.error.DownloadError;
import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.MyBaseActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Iterator;

/**
 * Sets a head icon: a picture picked from the gallery, scaled down to image_size (when given) and
 * uploaded to image_upload_request_url (a web page's upload) or, by default, as the parent's
 * avatar. The user id, the file field name (image_data_key) and the page's extra fields
 * (image_upload_request_params, a JSON object) go along.
 */
public class ParentHeadIconSettingActivity extends MyBaseActivity implements GetResourcesObserver {
    private static final int REQUEST_PICK = 1;
    /**
     * Appended to AppConfig.apiBaseUrl when the intent gives no upload URL.
     */
    private static final String AVATAR_PATH = "/v2/parent/uploadavatar.vpage";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_head_icon_setting);
        findViewById(R.id.parent_head_icon_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a result without a URI does nothing.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            // The same cache file is rewritten on every pick.
            File picture = new File(getCacheDir(), "head_icon.jpg");
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            int size = getIntent().getIntExtra("image_size", 0);
            // Only the longer side is limited, and the aspect ratio is kept. With image_size 400,
            // a 1600×1200 picture gets scale 0.25 and becomes 400×300. A picture already within
            // 400, or an image_size of 0, is left as decoded.
            if (size > 0 && Math.max(bitmap.getWidth(), bitmap.getHeight()) > size) {
                float scale = (float) size / Math.max(bitmap.getWidth(), bitmap.getHeight());
                // Math.max(1, …) keeps a very thin side from rounding to 0: 4000×2 at size 100
                // gives 100×1.
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
            try (FileOutputStream out = new FileOutputStream(picture)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ((ImageView) findViewById(R.id.parent_head_icon_preview)).setImageBitmap(bitmap);
            upload(picture);
        } catch (Exception e) {
            // Any exception while reading, decoding, scaling, writing or building the upload ends
            // here, so the user sees only this toast.
            ToastUtils.makeCustomToast("图片读取失败").show();
        }
    }

    private void upload(File picture) throws Exception {
        String url = getIntent().getStringExtra("image_upload_request_url");
        String userId = getIntent().getStringExtra("user_id");
        String dataKey = getIntent().getStringExtra("image_data_key");
        UploadResourceParams params = new UploadResourceParams();
        String target = StringUtils.isEmpty(url) ? AppConfig.apiBaseUrl + AVATAR_PATH : url;
        params.setmUrl(target);
        // A user id from the intent wins; otherwise the signed-in user's id is sent.
        params.addStringPair("user_id", StringUtils.isEmpty(userId) ? UserInfoManager.getInstance().getUserId() : userId);
        // The session token is added only when the target host equals the API host, so a
        // page-given URL on another host is sent no token.
        if (isApiHost(target)) {
            params.addStringPair("session_key", UserInfoManager.getInstance().getToken());
        }
        String extra = getIntent().getStringExtra("image_upload_request_params");
        if (!StringUtils.isEmpty(extra)) {
            JSONObject fields = new JSONObject(extra);
            for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Each key of the JSON object becomes a string field, and optString turns
                // non-string values into text.
                params.addStringPair(key, fields.optString(key));
            }
        }
        // The file goes under image_data_key, or under "file" when that is empty.
        params.addFilePair(StringUtils.isEmpty(dataKey) ? "file" : dataKey, picture.getAbsolutePath());
        UploadResource.getInstance().getUploadResource(this, params);
    }

    private static boolean isApiHost(String target) {
        String ownHost = Uri.parse(AppConfig.apiBaseUrl).getHost();
        // Hosts compare case-insensitively. An API base URL without a host, or a target without
        // one, never matches.
        return ownHost != null && ownHost.equalsIgnoreCase(Uri.parse(target).getHost());
    }

    @Override
    public void onResourcesCompleted(String url, CompletedResource resource) {
        ToastUtils.makeCustomToast("头像上传成功").show();
        UserInfoManager.getInstance().refreshUserInfo();
        finish();
    }

    @Override
    public void onResourcesError(String url, DownloadError error) {
        // The screen closes only after a completed upload. An error leaves it open for another
        // pick.
        ToastUtils.makeCustomToast("头像上传失败").show();
    }

    @Override
    public void onProgress(int progress, String url) {
    }
}
