package com.galveren.flippedjxb.activity;

import android.content.Intent;

import com.galveren.flippedjxb.pop.ChoicePopupWindow;

/**
 * Another mode chosen in the lesson speech screen's mode menu: the screen opens anew in that mode
 * with the same lesson (对话 through the role choice first) and this one closes; the mode on show
 * and entries that are no speech mode do nothing.
 */
class SpeechMenuSelectListener implements ChoicePopupWindow.PopOnItemClickListener {
    final SpeechActivity activity;

    SpeechMenuSelectListener(SpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int position) {
        String action = activity.learnMenu.get(position);
        if (action.equals(activity.action)) {
            return;
        }
        Intent intent;
        if (action.equals("对话")) {
            intent = new Intent(activity, RoleChoicesActivity.class);
        } else if (action.equals("跟读") || action.equals("自读") || action.equals("背课文")) {
            intent = new Intent(activity, SpeechActivity.class);
        } else {
            return;
        }
        intent.putExtras(activity.getIntent());
        intent.putExtra("action", action);
        intent.removeExtra("voiceEntity");
        activity.startActivity(intent);
        activity.finish();
    }
}
