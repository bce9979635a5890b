/*
 * Creates recorder engines and keeps the application context that init stores; init also loads
 * EngineConfig. createEngine shows a long toast when init was not called and
 * EngineConfig.shouldWarnUninitialized allows it.
 */
package com.sybelio.library.engine;

import android.content.Context;
import android.widget.Toast;

import com.sybelio.library.engine.f.EngineConfig;

/**
 * 录音引擎工厂类
 */
public class RecordEngineFactory {
    public static Context appContext;

    /**
     * 建议在application初始化的时候进行RecordEngineFactory初始化
     */
    public static void init(Context context) {
        appContext = context;
        EngineConfig.load();
    }

    public static VoiceRecorder createEngine(Context context) {
        if (appContext == null && EngineConfig.shouldWarnUninitialized(context)) {
            Toast.makeText(context, "YQRecordEngineFactory.init方法没有调用,建议在application初始化的时候调用", Toast.LENGTH_LONG).show();
        }
        return new VoiceRecordEngine(context);
    }

    public static String getVersion() {
        return "0.0.1";
    }
}
