/*
 * On a tap, passes this row's caption position to RoleTalkActivity.instance.playSentenceRecord,
 * and does nothing while that static instance is null.
 */
package com.galveren.ienglish.speech.adapter;

import android.view.View;

import com.galveren.ienglish.speech.activity.RoleTalkActivity;

class RoleItemClickListener implements View.OnClickListener {
    final RoleSubtitleAdapter adapter;
    final int position;

    RoleItemClickListener(RoleSubtitleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (RoleTalkActivity.instance != null)
            RoleTalkActivity.instance.playSentenceRecord(position);
    }
}
