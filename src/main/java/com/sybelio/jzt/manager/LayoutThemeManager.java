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
        if (layout != null) {
            layout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    LayoutThemeManager.this.layout = v;
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (LayoutThemeManager.this.layout == v) {
                        LayoutThemeManager.this.layout = null;
                    }
                }
            });
        }
    }

    public void refresh() {
        if (layout != null) {
            layout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.parent_user_login_choose_bg));
        }
    }
}
