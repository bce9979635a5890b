/*
 * Builds the row of role avatars once the role data is ready. Any message closes the loading
 * dialog, empties the scroll container and the role name list, and asks the activity to add its
 * all-roles entry. When the role state is 1 it walks the captions in order and adds one column per
 * distinct role, with a round image and the role's name, to choicesLayout. Each column gets a
 * ChoiceClickListener holding the caption index and module path. choicesLayout is put back into
 * roleChoicesScroll at the end whatever the state.
 */
package com.galveren.ienglish.speech.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;
import com.galveren.flippedjxb.utils.FlippedjxbUtils;
import com.galveren.ienglish.speech.R;
import com.galveren.ienglish.speech.model.VideoItem;
import com.galveren.ienglish.speech.view.CircleImageView;

class ChoicesHandler extends Handler {
	final RoleTalkChoicesActivity activity;

	ChoicesHandler(RoleTalkChoicesActivity roleTalkChoicesActivity) {
		this.activity = roleTalkChoicesActivity;
	}

	/**
	 * The message's what and data are never read, so every message triggers the same full rebuild.
	 */
	public void handleMessage(Message message) {
		this.activity.loadingDialog.dismiss();
		// choicesLayout is re-added at the end, and a view can have only one parent, so the scroll
		// container must be emptied first.
		this.activity.roleChoicesScroll.removeAllViews();
		// roleNames is the de-duplication list for this pass. Clearing it lets each role get an
		// avatar again on a rebuild.
		this.activity.roleNames.clear();
		VideoItem videoItem = this.activity.videoList.get(this.activity.position);
		String modulePath = this.activity.getModulePath(videoItem.getModuleName());
		this.activity.addAllRolesItem();
		if (this.activity.roleState.getState() == 1) {
			// Example: captions spoken by A, B, A give two avatars, A with index 0 and B with
			// index 1; the third caption is skipped.
			for (int i = 0; i < this.activity.roleState.getCaptions().size(); i++) {
				String role = this.activity.roleState.getCaptions().get(i).getRole();
				// One avatar per distinct role
				if (!this.activity.roleNames.contains(role)) {
					this.activity.roleNames.add(role);
					LinearLayout linearLayout = new LinearLayout(this.activity);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// The 10dp margins, 70dp avatar size and 1dp border are converted to pixels
					// for the current screen density.
					layoutParams.rightMargin = FlippedjxbUtils.dip2px(this.activity, 10.0f);
					layoutParams.leftMargin = FlippedjxbUtils.dip2px(this.activity, 10.0f);
					layoutParams.gravity = Gravity.CENTER;
					linearLayout.setLayoutParams(layoutParams);
					linearLayout.setOrientation(LinearLayout.VERTICAL);
					linearLayout.setGravity(Gravity.CENTER);
					CircleImageView circleImageView = new CircleImageView(this.activity);
					circleImageView.setLayoutParams(new ViewGroup.LayoutParams(FlippedjxbUtils.dip2px(this.activity, 70.0f), FlippedjxbUtils.dip2px(this.activity, 70.0f)));
					// The placeholder image is set before the remote image is requested through
					// bitmapUtils.
					circleImageView.setImageResource(R.drawable.ienglish_fail_img);
					circleImageView.setBorderColor(Color.parseColor("#c3c3c3"));
					circleImageView.setBorderWidth(FlippedjxbUtils.dip2px(this.activity, 1.0f));
					this.activity.bitmapUtils.display(circleImageView, new StringBuilder().append(modulePath).append(SDKClient.getService(SdkService.class).c32(new StringBuilder().append("data/").append(videoItem.getModuleName()).append("/mp4/captions/roleimg/").append(videoItem.getFileName().replace(".mp4", "")).append("/").append(role).append(".jpg").toString())).toString());
					TextView textView = new TextView(this.activity);
					textView.setText(role);
					textView.setSingleLine(false);
					textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					textView.setGravity(Gravity.CENTER);
					// The listener is on the whole column, so a tap on either the picture or the
					// name selects the role.
					linearLayout.setOnClickListener(new ChoiceClickListener(this, i, role, modulePath, videoItem));
					linearLayout.addView(circleImageView);
					linearLayout.addView(textView);
					this.activity.choicesLayout.addView(linearLayout);
				}
			}
		}
		this.activity.roleChoicesScroll.addView(this.activity.choicesLayout);
	}
}
