package com.sybelio.jzt.bean;

import java.io.Serializable;

/**
 * One entry of a chat group's bottom menu: its text, type and the page it opens.
 */
public class ParentBottomMenuData implements Serializable {

    private String item_desc;
    private String item_type;
    private String item_url;
    private String item_icon;

    private int item_count;

    /** The entry's unread count (a red dot shows when above 0). */
    public int getItem_count() {
        return item_count;
    }

    public String getItem_desc() {
        return item_desc;
    }

    public void setItem_desc(String item_desc) {
        this.item_desc = item_desc;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public String getItem_url() {
        return item_url;
    }

    public void setItem_url(String item_url) {
        this.item_url = item_url;
    }

    public String getItem_icon() {
        return item_icon;
    }

    public void setItem_icon(String item_icon) {
        this.item_icon = item_icon;
    }
}
