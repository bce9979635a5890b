/*
 * A mutable menu entry: an icon resource, its menu type, and a checked flag that starts false.
 */
package com.sybelio.library.live.widget.popup;

public class FloatMenuItem {
    public int iconRes;
    public boolean checked = false;
    public FloatMenu.MenuItemType type;

    public FloatMenuItem(int iconRes, FloatMenu.MenuItemType type) {
        this.iconRes = iconRes;
        this.type = type;
    }
}
