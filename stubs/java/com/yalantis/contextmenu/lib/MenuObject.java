/* Stand-in for Yalantis Context-Menu's MenuObject (not on Maven Central): called members only. */
package com.yalantis.contextmenu.lib;

public class MenuObject {
    final String title;
    int resource;
    int bgColor;
    int dividerColor;

    public MenuObject() {
        this("");
    }

    public MenuObject(String title) {
        this.title = title;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    /** A colour resource. */
    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }
}
