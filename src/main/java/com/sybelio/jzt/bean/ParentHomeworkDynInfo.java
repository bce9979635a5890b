/*
 * Gson-mapped, Serializable model for a list of homework message cards. message_list holds
 * ParentHwDynItem entries, and each entry can carry ParentHwExpInfo extras. ParentHwResultInfo
 * reuses a subset of the card's button, reward and request keys as a standalone object. All fields
 * are public with no accessors, so callers read and assign them directly.
 */
package com.sybelio.jzt.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ParentHomeworkDynInfo implements Serializable {

    @SerializedName("message_list")
    public List<ParentHwDynItem> message_list;
    /**
     * Each nested class is static and implements Serializable itself, as Java serialization
     * requires. Serializing the outer object walks message_list and would throw
     * NotSerializableException on an element type that lacked it.
     */
    public static class ParentHwDynItem implements Serializable {

        @SerializedName("bottom_text")
        public String bottom_text;
        @SerializedName("button_style")
        public int button_style;
        @SerializedName("button_text")
        public String button_text;
        @SerializedName("button_url")
        public String button_url;
        @SerializedName("card_type")
        public String card_type;
        @SerializedName("card_url")
        public String card_url;
        @SerializedName("content")
        public String content;
        @SerializedName("content_img")
        public String content_img;
        @SerializedName("create_date")
        public String create_date;
        /**
         * Extras arrive in two shapes side by side: a list of styled objects under
         * ext_info_list_map and a plain string list under ext_info_list_string. Either one is null
         * when its key is absent.
         */
        @SerializedName("ext_info_list_map")
        public List<ParentHwExpInfo> ext_info_list_map;
        @SerializedName("ext_info_list_string")
        public List<String> ext_info_list_string;
        @SerializedName("ext_info_img")
        public String ext_info_img;
        @SerializedName("ext_info_string")
        public String ext_info_string;
        @SerializedName("group_id")
        public String group_id;
        @SerializedName("message_date")
        public String message_date;
        @SerializedName("publisher_avatar")
        public String publisher_avatar;
        @SerializedName("publisher_name")
        public String publisher_name;
        @SerializedName("type_id")
        public String type_id;
        @SerializedName("subject")
        public String subject;
        @SerializedName("card_id")
        public String card_id;
        //作业点赞信息
        @SerializedName("reward_button_text")
        public String reward_button_text;
        @SerializedName("reward_status")
        public int reward_status;
        @SerializedName("reward_detail_url")
        public String reward_detail_url;
        /**
         * Initialised to false, which is already the default for a primitive boolean, so a missing
         * key gives the same result either way.
         */
        @SerializedName("can_request")
        public boolean can_request = false;
        @SerializedName("reward_request_type")
        public String  reward_request_type;
        @SerializedName("reward_request_params")
        public String  reward_request_params;
        @SerializedName("request_type")
        public String request_type;
        @SerializedName("request_params")
        public String request_params;
    }

    /**
     * Declares the same SerializedName keys as the matching card fields, so one JSON object can be
     * parsed into either class and keep those values.
     */
    public static class ParentHwResultInfo implements Serializable{
        @SerializedName("reward_button_text")
        public String reward_button_text;
        @SerializedName("reward_status")
        public int reward_status;
        @SerializedName("reward_detail_url")
        public String reward_detail_url;
        @SerializedName("button_text")
        public String button_text;
        @SerializedName("button_style")
        public int button_style;
        @SerializedName("button_url")
        public String button_url;
        @SerializedName("can_request")
        public boolean can_request = false;
        @SerializedName("request_params")
        public String request_params;
        @SerializedName("request_type")
        public String request_type;
    }



    public static class ParentHwExpInfo implements Serializable {
        /**
         * Static, so Gson skips it when parsing and writing; it never comes from or goes into the
         * payload.
         */
        public static final String UI_HUI_POINT = "hui_point"; //会说小点点
        @SerializedName("style")
        public String style;
        @SerializedName("text")
        public String text;
        @SerializedName("ui_type")
        public String ui_type;
    }

}
