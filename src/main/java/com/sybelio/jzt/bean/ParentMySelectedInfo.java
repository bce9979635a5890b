/*
 * Gson-mapped section model extending ParentGrowBaseInfo. It holds a title, a more_reminder_id, a
 * show_more flag, a list of ParentMyStudyEntryInfo entries and a separate last_entry of the same
 * type. The getters and setters pass references through unchanged.
 */
package com.sybelio.jzt.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ParentMySelectedInfo extends ParentGrowBaseInfo {

    @SerializedName("title")
    private String title;
    @SerializedName("more_reminder_id")
    private String more_reminder_id;
    @SerializedName("entry_list")
    private List<ParentMyStudyEntryInfo> entry_list;
    @SerializedName("last_entry")
    private ParentMyStudyEntryInfo last_entry;
    /**
     * A primitive boolean, so an absent key reads as false.
     */
    @SerializedName("show_more")
    private boolean show_more;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMore_reminder_id() {
        return more_reminder_id;
    }

    public void setMore_reminder_id(String more_reminder_id) {
        this.more_reminder_id = more_reminder_id;
    }

    public List<ParentMyStudyEntryInfo> getEntry_list() {
        return entry_list;
    }

    public void setEntry_list(List<ParentMyStudyEntryInfo> entry_list) {
        this.entry_list = entry_list;
    }

    public boolean isShow_more() {
        return show_more;
    }

    public void setShow_more(boolean show_more) {
        this.show_more = show_more;
    }

    public ParentMyStudyEntryInfo getLast_entry() {
        return last_entry;
    }

    public void setLast_entry(ParentMyStudyEntryInfo last_entry) {
        this.last_entry = last_entry;
    }

    /**
     * entry_list and last_entry print through the List and Object toString methods.
     * ParentMyStudyEntryInfo defines no toString, so each entry shows as its class name and hash
     * code rather than its fields.
     */
    @Override
    public String toString() {
        return "ParentMySelectedInfo{" +
                "title='" + title + '\'' +
                ", more_reminder_id='" + more_reminder_id + '\'' +
                ", entry_list=" + entry_list +
                ", last_entry=" + last_entry +
                ", show_more=" + show_more +
                '}';
    }
}
