/* Stand-in for the whiteboard SDK's WhitePadManager (com.weiyicloud.whitepad, not served by any
 * registry): called members only. Keeps the pad's mode, makes the shared pad page, names the
 * whiteboard server (the setting "jzt.server", this machine's stand-in) and uploads a document
 * to it (multipart POST: file, meeting id, page, uploader). */
package com.weiyicloud.whitepad;

import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import info.emm.meeting.MeetingClient;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class WhitePadManager {
    private static final WhitePadManager INSTANCE = new WhitePadManager();
    private PadMode mode = PadMode.watch;

    public static WhitePadManager getInstance() {
        return INSTANCE;
    }

    public PadMode getMode() {
        return mode;
    }

    public void setMode(PadMode mode) {
        this.mode = mode;
    }

    public Fragment createShareFragment(View.OnClickListener clickListener, MeetingClient client,
                                        Face_Share_Fragment.PenClickListener penListener, boolean a, boolean b, int style) {
        Face_Share_Fragment fragment = new Face_Share_Fragment();
        fragment.clickListener = clickListener;
        fragment.client = client;
        return fragment;
    }

    public String getServerAddress() {
        return System.getProperty("jzt.server", "");
    }

    public void uploadDocument(String url, String path, String meetingId, int page, String nickname) {
        File file = new File(path);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("filedata", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
                .addFormDataPart("serial", String.valueOf(meetingId))
                .addFormDataPart("page", String.valueOf(page))
                .addFormDataPart("nickname", String.valueOf(nickname)).build();
        new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            public void onFailure(Call call, IOException e) {
                Log.w("WhitePadManager", "upload failed: " + e);
            }

            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
