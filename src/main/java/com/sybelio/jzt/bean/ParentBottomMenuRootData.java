package com.sybelio.jzt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A top entry of a chat group's bottom menu and the entries of its sub-menu.
 */
public class ParentBottomMenuRootData implements Serializable {

    private ParentBottomMenuData first_level;
    private List<ParentBottomMenuData> second_level;

    public ParentBottomMenuData getFirst_level() {
        return first_level;
    }

    public void setFirst_level(ParentBottomMenuData first_level) {
        this.first_level = first_level;
    }

    public List<ParentBottomMenuData> getSecond_level() {
        return second_level;
    }

    public void setSecond_level(List<ParentBottomMenuData> second_level) {
        this.second_level = second_level;
    }
}
