package com.sybelio.library.recordengine;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.sybelio.library.engine.RecordEngineFactory;

/**
 * Makes the record engines' recorders; init (at app start) keeps the application context that
 * they record with. Engine names: "Self" (EngineRecorder), "Self_Mix" (MixEngine), "Self_YQ"
 * (YqEngine), "Self_AI" (SelfAiEngine), and the Unisound engines "Altemex" (AltemexEngine) and
 * "Altemex_Mix" (AltemexMixEngine); any other name gets the Self engine.
 */
public class RecorderFactory {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        RecordEngineFactory.init(appContext);
    }

    public static RecorderApi createRecorder(Activity activity, String engine, RecordListener listener) {
        return createRecorder(activity, null, engine, listener);
    }

    public static RecorderApi createRecorder(Activity activity, Fragment fragment, String engine, RecordListener listener) {
        if ("Self_AI".equals(engine)) {
            return new SelfAiEngine(activity, fragment, listener);
        } else if ("Self_YQ".equals(engine)) {
            return new YqEngine(activity, fragment, listener);
        } else if ("Self_Mix".equals(engine)) {
            return new MixEngine(activity, fragment, listener);
        } else if ("Altemex".equals(engine)) {
            return new AltemexEngine(activity, fragment, listener);
        } else if ("Altemex_Mix".equals(engine)) {
            return new AltemexMixEngine(activity, fragment, listener);
        }
        return new EngineRecorder(activity, fragment, listener);
    }

    public static RecorderApi create(Activity activity, String engine, RecordListener listener) {
        return createRecorder(activity, engine, listener);
    }
}
