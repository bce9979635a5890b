/*
 * Entry screen that reads course data from the intent, either as a JSON string that is flattened
 * first or as a serialized LiveUserInfo, and routes it. Playback goes to
 * PlaybackOpenClassActivity, live courses of type 2 go straight to LiveCourseManager, and other
 * live courses go to LiveOpenClassActivity after validation. It finishes itself except on the type
 * 2 live path, and any exception shows a toast and finishes.
 */
package com.sybelio.library.live.activity;

import android.content.Intent;
import android.os.Bundle;

import com.sybelio.activity.BaseFragmentActivity;
import com.sybelio.j.toast.ToastHelper;
import com.sybelio.library.live.core.LiveCourseManager;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.model.LiveUserInfo;
import com.sybelio.library.live.model2.LiveType;
import com.sybelio.library.live.socket.client.SocketError;

import java.io.Serializable;
import java.util.Iterator;

import org.json.JSONObject;

public final class LiveRoomSdkActivity extends BaseFragmentActivity {

    private static final String EXTRA_DATA = "DATA";
    private static final String EXTRA_JSON_DATA = "JSON_DATA";
    private static final String TAG = LiveRoomSdkActivity.class.getSimpleName();

    private LiveUserInfo liveData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The JSON extra takes priority; the serializable extra is read only when the JSON extra
        // is absent.
        String liveDataJson = getIntent().getStringExtra(EXTRA_JSON_DATA);

        try {

            if (liveDataJson != null) {

                LiveLog.logInfoWithTag(TAG, liveDataJson);

                liveData = LiveUserInfo.fromJson(flattenJson(new JSONObject(liveDataJson)));

            } else {
                Serializable input = getIntent().getSerializableExtra(EXTRA_DATA);

                if (input instanceof LiveUserInfo) {
                    liveData = (LiveUserInfo) input;
                }
            }

            // If neither extra yields a LiveUserInfo, liveData is null and launchRoom throws,
            // which the catch below turns into a toast and finish.
            launchRoom(liveData);

            // This activity finishes itself for playback, and for live courses whose type is not 2.
            if (2 != liveData.getCourseType() || LiveType.OPEN_CLASS_PLAYBACK.getCode() == liveData.playMode){
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.makeToast("未知的课程数据").show();
            finish();
        }

    }


    /**
     * Copies the top-level keys except "data" and then the keys of the "data" object into one object.
     */
    private JSONObject flattenJson(JSONObject liveData) {
        // Example: {"a":1,"data":{"b":2}} becomes {"a":1,"b":2}. Keys of "data" are written last,
        // so they overwrite a top-level key of the same name. Any exception makes the method
        // return null.
        JSONObject out = new JSONObject();

        try {
            Iterator<String> iterator = liveData.keys();
            String key;
            while (iterator.hasNext()) {
                key = iterator.next();
                if (!"data".equals(key)) {
                    out.put(key, liveData.get(key));
                }
            }

            JSONObject data = liveData.optJSONObject("data");
            if (data != null) {
                iterator = data.keys();
                while (iterator.hasNext()) {
                    key = iterator.next();
                    out.put(key, data.get(key));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = null;
        }

        return out;
    }


    private void launchRoom(LiveUserInfo liveData) throws Exception {
        // A NONE mode throws; onCreate catches it and shows the generic course-data toast.
        if (LiveType.NONE.getCode() == liveData.playMode) {
            throw new Exception("无法判断是回看还是直播");
        }

        if (LiveType.OPEN_CLASS_PLAYBACK.getCode() == liveData.playMode) {
            // A validation error only shows a toast; onCreate still finishes because the mode is
            // playback.
            SocketError error = liveData.validateIds();
            if (error != null) {
                ToastHelper.makeToast(error.code + " : " + error.message).show();
            } else {

                LiveLog.logInfo(getClass().getSimpleName() + " launch PlaybackOpenClassActivity");

                Intent intent = new Intent(this, PlaybackOpenClassActivity.class);
                intent.putExtra(PlaybackOpenClassActivity.EXTRA_LOGIN_DATA, liveData);
                intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {

            // Courses of type 2 skip validateAll and are handed to LiveCourseManager with this
            // activity.
            if (liveData.getCourseType() == 2){
                LiveCourseManager.getInstance().startLiveRoomDirect(this, liveData);
            }else {

                SocketError error = liveData.validateAll();

                if (error != null) {
                    ToastHelper.makeToast(error.code + " : " + error.message).show();
                } else {

                    LiveLog.logInfo(getClass().getSimpleName() + " launch LiveOpenClassActivity");

                    Intent intent = new Intent(this, LiveOpenClassActivity.class);
                    intent.putExtra(LiveOpenClassActivity.EXTRA_LOGIN_DATA, liveData);
                    intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }

        }
    }
}
