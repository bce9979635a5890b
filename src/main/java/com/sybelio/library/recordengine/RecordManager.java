/*
 * Static entry points for the recording library: uploading recorded audio for scoring, fetching a
 * server score setting, reading a stored proxy switch, and creating recorders. The static engine
 * name fields are global state: fetchScoreSetting may switch both names to the mix engine, and
 * createRecorder overwrites engineName with the requested engine or the default before handing it
 * to RecorderFactory. Only recorders created after the setting response arrives with an empty
 * engine name pick up a server choice.
 */
package com.sybelio.library.recordengine;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.sybelio.library.engine.c.CloudResult;
import com.sybelio.library.engine.f.CloudListener;
import com.sybelio.library.engine.score.ScoreParams;
import com.sybelio.library.engine.score.VoiceScoreUploader;
import com.sybelio.library.recordengine.common.RecordLogger;
import com.sybelio.library.recordengine.common.RecordConstants;
import com.sybelio.library.recordengine.request.ScoreSettingApiParameter;
import com.sybelio.library.recordengine.request.ScoreSettingApiRequest;
import com.sybelio.library.recordengine.request.ScoreSettingResponseData;
import com.sybelio.network.api.ErrorResult;
import com.sybelio.network.api.RequestListener;
import com.sybelio.network.api.SuccessResult;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import java.util.Map;

public class RecordManager {
    /**
     * Last engine name handed to RecorderFactory; every createRecorder call overwrites it.
     */
    public static String engineName = "Altemex";
    public static String defaultEngineName = "Altemex";
    /**
     * Set from the log-enabled flag of the score setting response.
     */
    public static boolean serverMixEnabled = false;

    public static void uploadAudio(Context context, byte[] data, String scoreText, String scoreMode, float scoreCoefficient, String voiceType, Map parameters, CloudListener callback) {
        uploadAudio(context, data, scoreText, scoreMode, scoreCoefficient, voiceType, parameters, callback, null);
    }

    /**
     * Null data fails at once through callback.onError; otherwise the audio is described in
     * ScoreParams and uploaded with its bytes. An empty voiceType is not set, and extra parameters
     * are sent as a JSON string, which is left out if serialisation fails.
     */
    public static void uploadAudio(Context context, byte[] data, String scoreText, String scoreMode, float scoreCoefficient, String voiceType, Map parameters, CloudListener callback,
            CloudResult listener) {
        if (data == null) {
            callback.onError(RecordConstants.ERROR_30402, "上传文件不存在。");
        } else {
            ScoreParams params = new ScoreParams();
            params.setType("AUDIO");
            params.setAudioSize(data.length);
            params.setText(scoreText);
            params.setMode(scoreMode);
            params.setScoreCoefficient(scoreCoefficient + "");
            if (!StringUtils.isEmpty(voiceType)) {
                params.setVoiceType(voiceType);
            }

            if (parameters != null) {
                try {
                    String json = JsonUtils.getGson().toJson(parameters);
                    params.setExpand(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            VoiceScoreUploader.uploadVoice(context, params, data, scoreText, callback, listener);
        }
    }

    /**
     * Asynchronous: the static fields change only when the response arrives, so recorders created
     * before then keep their engine.
     */
    public static void fetchScoreSetting() {
        RequestListener requestListener = new RequestListener() {
            @Override
            public void onSuccess(SuccessResult response) {
                ScoreSettingResponseData yzsConfig = (ScoreSettingResponseData) response.getData();
                if (yzsConfig != null && yzsConfig instanceof ScoreSettingResponseData) {
                    String yzsMode = yzsConfig.getRecordMode();
                    // Only a "mix" mode switches engines; any other mode leaves the current names
                    // as they are.
                    if (StringUtils.isEqual(yzsMode, "mix")) {
                        engineName = "Altemex_Mix";
                        defaultEngineName = "Altemex_Mix";
                    }
                    serverMixEnabled = yzsConfig.getLogEnabled();
                    
                    String proxySwitch = yzsConfig.getLogSwitch();
                    // An empty switch value leaves the stored preference unchanged.
                    if(!StringUtils.isEmpty(proxySwitch)) {
                        PreferenceUtils.setString("share_audio_setting", "share_audio_yzs_proxy_switch", proxySwitch);
                    }
                    
                    RecordLogger.log("record", "serverscore_type", new String[] { "success", yzsMode });
                }
            }

            @Override
            public void onFailure(ErrorResult errorData) {
                RecordLogger.log("record", "serverscore_type", new String[] { "failure", "" + errorData.getErrorCode() });
            }
        };

        new ScoreSettingApiRequest<>(requestListener).request(new ScoreSettingApiParameter());
    }
    
    public static boolean isProxySwitchOn() {
        // Any stored value other than "close" counts as on; with nothing stored the default
        // "close" means off.
        String proxySwitch = PreferenceUtils.getString("share_audio_setting", "share_audio_yzs_proxy_switch", "close");
        return !StringUtils.isEqual(proxySwitch, "close");
    }

    public static RecorderApi createRecorder(Activity activity, RecordListener listerner, String engine) {
        // An empty engine falls back to defaultEngineName, which fetchScoreSetting may have
        // changed.
        if (!StringUtils.isEmpty(engine)) {
            engineName = engine;
        } else {
            engineName = defaultEngineName;
        }

        return RecorderFactory.createRecorder(activity, engineName, listerner);
    }

    /**
     * Same as the activity overload, but also passes the fragment on to RecorderFactory.
     */
    public static RecorderApi createRecorder(Activity activity, Fragment fragment, RecordListener listerner, String engine) {
        if (!StringUtils.isEmpty(engine)) {
            engineName = engine;
        } else {
            engineName = defaultEngineName;
        }

        return RecorderFactory.createRecorder(activity, fragment, engineName, listerner);
    }
}
