/*
 * Recorder on the shared EngineRecorder base that names itself "Self_Mix", sets the engine
 * parameter "voiceOnlyHttp" to "true" after the parent's setup, and rewrites error codes through
 * RecordConstants tables before notifying the listener.
 */
package com.sybelio.library.recordengine;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.sybelio.library.engine.util.EngineUtils;
import com.sybelio.library.recordengine.common.RecordConstants;
import com.sybelio.library.recordengine.common.RecordStatus;

public class MixEngine extends EngineRecorder {

    public MixEngine(Activity activity, RecordListener engineListener) {
        super(activity, engineListener);
    }

    public MixEngine(Activity activity, Fragment fragment, RecordListener engineListener) {
        super(activity, fragment, engineListener);
    }

    @Override
    protected void initEngine() {
        super.initEngine();
        engineType = "Self_Mix";
        engine.setParameter("voiceOnlyHttp", "true");
    }

    @Override
    public void onError(int code) {
        // Map the engine's error code to the app's own code where a mapping exists
        Integer errorCode = RecordConstants.ERROR_CODE_MAPPING.get(code);
        String message;
        // A mapped code is replaced, and its message is looked up under the new value: if 7 maps
        // to 100, the listener gets 100 with the message stored for 100. An unmapped code keeps
        // its value and its own message.
        if (errorCode != null) {
            code = errorCode;
            message = RecordConstants.ERROR_MESSAGES.get(errorCode);
            // A missing or blank message becomes "" so the listener never receives null.
            if (EngineUtils.isBlank(message)) {
                message = "";
            }
        } else {
            message = RecordConstants.ERROR_MESSAGES.get(code);
            if (EngineUtils.isBlank(message)) {
                message = "";
            }
        }

        notifyError(message, RecordStatus.RecordError, code);
    }
}
