package com.sybelio.jzt.manager;

import android.content.Context;
import android.view.View;

import com.sybelio.jzt.R;
import com.sybelio.skinlib.manager.SkinManager;

/** Gives an attached screen layout the loaded skin's login background. */
public class LayoutThemeManager {
    private static LayoutThemeManager instance;
    private View layout;

    public static LayoutThemeManager getInstance(Context context) {
        if (instance == null) {
            instance = new LayoutThemeManager();
        }
        return instance;
    }

    public void attach(View layout) {
        this.layout = layout;
    }

    public void refresh() {
        if (layout != null) {
            layout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.parent_user_login_choose_bg));
        }
    }
}
