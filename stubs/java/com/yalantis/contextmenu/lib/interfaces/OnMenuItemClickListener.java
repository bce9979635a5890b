/* Stand-in for Yalantis Context-Menu (com.yalantis.contextmenu; not on Maven Central): called members only. */
package com.yalantis.contextmenu.lib.interfaces;

import android.view.View;

public interface OnMenuItemClickListener {
    void onMenuItemClick(View clickedView, int position);
}
