package com.galveren.flippedjxb.activity;

import android.content.Intent;

import com.galveren.flippedjxb.pop.ChoicePopupWindow;

/**
 * Another mode chosen in the role choice's mode menu: the lesson speech screen opens in that mode
 * with the same lesson and the role choice closes; 对话 itself and entries that are no speech mode
 * do nothing.
 */
class RoleSelectListener implements ChoicePopupWindow.PopOnItemClickListener {
    final RoleChoicesActivity activity;

    RoleSelectListener(RoleChoicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int position) {
        String action = activity.learnMenu.get(position);
        if (action.equals("跟读") || action.equals("自读") || action.equals("背课文")) {
            activity.startActivity(new Intent(activity, SpeechActivity.class).putExtras(activity.getIntent())
                    .putExtra("action", action));
            activity.finish();
        }
    }
}
