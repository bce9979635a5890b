/*
 * Handles a tap on one role avatar in the role-choice row. It stores the tapped caption index as
 * the activity's rolePosition, shows the role's name, and loads that role's picture into the
 * activity's main role image.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;
import com.galveren.ienglish.speech.model.VideoItem;

/**
 * index is the position of the first caption spoken by this role, as ChoicesHandler passes it, not
 * the avatar's place in the row.
 */
class ChoiceClickListener implements View.OnClickListener {
	final ChoicesHandler owner;
	final int index;
	final String role;
	final String prefix;
	final VideoItem item;

	ChoiceClickListener(ChoicesHandler choicesHandler, int index, String role, String prefix, VideoItem videoItem) {
		this.owner = choicesHandler;
		this.index = index;
		this.role = role;
		this.prefix = prefix;
		this.item = videoItem;
	}

	public void onClick(View view) {
		this.owner.activity.rolePosition = this.index;
		this.owner.activity.roleNameView.setText(this.role);
		this.owner.activity.bitmapUtils.display(this.owner.activity.roleImageView, new StringBuilder().append(this.prefix).append(SDKClient.getService(SdkService.class).c32(new StringBuilder().append("data/").append(this.item.getModuleName()).append("/mp4/captions/roleimg/").append(this.item.getFileName().replace(".mp4", "")).append("/").append(this.role).append(".jpg").toString())).toString());
	}
}
