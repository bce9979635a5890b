/*
 * Describes one entry in a parent user-info function list: title, order, type, link, icon URL,
 * reminder id, type, text and number, and the function_need_login and function_reminding_forever
 * flags, all set and read through plain accessors. The class defines string codes as constants but
 * compares nothing itself; callers match the codes against the fields.
 */
package com.sybelio.jzt.bean;

import java.io.Serializable;

public class ParentUserInfoFunctionItem implements Serializable {

    /**
     * Several names differ from their values: the RESET_ ones drop that word
     * (PARENT_FUN_TYPE_RESET_SETTING is "SETTING") and PARENT_FUN_TYPE_SYSTEM_HOT is
     * "SYSTEM_NOTIFY", so search by value when tracing a code.
     */
    public static final String PARENT_FUN_TYPE_ROUTER = "ROUTER"; //路由
    public static final String PARENT_FUN_TYPE_SYSTEM_HOT = "SYSTEM_NOTIFY"; //系统热更
    public static final String PARENT_FUN_TYPE_RESET_SETTING = "SETTING"; //设置
    public static final String PARENT_FUN_TYPE_RESET_PROBLEM = "PROBLEM"; //常见问题
    public static final String PARENT_FUN_TYPE_RESET_H5 = "H5"; //h5
    public static final String PARENT_FUN_TYPE_RESET_CHILD_VOICE_RECORD = "CHILD_VOICE_RECORD"; //重录语音
    public static final String PARENT_FUN_TYPE_RESET_CHILD_PASSWORD = "RESET_CHILD_PASSWORD"; //重置孩子密码
    public static final String PARENT_FUN_TYPE_RESET_ORDER_LIST = "ORDER_LIST"; //订单
    public static final String PARENT_FUN_TYPE_CHILD_INFO = "CHILD_INFO"; //孩子信息
    public static final String PARENT_FUN_TYPE_STUDENT_APP_CONFIG = "STUDENT_APP_CONFIG"; //家长剩余时间的扣减
    /**
     * Reminder codes; their names use the spelling REMIDN as it stands, so a search for the word
     * spelled otherwise will miss them.
     */
    public static final String PARENT_REMIDN_RED_POINT = "RED_POINT"; //家长提醒红点
    public static final String PARENT_REMIDN_NUMBER = "NUMBER"; //家长提醒数字
    public static final String PARENT_REMIDN_TEXT = "TEXT"; //家长提醒文本

    private String function_title;
    /**
     * Stored as a String; sorting items by it as text puts "10" before "9", so convert to a number
     * first when numeric order is wanted.
     */
    private String function_order;
    private String function_type;
    private String function_url;
    private String function_reminding_id;
    private String function_reminding_type;
    private String function_reminding_text;
    /**
     * Also a String, so an empty or non-numeric value reaches callers as-is; nothing here parses
     * it.
     */
    private String function_reminding_number;
    private String function_icon_url;
    /**
     * Both flags default to false when never set.
     */
    private boolean function_reminding_forever;
    private boolean function_need_login;

    public boolean isFunction_reminding_forever() {
        return function_reminding_forever;
    }

    public void setFunction_reminding_forever(boolean function_reminding_forever) {
        this.function_reminding_forever = function_reminding_forever;
    }

    public boolean isFunction_need_login() {
        return function_need_login;
    }

    public void setFunction_need_login(boolean function_need_login) {
        this.function_need_login = function_need_login;
    }

    public String getFunction_title() {
        return function_title;
    }

    public void setFunction_title(String function_title) {
        this.function_title = function_title;
    }

    public String getFunction_order() {
        return function_order;
    }

    public void setFunction_order(String function_order) {
        this.function_order = function_order;
    }

    public String getFunction_type() {
        return function_type;
    }

    public void setFunction_type(String function_type) {
        this.function_type = function_type;
    }

    public String getFunction_url() {
        return function_url;
    }

    public void setFunction_url(String function_url) {
        this.function_url = function_url;
    }

    public String getFunction_reminding_id() {
        return function_reminding_id;
    }

    public void setFunction_reminding_id(String function_reminding_id) {
        this.function_reminding_id = function_reminding_id;
    }

    public String getFunction_reminding_type() {
        return function_reminding_type;
    }

    public void setFunction_reminding_type(String function_reminding_type) {
        this.function_reminding_type = function_reminding_type;
    }

    public String getFunction_reminding_text() {
        return function_reminding_text;
    }

    public void setFunction_reminding_text(String function_reminding_text) {
        this.function_reminding_text = function_reminding_text;
    }

    public String getFunction_reminding_number() {
        return function_reminding_number;
    }

    public void setFunction_reminding_number(String function_reminding_number) {
        this.function_reminding_number = function_reminding_number;
    }

    public String getFunction_icon_url() {
        return function_icon_url;
    }

    public void setFunction_icon_url(String function_icon_url) {
        this.function_icon_url = function_icon_url;
    }


}
