/*
 * Holds the signed-in parent's data in one object. It keeps the answer's result, message and error
 * code, then ids, session keys, phone, profile, level and activation values, several flags and the
 * list of children. Every field has a plain getter and setter, and nothing is checked or derived,
 * so each value keeps the form it was given in.
 */
package com.sybelio.jzt.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in parent as the server's user info and login answers give it (the whole JSON body):
 * ids, session key, phone, level, flags and the children.
 */
public class MyInfoItem implements Serializable {

    /**
     * result, message and errorCode describe the answer itself rather than the user; errorCode is
     * 0 until set.
     */
    private String result;
    private String message;
    private int errorCode;
    /**
     * A long, unlike the string ids such as student_id.
     */
    private long user_id;
    /**
     * session_key and yiqixue_session_key are two separate strings; setting one leaves the other
     * as it is.
     */
    private String session_key;
    private String user_mobile;
    private String user_type;
    private String name;
    private String img_url;
    private String student_id;
    /**
     * An int that is 0 until set; this class gives its values no meaning.
     */
    private int register_next_step_type;
    /**
     * A single string, not split into separate tags here.
     */
    private String jpush_tags;
    /**
     * These booleans default to false, so a flag that was never set reads as false.
     */
    private boolean loginNewcreat;
    /**
     * Its accessors are isNeedLoadIdentity and setNeedLoadIdentity, which are not named after the
     * field.
     */
    private boolean need_load_identity;
    private boolean parent_is_create;
    private String yiqixue_session_key;
    private boolean parent_contain_gray;
    private boolean parent_password_exist;
    /**
     * Level number, name, URL and enable flag are separate fields. user_level_enable is false
     * until set, whatever the other three hold.
     */
    private int user_level;
    private String user_level_name;
    private String user_level_url;
    private boolean user_level_enable;
    /**
     * activation, min_activation and max_activation are three independent ints, all 0 until set;
     * nothing here keeps activation between the other two.
     */
    private int activation;
    private int min_activation;
    private int max_activation;
    /**
     * Starts as an empty list, so a new object's getStudents returns no children rather than null;
     * setStudents can still put null in.
     */
    private List<Student> students = new ArrayList<Student>();
    /**
     * The three URLs are strings stored as given, with no check of their form.
     */
    private String service_url;
    private String link_url;
    private String user_agreement_url;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getSession_key() {
        return session_key;
    }

    public void setSession_key(String session_key) {
        this.session_key = session_key;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public int getRegister_next_step_type() {
        return register_next_step_type;
    }

    public void setRegister_next_step_type(int register_next_step_type) {
        this.register_next_step_type = register_next_step_type;
    }

    public String getJpush_tags() {
        return jpush_tags;
    }

    public void setJpush_tags(String jpush_tags) {
        this.jpush_tags = jpush_tags;
    }

    public boolean isLoginNewcreat() {
        return loginNewcreat;
    }

    public void setLoginNewcreat(boolean loginNewcreat) {
        this.loginNewcreat = loginNewcreat;
    }

    public boolean isNeedLoadIdentity() {
        return need_load_identity;
    }

    public void setNeedLoadIdentity(boolean need_load_identity) {
        this.need_load_identity = need_load_identity;
    }

    public boolean isParent_is_create() {
        return parent_is_create;
    }

    public void setParent_is_create(boolean parent_is_create) {
        this.parent_is_create = parent_is_create;
    }

    public String getYiqixue_session_key() {
        return yiqixue_session_key;
    }

    public void setYiqixue_session_key(String yiqixue_session_key) {
        this.yiqixue_session_key = yiqixue_session_key;
    }

    public boolean isParent_contain_gray() {
        return parent_contain_gray;
    }

    public void setParent_contain_gray(boolean parent_contain_gray) {
        this.parent_contain_gray = parent_contain_gray;
    }

    public boolean isParent_password_exist() {
        return parent_password_exist;
    }

    public void setParent_password_exist(boolean parent_password_exist) {
        this.parent_password_exist = parent_password_exist;
    }

    public int getUser_level() {
        return user_level;
    }

    public void setUser_level(int user_level) {
        this.user_level = user_level;
    }

    public String getUser_level_name() {
        return user_level_name;
    }

    public void setUser_level_name(String user_level_name) {
        this.user_level_name = user_level_name;
    }

    public String getUser_level_url() {
        return user_level_url;
    }

    public void setUser_level_url(String user_level_url) {
        this.user_level_url = user_level_url;
    }

    public boolean isUser_level_enable() {
        return user_level_enable;
    }

    public void setUser_level_enable(boolean user_level_enable) {
        this.user_level_enable = user_level_enable;
    }

    public int getActivation() {
        return activation;
    }

    public void setActivation(int activation) {
        this.activation = activation;
    }

    public int getMin_activation() {
        return min_activation;
    }

    public void setMin_activation(int min_activation) {
        this.min_activation = min_activation;
    }

    public int getMax_activation() {
        return max_activation;
    }

    public void setMax_activation(int max_activation) {
        this.max_activation = max_activation;
    }

    /**
     * Returns the list itself, so adding or removing through it changes this object.
     */
    public List<Student> getStudents() {
        return students;
    }

    public void setStudents(List<Student> students) {
        this.students = students;
    }

    public String getService_url() {
        return service_url;
    }

    public void setService_url(String service_url) {
        this.service_url = service_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getUser_agreement_url() {
        return user_agreement_url;
    }

    public void setUser_agreement_url(String user_agreement_url) {
        this.user_agreement_url = user_agreement_url;
    }
}
