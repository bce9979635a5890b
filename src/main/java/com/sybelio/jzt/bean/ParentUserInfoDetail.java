/*
 * Groups the me tab's payload: one MyInfoItem for the user and three separate
 * ParentUserInfoFunctionItem lists. Every field has a getter and a setter and starts null, so a
 * list the data leaves out stays null rather than empty, and callers must check before iterating.
 */
package com.sybelio.jzt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The me tab's account detail: the user info and the server's function lists (advertisement, operative, per child).
 */
public class ParentUserInfoDetail implements Serializable {

    /**
     * Java serialization of this object succeeds only if the MyInfoItem and the function items it
     * holds are serializable too. A null field serializes without that check.
     */
    private MyInfoItem user_info;
    private List<ParentUserInfoFunctionItem> advertisement_function_list;
    private List<ParentUserInfoFunctionItem> operative_function_list;
    private List<ParentUserInfoFunctionItem> student_function_list;

    public MyInfoItem getUser_info() {
        return user_info;
    }

    public void setUser_info(MyInfoItem user_info) {
        this.user_info = user_info;
    }

    public List<ParentUserInfoFunctionItem> getAdvertisement_function_list() {
        return advertisement_function_list;
    }

    public void setAdvertisement_function_list(List<ParentUserInfoFunctionItem> advertisement_function_list) {
        this.advertisement_function_list = advertisement_function_list;
    }

    public List<ParentUserInfoFunctionItem> getOperative_function_list() {
        return operative_function_list;
    }

    public void setOperative_function_list(List<ParentUserInfoFunctionItem> operative_function_list) {
        this.operative_function_list = operative_function_list;
    }

    public List<ParentUserInfoFunctionItem> getStudent_function_list() {
        return student_function_list;
    }

    public void setStudent_function_list(List<ParentUserInfoFunctionItem> student_function_list) {
        this.student_function_list = student_function_list;
    }
}
