/*
 * Holds one study-plan recommendation as eight private strings: text, society, source, greetings,
 * icon, function type, and a url with its link text. Each string has a plain getter and setter.
 * Every field starts null and the setters store whatever they receive, so callers handle null or
 * empty values themselves.
 */
package com.sybelio.jzt.pointread.bean;

import java.io.Serializable;

/**
 * Serializable, and every field is a String, so the whole object can be written with Java
 * serialization.
 */
public class ParentStudyPlanRecommendInfo implements Serializable {

    private String recommend_text;
    private String recommend_society;
    /**
     * recommend_url and recommend_url_text are set independently; nothing here stops one from
     * being null while the other is set.
     */
    private String recommend_url;
    private String recommend_source;
    private String recommend_url_text;
    private String recommend_greetings;
    private String recommend_icon;
    /**
     * A free string; nothing in this class ties it to the type keys in PointReadConstants or
     * PointReadType.
     */
    private String recommend_function_type;

    public String getRecommend_text() {
        return recommend_text;
    }

    public void setRecommend_text(String recommend_text) {
        this.recommend_text = recommend_text;
    }

    public String getRecommend_society() {
        return recommend_society;
    }

    public void setRecommend_society(String recommend_society) {
        this.recommend_society = recommend_society;
    }

    public String getRecommend_url() {
        return recommend_url;
    }

    public void setRecommend_url(String recommend_url) {
        this.recommend_url = recommend_url;
    }

    public String getRecommend_source() {
        return recommend_source;
    }

    public void setRecommend_source(String recommend_source) {
        this.recommend_source = recommend_source;
    }

    public String getRecommend_url_text() {
        return recommend_url_text;
    }

    public void setRecommend_url_text(String recommend_url_text) {
        this.recommend_url_text = recommend_url_text;
    }

    public String getRecommend_greetings() {
        return recommend_greetings;
    }

    public void setRecommend_greetings(String recommend_greetings) {
        this.recommend_greetings = recommend_greetings;
    }

    public String getRecommend_icon() {
        return recommend_icon;
    }

    public void setRecommend_icon(String recommend_icon) {
        this.recommend_icon = recommend_icon;
    }

    public String getRecommend_function_type() {
        return recommend_function_type;
    }

    public void setRecommend_function_type(String recommend_function_type) {
        this.recommend_function_type = recommend_function_type;
    }

    /**
     * Builds a one-line text of the recommendation fields; a null field prints as null.
     */
    @Override
    public String toString() {
        return "ParentStudyPlanRecommendInfo{" +
                "recommend_text='" + recommend_text + '\'' +
                ", recommend_society='" + recommend_society + '\'' +
                ", recommend_url='" + recommend_url + '\'' +
                ", recommend_source='" + recommend_source + '\'' +
                ", recommend_url_text='" + recommend_url_text + '\'' +
                ", recommend_greetings='" + recommend_greetings + '\'' +
                '}';
    }
}
