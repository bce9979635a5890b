/*
 * Starts the live-room SDK screen from the given activity, passing the whole JSON object as one
 * string extra; a null or key-less object launches nothing.
 */
package com.sybelio.jzt.thirdparty;

import android.app.Activity;
import android.content.Intent;

import com.sybelio.library.live.activity.LiveRoomSdkActivity;

import org.json.JSONObject;

public class LiveRoomLauncher {
    /** 传递JSON数据的Intent键 */
    private static final String JSON_DATA_KEY = "JSON_DATA";
    
    /**
     * 启动直播间
     * 
     * @param activity
     * @param json
     */
    public static void launch(Activity activity, JSONObject json) {
        // Returns silently, so the caller gets no sign that nothing was started.
        if (json == null || json.length() == 0) return;
        
        Intent intent = new Intent(activity, LiveRoomSdkActivity.class);
        // The receiving screen has to read this same key and parse the string back into JSON.
        intent.putExtra(JSON_DATA_KEY, json.toString());
        activity.startActivity(intent);
    }
}
