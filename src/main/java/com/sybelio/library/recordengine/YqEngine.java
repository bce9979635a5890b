/*
 * Recorder on the EngineRecorder base that sets its engineType to "Self_YQ" in each constructor
 * rather than in initEngine, and normalizes a blank engine name in the config before the parent
 * starts.
 */
package com.sybelio.library.recordengine;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.sybelio.library.engine.util.EngineUtils;

public class YqEngine extends EngineRecorder {
    public YqEngine(Activity activity, RecordListener engineListener) {
        super(activity, engineListener);
        engineType = "Self_YQ";
    }

    public YqEngine(Activity activity, Fragment fragment, RecordListener engineListener) {
        super(activity, fragment, engineListener);
        engineType = "Self_YQ";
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
