/*
 * Maps a tab configuration from JSON with Gson: ParentTabInfoList holds a tab_index, a
 * time_interval and a list of ParentTabInfo entries, each describing one tab's name, icons,
 * display flags, red-dot and number counts, bubble content and links. Each @SerializedName repeats
 * the field's own name, so renaming a field does not change the JSON key it reads. ParentTabInfo
 * is an inner class, so every instance holds a reference to its enclosing list, and Java
 * serialization of a tab also writes that list. Tabs sort by compareTo, which parses tab_show_id
 * as an integer.
 */
package com.sybelio.jzt.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ParentTabInfoList implements Serializable{
    /**
     * Defaults to 0 when never set; nothing here checks it against the size of tab_list.
     */
    @SerializedName("tab_index")
    private int tab_index;
    @SerializedName("time_interval")
    private long time_interval;
    @SerializedName("tab_list")
    private List<ParentTabInfo> tab_list = new ArrayList<ParentTabInfo>();

    public long getTime_interval() {
        return time_interval;
    }

    public void setTime_interval(long time_interval) {
        this.time_interval = time_interval;
    }

    public List<ParentTabInfo> getTab_list() {
        return tab_list;
    }

    public void setTab_list(List<ParentTabInfo> tab_list) {
        this.tab_list = tab_list;
    }

    public int getTab_index() {
        return tab_index;
    }

    public void setTab_index(int tab_index) {
        this.tab_index = tab_index;
    }

    /**
     * Implements Comparable so Collections.sort on tab_list orders entries by compareTo; creating
     * one in plain Java needs an enclosing instance, as in list.new ParentTabInfo().
     */
    public class ParentTabInfo implements Serializable, Comparable<ParentTabInfo> {
        @SerializedName("tab_show_id")
        private String tab_show_id;
        /**
         * Public field with accessors as well, so code may read it either way; both paths touch
         * the same value.
         */
        @SerializedName("tab_position")
        public String tab_position;
        @SerializedName("tab_name")
        private String tab_name;
        @SerializedName("tab_click_icon")
        private String tab_click_icon;
        @SerializedName("tab_not_click_icon")
        private String tab_not_click_icon;
        @SerializedName("tab_is_display")
        private boolean tab_is_display;
        /**
         * These four counters are public and default to 0; only the first two have getters and
         * setters, so the two second counts are read and written directly on the field.
         */
        @SerializedName("tab_red_dot_count")
        public int tab_red_dot_count;
        @SerializedName("tab_number_count")
        public int tab_number_count;
        @SerializedName("tab_second_red_dot_count")
        public int tab_second_red_dot_count;
        @SerializedName("tab_second_number_count")
        public int tab_second_number_count;

        /**
         * The bubble accessors come before their fields, which are public and sit next to the
         * private tab_bubble_content and tab_url.
         */
        public String getTab_bubble_type() {
            return tab_bubble_type;
        }

        public void setTab_bubble_type(String tab_bubble_type) {
            this.tab_bubble_type = tab_bubble_type;
        }

        public String getTab_bubble_img() {
            return tab_bubble_img;
        }

        public void setTab_bubble_img(String tab_bubble_img) {
            this.tab_bubble_img = tab_bubble_img;
        }

        public String getTab_bubble_url() {
            return tab_bubble_url;
        }

        public void setTab_bubble_url(String tab_bubble_url) {
            this.tab_bubble_url = tab_bubble_url;
        }

        @SerializedName("tab_bubble_content")
        private String tab_bubble_content; // 发现tab页的气泡
        @SerializedName("tab_url")
        private String tab_url; // 自定义跳转链接

        @SerializedName("tab_bubble_type")
        public  String tab_bubble_type; // 发现tab页的气泡
        @SerializedName("tab_bubble_img")
        public String tab_bubble_img; // 发现tab页的气泡
        @SerializedName("tab_bubble_url")
        public  String tab_bubble_url; // 发现tab页的气泡


        /**
         * Booleans from here down stay false when their JSON keys are missing.
         */
        @SerializedName("tab_is_display_navigation_bar")
        private boolean tab_is_display_navigation_bar;

        @SerializedName("tab_wk_flag")
        private boolean tab_wk_flag;
        @SerializedName("tab_webview_is_show")
        private boolean tab_webview_is_show;

        @SerializedName("tab_brand_flag")
        private boolean tab_brand_flag;


        public boolean isTab_wk_flag() {
            return tab_wk_flag;
        }

        public void setTab_wk_flag(boolean tab_wk_flag) {
            this.tab_wk_flag = tab_wk_flag;
        }

        public boolean isTab_webview_is_show() {
            return tab_webview_is_show;
        }

        public void setTab_webview_is_show(boolean tab_webview_is_show) {
            this.tab_webview_is_show = tab_webview_is_show;
        }

        public boolean isTab_brand_flag() {
            return tab_brand_flag;
        }

        public void setTab_brand_flag(boolean tab_brand_flag) {
            this.tab_brand_flag = tab_brand_flag;
        }

        public String getTab_show_id() {
            return tab_show_id;
        }

        public void setTab_show_id(String tab_show_id) {
            this.tab_show_id = tab_show_id;
        }

        public boolean isTab_is_display() {
            return tab_is_display;
        }

        public void setTab_is_display(boolean tab_is_display) {
            this.tab_is_display = tab_is_display;
        }

        public boolean isTab_is_display_navigation_bar() {
            return tab_is_display_navigation_bar;
        }

        public void setTab_is_display_navigation_bar(boolean tab_is_display_navigation_bar) {
            this.tab_is_display_navigation_bar = tab_is_display_navigation_bar;
        }

        public String getTab_click_icon() {
            return tab_click_icon;
        }

        public void setTab_click_icon(String tab_click_icon) {
            this.tab_click_icon = tab_click_icon;
        }

        public String getTab_not_click_icon() {
            return tab_not_click_icon;
        }

        public void setTab_not_click_icon(String tab_not_click_icon) {
            this.tab_not_click_icon = tab_not_click_icon;
        }

        public String getTab_name() {
            return tab_name;
        }

        public void setTab_name(String tab_name) {
            this.tab_name = tab_name;
        }

        public String getTab_url() {
            return tab_url;
        }

        public void setTab_url(String tab_url) {
            this.tab_url = tab_url;
        }

        public String getTab_bubble_content() {
            return tab_bubble_content;
        }

        public void setTab_bubble_content(String tab_bubble_content) {
            this.tab_bubble_content = tab_bubble_content;
        }

        public String getTab_position() {
            return tab_position;
        }

        public void setTab_position(String tab_position) {
            this.tab_position = tab_position;
        }

        public int getTab_red_dot_count() {
            return tab_red_dot_count;
        }

        public void setTab_red_dot_count(int tab_red_dot_count) {
            this.tab_red_dot_count = tab_red_dot_count;
        }

        public int getTab_number_count() {
            return tab_number_count;
        }

        public void setTab_number_count(int tab_number_count) {
            this.tab_number_count = tab_number_count;
        }

        // orders tabs by their numeric show id
        @Override
        public int compareTo(ParentTabInfo info) {
            // Parses both ids with Integer.parseInt, so a null or non-numeric tab_show_id throws
            // NumberFormatException during a sort. Example: ids "3" and "10" give 3 - 10 = -7, so
            // "3" sorts first, whereas comparing the strings would put "10" first.
            int diff = Integer.parseInt(getTab_show_id()) - Integer.parseInt(info.getTab_show_id());
            // Collapses the difference to -1, 0 or 1; two tabs with equal ids compare as 0, so a
            // stable sort keeps them in list order.
            return diff > 0 ? 1 : diff < 0 ? -1 : 0;
        }
    }
}
