/*
 * Gson-bound settings for one recording session, whose JSON keys differ from the field names as
 * given by SerializedName. Because the class has an implicit no-argument constructor, Gson keeps
 * these initial values for keys missing from the JSON.
 */
package com.sybelio.library.recordengine;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class RecordConfig {
    public static final String EMPTY = "";
    public static final String NORMAL_ENGINE = "normal";
    /**
     * NORMAL_ENGINE and SERVER_ENGINE are values for engine, which defaults to NORMAL_ENGINE.
     */
    public static final String SERVER_ENGINE = "server";
    @SerializedName("expand")
    public Map expand;
    @SerializedName("voiceEngine")
    public String engine = NORMAL_ENGINE;
    @SerializedName("voiceCoefficient")
    public String coefficient;
    @SerializedName("voiceRecordFormat")
    public AudioFormat format;
    @SerializedName("model")
    public String model = EMPTY;
    @SerializedName("voiceText")
    public String text = EMPTY;
    @SerializedName("voiceCategoryType")
    public String categoryType = EMPTY;
    @SerializedName("voiceType")
    public String type = "english";
    @SerializedName("voiceOutSidePcm")
    public boolean outsidePcm = false;
    @SerializedName("errorMap")
    public boolean errorMap = true;
    @SerializedName("id")
    public String recordId;

    /**
     * Without JSON values it means mono at 16000 Hz.
     */
    public static class AudioFormat {
        @SerializedName("channels")
        public int channels = 1;
        @SerializedName("sampleRate")
        public int sampleRate = 16000;
        @SerializedName("appkey")
        public String appKey;
    }
}
