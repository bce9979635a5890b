package com.sybelio.jzt.recite.api;

import com.google.gson.annotations.SerializedName;
import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of things to listen to (a book's lessons, its words, its tracks): title, text and audio.
 * Null for empty input; error code 2002 when the answer can't be read.
 */
public class AudioListResponse extends BaseApiResponse {
    @SerializedName("items")
    public List<Item> items = new ArrayList<>();

    public static class Item {
        @SerializedName("title")
        public String title;
        @SerializedName("text")
        public String text;
        @SerializedName("audio_url")
        public String audio_url;
    }

    public static AudioListResponse parseRawData(String rawData) {
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        AudioListResponse data;
        try {
            data = JsonUtils.getGson().fromJson(rawData, AudioListResponse.class);
            if (data.items == null) {
                data.items = new ArrayList<>();
            }
            data.setErrorCode(0);
        } catch (Exception e) {
            data = new AudioListResponse();
            data.setErrorCode(2002);
        }
        return data;
    }
}
