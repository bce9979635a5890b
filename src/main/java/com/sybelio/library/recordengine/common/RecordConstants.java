/*
 * Shared constants for the recording engine: numeric error codes, a table of messages by code, a
 * table that translates codes in the 33xxx range into the constants here, and string names for
 * languages, engines, modes and preference keys. Both maps are filled once by the static
 * initializer when the class loads, so any lookup sees them complete; they stay public, non-final
 * HashMaps, so an entry put later by other code is seen by every reader.
 */
package com.sybelio.library.recordengine.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 录音引擎常量
 */
public class RecordConstants {

    public static final int ERROR_MINUS_101 = -101;
    public static final int ERROR_MINUS_103 = -103;
    public static final int ERROR_RECORD_TOO_SHORT = -104;//时长短
    public static final int ERROR_MINUS_105 = -105;
    public static final int ERROR_MINUS_201 = -201;
    public static final String ERROR_TEXT = "";
    public static final int ERROR_30401 = 30401;
    public static final int ERROR_30402 = 30402;
    public static final int ERROR_NO_RECORD_PERMISSION = 30403;//无录音权限
    public static final int ERROR_30404 = 30404;
    public static final int ERROR_MINUS_1001 = -1001;
    public static final int ERROR_MINUS_1003 = -1003;
    public static final int ERROR_EMPTY_CONTENT = -3004;
    public static final String NAME_KEY = "";
    public static final String TYPE_KEY = "";
    /**
     * Codes with no entry, such as ERROR_30401, ERROR_MINUS_1001 or 33011, give null from get, so
     * a caller has to handle a missing message.
     */
    public static Map<Integer, String> ERROR_MESSAGES = new HashMap<>();
    /**
     * Codes not listed, such as 33004, give null from get, so a caller needs a fallback to the
     * original code.
     */
    public static Map<Integer, Integer> ERROR_CODE_MAPPING = new HashMap<>();

    static {
        ERROR_MESSAGES.put(ERROR_MINUS_101, "");
        ERROR_MESSAGES.put(ERROR_MINUS_103, "");
        ERROR_MESSAGES.put(ERROR_RECORD_TOO_SHORT, "录音时间过短!");
        ERROR_MESSAGES.put(ERROR_MINUS_105, "");
        ERROR_MESSAGES.put(ERROR_MINUS_201, "");
        ERROR_MESSAGES.put(ERROR_30402, "");
        ERROR_MESSAGES.put(ERROR_NO_RECORD_PERMISSION, "没有录音权限");
        ERROR_MESSAGES.put(ERROR_30404, "");
        ERROR_MESSAGES.put(ERROR_EMPTY_CONTENT, "评测内容为空");
        ERROR_MESSAGES.put(33004, "");
        ERROR_MESSAGES.put(33005, "");
        ERROR_MESSAGES.put(33010, "");
        ERROR_MESSAGES.put(33008, "");
        // 33002 and 33001 reuse the texts of ERROR_EMPTY_CONTENT and ERROR_NO_RECORD_PERMISSION,
        // the constants they map to below, so the message matches before and after mapping.
        ERROR_MESSAGES.put(33002, "评测内容为空");
        ERROR_MESSAGES.put(33001, "没有录音权限");
        ERROR_MESSAGES.put(33006, "");
        ERROR_MESSAGES.put(33007, "");

        ERROR_CODE_MAPPING.put(33008, ERROR_MINUS_101);
        ERROR_CODE_MAPPING.put(33002, ERROR_EMPTY_CONTENT);
        ERROR_CODE_MAPPING.put(33001, ERROR_NO_RECORD_PERMISSION);
        ERROR_CODE_MAPPING.put(33007, ERROR_30402);
        // 33011 has a mapping but no message, so its text is only found after mapping it to -104.
        ERROR_CODE_MAPPING.put(33011, ERROR_RECORD_TOO_SHORT);
    }

    public static final String LANGUAGE_CHINESE = "chinese";
    public static final String LANGUAGE_ENGLISH = "english";
    public static final String LEVEL_KEY = "";
    public static final String MODE_KEY = "";
    /**
     * Engine names handed to RecordManager; OralRecorder picks ENGINE_SELF or ENGINE_SELF_YQ from
     * the voiceEngine parameter.
     */
    public static final String ENGINE_SELF_AI = "Self_AI";
    public static final String ENGINE_SELF_YQ = "Self_YQ";

    public static final String ENGINE_ALTEMEX = "Altemex";
    public static final String ENGINE_SELF = "Self";
    public static final String ENGINE_ALTEMEX_MIX = "Altemex_Mix";
    public static final String ENGINE_SELF_MIX = "Self_Mix";
    public static final String SHARE_AUDIO_SETTING = "share_audio_setting";
    public static final String SHARE_AUDIO_ENGINE_TYPE = "share_audio_engine_type";
    public static final String SHARE_AUDIO_YZS_PROXY_SWITCH = "share_audio_yzs_proxy_switch";
    /**
     * OralRecorder treats a voiceEngine of "normal" like an absent one and keeps the default
     * engine.
     */
    public static final String MODE_NORMAL = "normal";
    public static final String MODE_MIX = "mix";
}
