package com.sybelio.library.live_module.model;

/** An option of a vote and whether the user picked it. */
public class VoteOptionItem {
    private final String name;
    private boolean selected;

    public VoteOptionItem(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
