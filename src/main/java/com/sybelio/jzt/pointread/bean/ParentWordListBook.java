package com.sybelio.jzt.pointread.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A book's word list ("user_books" of the word-list answer): by unit, or, when group_flag is set,
 * by groups of units.
 */
public class ParentWordListBook implements Serializable {
    @SerializedName("book_id")
    private String book_id;
    @SerializedName("group_flag")
    private boolean group_flag;
    @SerializedName("group_list")
    private ArrayList<ParentWordListGroupInfo> group_list = new ArrayList<>();
    @SerializedName("unit_list")
    private ArrayList<ParentWordListUnitInfo> unit_list = new ArrayList<>();

    public String getBook_id() {
        return book_id;
    }

    public boolean isGroup_flag() {
        return group_flag;
    }

    public ArrayList<ParentWordListGroupInfo> getGroup_list() {
        return group_list;
    }

    public ArrayList<ParentWordListUnitInfo> getUnit_list() {
        return unit_list;
    }
}
