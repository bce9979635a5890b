package com.sybelio.jzt.manager;

import android.content.Context;
import android.view.View;

import com.sybelio.jzt.R;
import com.sybelio.skinlib.manager.SkinManager;

import java.lang.ref.WeakReference;

/** Gives an attached screen layout the loaded skin's login background. */
public class LayoutThemeManager {
    private static LayoutThemeManager instance;
    // Held weakly, so the singleton keeps no closed screen's layout alive.
    private WeakReference<View> layout = new WeakReference<>(null);

    public static LayoutThemeManager getInstance(Context context) {
        if (instance == null) {
            instance = new LayoutThemeManager();
        }
        return instance;
    }

    public void attach(View layout) {
        this.layout = new WeakReference<>(layout);
    }

    public void refresh() {
        View layout = this.layout.get();
        if (layout != null) {
            layout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.parent_user_login_choose_bg));
        }
    }
}
