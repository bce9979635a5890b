/*
 * Serializable, Gson-mapped entry with display text, label and colour strings, icon and background
 * image URLs, a function type and key, and nested ParentMyStudyExtraInfo and
 * ParentMyStudyLabelReminderInfo objects. Alongside the server keys it carries client-side state.
 * uiType defaults to UI_TYPE_DATA, with UI_TYPE_ADD as the other declared value. data_type can
 * hold DATA_TYPE_LOADING, and there is a public isExpIconShow flag. The accessors store and return
 * references as given.
 */
package com.sybelio.jzt.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ParentMyStudyEntryInfo implements Serializable {
    @SerializedName("name")
    private String name;
    @SerializedName("label")
    private String label;
    @SerializedName("function_type")
    private String function_type;
    @SerializedName("function_key")
    private String function_key;
    @SerializedName("icon_url")
    private String icon_url;
    @SerializedName("extra")
    private ParentMyStudyExtraInfo extra;
    @SerializedName("label_color")
    private String label_color;
    @SerializedName("label_text_color")
    private String label_text_color;
    @SerializedName("self_study_type")
    private String self_study_type;
    @SerializedName("label_reminder")
    private ParentMyStudyLabelReminderInfo label_reminder;
    /**
     * Starts as an empty string, so an entry parsed without a tag key, or built in code, returns
     * "" from getTag instead of null.
     */
    @SerializedName("tag")
    private String tag = "";
    @SerializedName("bottom_text")//底部text
    private String bottom_text;
    @SerializedName("tag_text")//底部text
    private String tag_text;
    @SerializedName("category")
    private String category;
    @SerializedName("back_img_url")
    private String back_img_url;
    /**
     * Has no SerializedName and defaults to UI_TYPE_DATA. Under Gson's default naming it still
     * maps a JSON key named uiType if one is present; otherwise each parsed entry starts as a data
     * item. UI_TYPE_ADD only takes effect through setUiType.
     */
    private String uiType = UI_TYPE_DATA;
    @SerializedName("dot_id")
    private String dot_id;
    /**
     * Held as a String, not a number, so the server's text is kept as sent and any arithmetic
     * needs a parse by the caller.
     */
    @SerializedName("watch_count")
    private String watch_count;
    /**
     * Also unannotated and without a default, so it stays null unless set. DATA_TYPE_LOADING is
     * the only value declared for it in this class.
     */
    private String data_type;

    /**
     * These constants are static, so Gson excludes them from parsing and output, and they never
     * vary per entry.
     */
    public static final String DATA_TYPE_LOADING = "type_loading";

    public static final String UI_TYPE_ADD = "ui_type_add";
    public static final String UI_TYPE_DATA = "ui_type_data";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getFunction_type() {
        return function_type;
    }

    public void setFunction_type(String function_type) {
        this.function_type = function_type;
    }

    public String getFunction_key() {
        return function_key;
    }

    public void setFunction_key(String function_key) {
        this.function_key = function_key;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public ParentMyStudyExtraInfo getExtra() {
        return extra;
    }

    public void setExtra(ParentMyStudyExtraInfo extra) {
        this.extra = extra;
    }

    public String getLabel_color() {
        return label_color;
    }

    public void setLabel_color(String label_color) {
        this.label_color = label_color;
    }

    public String getSelf_study_type() {
        return self_study_type;
    }

    public void setSelf_study_type(String self_study_type) {
        this.self_study_type = self_study_type;
    }

    public ParentMyStudyLabelReminderInfo getLabel_reminder() {
        return label_reminder;
    }

    public void setLabel_reminder(ParentMyStudyLabelReminderInfo label_reminder) {
        this.label_reminder = label_reminder;
    }

    public String getLabel_text_color() {
        return label_text_color;
    }

    public void setLabel_text_color(String label_text_color) {
        this.label_text_color = label_text_color;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getBottom_text() {
        return bottom_text;
    }

    public void setBottom_text(String bottom_text) {
        this.bottom_text = bottom_text;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getUiType() {
        return uiType;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public String getDot_id() {
        return dot_id;
    }

    public void setDot_id(String dot_id) {
        this.dot_id = dot_id;
    }

    public String getWatch_count() {
        return watch_count;
    }

    public void setWatch_count(String watch_count) {
        this.watch_count = watch_count;
    }

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    /**
     * Public, unannotated boolean with no accessor. It defaults to false and, under Gson's default
     * naming, would be read from a key named isExpIconShow.
     */
    public boolean isExpIconShow;

    public String getBack_img_url() {
        return back_img_url;
    }

    public void setBack_img_url(String back_img_url) {
        this.back_img_url = back_img_url;
    }

    public String getTag_text() {
        return tag_text;
    }

    public void setTag_text(String tag_text) {
        this.tag_text = tag_text;
    }

}
