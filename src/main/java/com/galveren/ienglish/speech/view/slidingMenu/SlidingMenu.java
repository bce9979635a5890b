package com.galveren.ienglish.speech.view.slidingMenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A screen with a menu behind it: the content fills the screen, the menu (behind width wide, on
 * the left for mode LEFT, on the right for mode RIGHT) comes over it on toggle and goes on the
 * next. The shadow is drawn at the menu's inner edge; with touch mode NONE only toggle moves it.
 */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_NONE = 2;

    private View content;
    private View menu;
    private int mode = LEFT;
    private int behindWidth = LayoutParams.MATCH_PARENT;
    private Drawable shadow;
    private int shadowWidth;
    private boolean fadeEnabled = true;
    private int touchModeAbove;

    public SlidingMenu(Context context) {
        super(context);
    }

    public void setContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        if (menu != null) {
            removeView(menu);
        }
        menu = view;
        menu.setVisibility(GONE);
        addView(view, new LayoutParams(behindWidth, LayoutParams.MATCH_PARENT, gravity()));
    }

    public void setMode(int mode) {
        this.mode = mode;
        placeMenu();
    }

    public void setBehindWidth(int width) {
        behindWidth = width;
        placeMenu();
    }

    public void setShadowDrawable(int resId) {
        shadow = getResources().getDrawable(resId);
        placeMenu();
    }

    public void setShadowWidth(int width) {
        shadowWidth = width;
        placeMenu();
    }

    public void setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
    }

    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    public boolean isMenuShowing() {
        return menu != null && menu.getVisibility() == VISIBLE;
    }

    public void toggle() {
        if (menu != null) {
            menu.setVisibility(isMenuShowing() ? GONE : VISIBLE);
            if (content != null && fadeEnabled) {
                content.setAlpha(isMenuShowing() ? 0.5f : 1f);
            }
        }
    }

    private int gravity() {
        return mode == RIGHT ? Gravity.END : Gravity.START;
    }

    private void placeMenu() {
        if (menu != null) {
            menu.setLayoutParams(new LayoutParams(behindWidth, LayoutParams.MATCH_PARENT, gravity()));
            if (shadow != null && shadowWidth > 0) {
                menu.setPadding(mode == RIGHT ? shadowWidth : 0, 0, mode == RIGHT ? 0 : shadowWidth, 0);
                menu.setBackground(shadow);
            }
        }
    }
}
