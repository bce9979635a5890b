/*
 * Turns the parsed voiceEntity of RoleChoicesActivity into a horizontal row of tappable role
 * avatars. If parsing produced no item list, it shows an error toast and hides the enter view
 * instead. msg.what is never read, so any message triggers this work. Each avatar gets a
 * RoleChoiceClickListener holding its own index. The header starts on the first role, and left
 * padding derived from the screen width centres the row.
 */
package com.galveren.ienglish.speech.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;
import com.galveren.flippedjxb.utils.FlippedjxbUtils;
import com.galveren.ienglish.speech.R;
import com.galveren.ienglish.speech.model.VoiceEntity;
import com.galveren.ienglish.speech.view.CircleImageView;

import java.io.File;

// Builds the row of role-choice avatars once the XML is parsed.
class RoleChoicesHandler extends Handler {
    /**
     * Holds the activity whose fields this handler reads and fills. RoleChoiceClickListener
     * reaches the activity through this field.
     */
    final RoleChoicesActivity activity;

    RoleChoicesHandler(RoleChoicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Dismissed first so the loading dialog closes on both the error path and the success
        // path.
        activity.loadingDialog.dismiss();
        // A null item list means the XML could not be parsed. The toast, lasting 5000 ms, asks the
        // user to go back and retry, and to report the problem if it repeats.
        if (activity.voiceEntity.getItems() == null) {
            FlippedjxbUtils.showToast(
                    activity,
                    "xml文档不符合规范，无法正确解析。请返回重试，若多次出现请上报！",
                    5000
            );
            activity.roleEnter.setVisibility(View.GONE);
        } else {
            // Each role becomes a vertical cell: a 70 dp circle over the role's name, with 10 dp
            // margins on each side. Each cell is therefore 90 dp wide, the figure used for
            // centring below.
            for (int i = 0; i < activity.voiceEntity.getItems().size(); i++) {
                LinearLayout role = new LinearLayout(activity);
                LinearLayout.LayoutParams lineParm =
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                lineParm.rightMargin = FlippedjxbUtils.dip2px(activity, 10);
                lineParm.leftMargin = FlippedjxbUtils.dip2px(activity, 10);
                lineParm.gravity = Gravity.CENTER;
                role.setLayoutParams(lineParm);
                role.setOrientation(LinearLayout.VERTICAL);
                role.setGravity(Gravity.CENTER);

                CircleImageView roleChoice = new CircleImageView(activity);
                ViewGroup.LayoutParams parm = new ViewGroup.LayoutParams(FlippedjxbUtils.dip2px(activity, 70), FlippedjxbUtils.dip2px(activity, 70));
                roleChoice.setLayoutParams(parm);
                roleChoice.setImageResource(R.drawable.ienglish_fail_img);
                roleChoice.setBorderColor(Color.parseColor("#c3c3c3"));
                roleChoice.setBorderWidth(FlippedjxbUtils.dip2px(activity, 1));
                // The path passed to d32 has the form
                // data/moduleName/voice/module/image/imageName. It must match the other two places
                // that build this URL, or the avatar and the header image will differ.
                activity.bitmapUtils.display(
                        roleChoice,
                        activity.averUrl
                                + SDKClient.getService(SdkService.class)
                                .d16(activity.moduleName)
                                + File.separator
                                + SDKClient.getService(SdkService.class)
                                .d32("data/" + activity.moduleName
                                        + "/voice/"
                                        + activity.module
                                        + "/image/"
                                        + ((VoiceEntity.RoleItem) activity.voiceEntity.getItems()
                                        .get(i))
                                        .getImage())
                );

                TextView roleName = new TextView(activity);
                roleName.setText(((VoiceEntity.RoleItem) activity.voiceEntity.getItems().get(i)).getName());
                // Lets long role names wrap under the avatar instead of being cut to one line.
                roleName.setSingleLine(false);
                roleName.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                );
                roleName.setGravity(Gravity.CENTER);
                // The listener is set on the whole cell, so tapping the image or the name both
                // select the role. i is copied into each listener, so every cell keeps its own
                // index.
                role.setOnClickListener(new RoleChoiceClickListener(this, i));
                role.addView(roleChoice);
                role.addView(roleName);

                activity.container.addView(role);
            }
            activity.roleChoices.addView(activity.container);
            // Width left over after all cells. Example: on a 1080 px screen where dip2px(activity,
            // 90) gives 270 px, three roles take 810 px, leaving 270.
            int offset = FlippedjxbUtils.getScreenWidth(activity)
                    - activity.voiceEntity.getItems().size() * FlippedjxbUtils.dip2px(activity, 90);
            // Padding is added only when offset / 2 is positive, that is, offset is at least 2 px.
            // Rows wider than the screen start at the left edge. The padding equals offset / 2,
            // which is 135 px in the example.
            if (offset / 2 > 0) {
                activity.roleChoices.setPadding(
                        (FlippedjxbUtils.getScreenWidth(activity) - activity.voiceEntity.getItems().size() * FlippedjxbUtils.dip2px(activity, 90)) / 2,
                        0,
                        0,
                        0
                );
            }
            // Shows the first role in the header before any tap, using the same URL build as the
            // avatars.
            activity.roleName.setText(((VoiceEntity.RoleItem) activity.voiceEntity.getItems().get(0)).getName());
            activity.bitmapUtils.display(
                    activity.roleImg,
                    activity.averUrl
                            + SDKClient.getService(SdkService.class)
                            .d16(activity.moduleName)
                            + File.separator
                            + SDKClient.getService(SdkService.class)
                            .d32("data/" + activity.moduleName
                                    + "/voice/"
                                    + activity.module
                                    + "/image/"
                                    + ((VoiceEntity.RoleItem) activity.voiceEntity.getItems()
                                    .get(0))
                                    .getImage())
            );
        }
    }
}
