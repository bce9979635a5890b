/*
 * Maps the method names a page sends in JavaScript RPC messages to the names of native listener
 * methods that are invoked by reflection. Matching ignores case, and a name with no entry maps to
 * "onCallError". Each constant pairs one JS name with one native name. Only CALLBACK uses a
 * different native name: "callback" maps to "onCallBack".
 */
package com.sybelio.jzt.webkit;

/**
 * javascript 调用 native 函数映射
 * 
 * 谨慎操作
 * 
 */
public enum JsCallNativeFunctionMap {
    CALLBACK("callback", "onCallBack"), RECORD_VOICE("recordVoice", "recordVoice"), PLAY_AUDIO("playAudio", "playAudio"), PLAYAUDIOLOOP("playAudioLoop", "playAudioLoop"), STOPAUDIO("stopAudio", "stopAudio"), // 停止播放音频
    PUTTASKRAWDATA("putTaskRawData", "putTaskRawData"), GETTASKDATA("getTaskData", "getTaskData"), EXITTASK("exitTask", "exitTask"), GETHEADPORTRAIT("getHeadPortrait", "getHeadPortrait"), // 获取头像
    ALERTDIALOG("alertDialog", "alertDialog"), HTTPPOST("httpPost", "httpPost"),
    OPENEXPLORER("openExplorer", "openExplorer"), LOG_V("log_v", "log_v"), // Log Verbose 8层打印
    LOG_D("log_d", "log_d"), // Log Debug 7层打印
    LOG_I("log_i", "log_i"), // Log Info 6层打印
    LOG_W("log_w", "log_w"), // Log Warn 5层打印
    LOG_E("log_e", "log_e"), // Log Error 4层打印

    // voice engine相关方法
    // 播放录音
    PLAYRECORDEDVOICE("playRecordedVoice", "playRecordedVoice"),

    // 点评录音
    SCORERECORDEDVOICE("scoreRecordedVoice", "scoreRecordedVoice"),

    // 重置语音引擎
    RESETVOICEENGINE("resetVoiceEngine", "resetVoiceEngine"),

    // 获取录音点评结果
    GETSCORERECORDEDVOICERESULT("getScoreRecordedVoiceResult", "getScoreRecordedVoiceResult"),

    // 获取点评音频externalPlugin的插件版本
    GETVOXEXTERNALPLUGINVERSION("getVoxExternalPluginVersion", "getVoxExternalPluginVersion"), ;

    /**
     * Changed only through the setters. Enum constants are single shared instances, so calling a
     * setter changes the mapping for every lookup in the process.
     */
    private String mJsMessage;

    private String mNativeFunctionName;

    private JsCallNativeFunctionMap(String jsMessage, String nativeFunctionName) {
        this.setJsMessage(jsMessage);
        this.setNativeFunctionName(nativeFunctionName);
    }
    
    /**
     * Scans in declaration order and returns the first match, so "LOG_D" returns "log_d". A null
     * argument matches nothing and yields "onCallError".
     */
    public static String getFunctionName(String jsMessage) {
        for (JsCallNativeFunctionMap fMap : JsCallNativeFunctionMap.values()) {
            if (fMap.getJsMessage().equalsIgnoreCase(jsMessage)) {
                return fMap.getNativeFunctionName();
            }
        }
        return "onCallError";
    }

    public String getNativeFunctionName() {
        return mNativeFunctionName;
    }

    public void setNativeFunctionName(String nativeFunctionName) {
        mNativeFunctionName = nativeFunctionName;
    }

    public String getJsMessage() {
        return mJsMessage;
    }

    public void setJsMessage(String jsMessage) {
        this.mJsMessage = jsMessage;
    }

}
