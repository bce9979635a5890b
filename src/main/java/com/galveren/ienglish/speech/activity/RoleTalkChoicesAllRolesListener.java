/*
 * Switches the role choice to all roles on click: rolePosition is set to -1, and the name label
 * and the image show the all-roles text and picture.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

import com.galveren.ienglish.speech.R;

class RoleTalkChoicesAllRolesListener implements View.OnClickListener {

    final RoleTalkChoicesActivity activity;

    RoleTalkChoicesAllRolesListener(RoleTalkChoicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.rolePosition = -1;
        activity.roleNameView.setText("全部角色");
        activity.roleImageView.setImageResource(R.drawable.ienglish_pic_all_role);
    }
}
