/*
 * Recorder on the EngineRecorder base that names itself "Self_AI", sets an empty "voiceAppKey"
 * after the parent's setup, and normalizes a blank engine name in the config before the parent
 * starts.
 */
package com.sybelio.library.recordengine;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.sybelio.library.engine.util.EngineUtils;

public class SelfAiEngine extends EngineRecorder {
    public SelfAiEngine(Activity activity, RecordListener engineListener) {
        super(activity, engineListener);
    }

    public SelfAiEngine(Activity activity, Fragment fragment, RecordListener engineListener) {
        super(activity, fragment, engineListener);
    }

    @Override
    protected void initEngine() {
        super.initEngine();
        engineType = "Self_AI";
        engine.setParameter("voiceAppKey", "");
    }

    @Override
    public void start(RecordConfig config) {
        // This writes to the caller's config object, so the change remains visible to the caller
        // after start.
        if (EngineUtils.isBlank(config.engine)) {
            config.engine = "";
        }
        super.start(config);
    }

}
