package com.sybelio.jzt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The me tab's user detail: the parent's info and the server-driven function lists (the child's
 * functions, the operative functions, the ad entry).
 */
public class ParentUserInfoDetail implements Serializable {
    private MyInfoItem user_info;
    private List<ParentUserInfoFunctionItem> student_function_list;
    private List<ParentUserInfoFunctionItem> operative_function_list;
    private List<ParentUserInfoFunctionItem> advertisement_function_list;

    public MyInfoItem getUser_info() {
        return user_info;
    }

    public void setUser_info(MyInfoItem user_info) {
        this.user_info = user_info;
    }

    public List<ParentUserInfoFunctionItem> getStudent_function_list() {
        return student_function_list;
    }

    public List<ParentUserInfoFunctionItem> getOperative_function_list() {
        return operative_function_list;
    }

    public List<ParentUserInfoFunctionItem> getAdvertisement_function_list() {
        return advertisement_function_list;
    }
}
