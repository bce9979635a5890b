/*
 * Holds one titled group of a grouped word list as Gson reads it; the unit list starts empty, so a
 * group whose JSON has no group_info_list yields no units rather than null.
 */
package com.sybelio.jzt.pointread.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** A group of units of a word list (e.g. "Module 1"). */
public class ParentWordListGroupInfo implements Serializable {
    @SerializedName("title")
    private String title;
    @SerializedName("group_info_list")
    private ArrayList<ParentWordListUnitInfo> group_info_list = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public ArrayList<ParentWordListUnitInfo> getGroup_info_list() {
        return group_info_list;
    }
}
