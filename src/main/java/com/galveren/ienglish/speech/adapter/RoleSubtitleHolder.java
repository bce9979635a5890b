package com.galveren.ienglish.speech.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveren.ienglish.speech.R;

// The views of one dialogue row (ienglish_item_role_subtitle): speaker picture and name, the line, its score badge.
class RoleSubtitleHolder {
    private final View row;

    RoleSubtitleHolder(View row) {
        this.row = row;
    }

    ImageView roleImage() {
        return (ImageView) row.findViewById(R.id.ivRoleImage);
    }

    TextView nameView() {
        return (TextView) row.findViewById(R.id.tvRoleName);
    }

    TextView subtitleView() {
        return (TextView) row.findViewById(R.id.tvSubtitle);
    }

    View scoreView() {
        return row.findViewById(R.id.llRoleScore);
    }

    TextView scoreText() {
        return (TextView) row.findViewById(R.id.tvRoleScore);
    }
}
