/*
 * Handles a tap in the role choice popup menu. The tapped label is read from the activity's
 * learnMenu. Unless it is the "对话" entry, the activity's book and module details go to
 * SpeechActivity, which is started before this activity finishes.
 */
package com.galveren.ienglish.speech.activity;

import android.content.Intent;

import com.galveren.flippedjxb.pop.ChoicePopupWindow;

class RoleChoicePopupItemListener implements ChoicePopupWindow.PopOnItemClickListener {
    final RoleChoicesActivity activity;

    RoleChoicePopupItemListener(RoleChoicesActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(int selectedPosition) {
		// selectedPosition indexes learnMenu directly, so it must lie within the list's bounds.
		final String action = activity.learnMenu.get(selectedPosition);
		// Picking the "对话" entry does nothing here, so the user stays on this screen.
		if (!action.equals("对话")) {
			Intent intent = new Intent(activity, SpeechActivity.class);
			intent.putExtra("classFilePath", activity.classFilePath);
			intent.putExtra("averUrl", activity.averUrl);
			intent.putExtra("type", activity.type);
			intent.putExtra("bookId", activity.bookId);
			intent.putExtra("bookSn", activity.bookSn);
			intent.putExtra("action", action);
			intent.putExtra("module", activity.module);
			intent.putExtra("vmainUrl", activity.vmainUrl);
			intent.putExtra("dateUrl", activity.dateUrl);
			intent.putExtra("moduleName", activity.moduleName);
			intent.putStringArrayListExtra("learnMenu", activity.learnMenu);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
