/*
 * Holds one study-progress training entry as Gson maps it from JSON, and can be passed around
 * through Java serialization. Gson reads and writes the fields directly by their keys, so the
 * accessor names play no part in parsing. Most accessors follow the getX/setX pattern. The two
 * booleans is_open and is_join are read through methods with those same names. The "labels" key is
 * reached only through getSku_type and setSku_type. A key missing from the JSON leaves its field
 * at the Java default: null for objects, false for booleans and 0 for ints.
 */
package com.sybelio.jzt.bean.main;

import com.google.gson.annotations.SerializedName;
import com.sybelio.jzt.bean.ParentMyStudyExtraInfo;

import java.io.Serializable;
import java.util.List;

public class ParentStudyProgressMyTrainInfo implements Serializable {

    /**
     * False when the JSON has no "is_join" key, which cannot be told apart from an explicit false.
     */
    @SerializedName("is_join")
    private boolean is_join;
    @SerializedName("link")
    private String link;

    @SerializedName("type")
    private String type;

    @SerializedName("progress")
    private String progress;
    @SerializedName("lesson_id")
    private String lesson_id;

    @SerializedName("name")
    private String name;

    @SerializedName("start_date")
    private String start_date;

    @SerializedName("is_open")
    private boolean is_open;

    @SerializedName("lesson_status")
    private String lesson_status;

    /**
     * Exposed only as getSku_type/setSku_type; no accessor carries the labels name.
     */
    @SerializedName("labels")
    private List<String> labels;

    @SerializedName("lesson_start_countdown")
    private String lesson_start_countdown;

    @SerializedName("today_has_task")
    private boolean today_has_task;

    /**
     * Stays 0 when the key is absent, so a score of 0 and a missing score look the same.
     */
    @SerializedName("today_task_score")
    private int today_task_score;

    @SerializedName("img")
    private String img;

    /**
     * Numeric share; ratio_text carries the text that goes with it.
     */
    @SerializedName("ratio")
    private int ratio;

    @SerializedName("ratio_text")
    private String ratio_text;

    @SerializedName("course_type")
    private int course_type;

    /**
     * Nested JSON object mapped to ParentMyStudyExtraInfo; null when the key is absent.
     */
    @SerializedName("extra")
    private ParentMyStudyExtraInfo extra;

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getRatio_text() {
        return ratio_text;
    }

    public void setRatio_text(String ratio_text) {
        this.ratio_text = ratio_text;
    }

    public int getCourse_type() {
        return course_type;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public ParentMyStudyExtraInfo getExtra() {
        return extra;
    }

    public void setExtra(ParentMyStudyExtraInfo extra) {
        this.extra = extra;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getToday_task_score() {
        return today_task_score;
    }

    public void setToday_task_score(int today_task_score) {
        this.today_task_score = today_task_score;
    }

    public String getLesson_start_countdown() {
        return lesson_start_countdown;
    }

    public void setLesson_start_countdown(
            String lesson_start_countdown) {
        this.lesson_start_countdown = lesson_start_countdown;
    }

    public String getLesson_status() {
        return lesson_status;
    }

    public void setLesson_status(String lesson_status) {
        this.lesson_status = lesson_status;
    }

    public void setIs_open(boolean is_open) {
        this.is_open = is_open;
    }

    /**
     * Reads the is_open field. The name mirrors the JSON key and does not use the isIs_open form.
     */
    public boolean is_open() {
        return this.is_open;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setIs_join(boolean is_join) {
        this.is_join = is_join;
    }

    /**
     * Reads the is_join field. Like is_open(), it keeps the key's name as the method name.
     */
    public boolean is_join() {
        return this.is_join;
    }

    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }

    public String getLesson_id() {
        return this.lesson_id;
    }


    /**
     * Stores the given list reference as labels, so later changes to the caller's list show
     * through here.
     */
    public void setSku_type(List<String> sku_type) {
        this.labels = sku_type;
    }

    public List<String> getSku_type() {
        return this.labels;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public boolean isToday_has_task() {
        return today_has_task;
    }

    public void setToday_has_task(boolean today_has_task) {
        this.today_has_task = today_has_task;
    }


}
