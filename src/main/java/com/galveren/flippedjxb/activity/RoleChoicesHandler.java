/*
 * Main-thread handler for the role choice screen: after the lesson data has been read into the
 * activity's voiceEntity, a message here builds one tappable avatar-and-name item per role into
 * the activity's container, puts that container into the scroll row and shows a role in the
 * header. Avatar URLs are built from the activity's base URL, module name and module, and choose()
 * fills the header's name and image, both for the first role and on each tap. Any message is
 * handled the same way, since msg.what is never read.
 */
package com.galveren.flippedjxb.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveren.flippedjxb.bean.VoiceEntity;
import com.galveren.flippedjxb.sdk.R;
import com.galveren.flippedjxb.sdk.util.ScreenMetrics;
import com.galveren.ienglish.speech.view.CircleImageView;

import java.io.File;

/**
 * The dialogue's lines are read: one avatar with its name per role in the scroll row (a tap makes
 * it the user's role), the first role chosen; a lesson that can't be read is said so and can't be
 * started.
 */
class RoleChoicesHandler extends Handler {
    final RoleChoicesActivity activity;

    RoleChoicesHandler(RoleChoicesActivity activity) {
        // Bound to the main looper, so the views are built on the UI thread even when RoleLoadTask
        // sends the message from its worker thread.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    String avatar(VoiceEntity.Role role) {
        // The URL is the base URL, then the module path, a separator, and the encoded path
        // data/<moduleName>/voice/<module>/image/<role image>; only that last part goes through
        // encodePath.
        return activity.averUrl + ScreenMetrics.toModulePath(activity.moduleName) + File.separator
                + ScreenMetrics.encodePath("data/" + activity.moduleName + "/voice/" + activity.module + "/image/" + role.getRoleImg());
    }

    void choose(VoiceEntity.Role role) {
        activity.roleName.setText(role.getRoleName());
        activity.dataManager.display(activity.roleImage, avatar(role));
    }

    @Override
    public void handleMessage(Message msg) {
        // The loading dialog is dismissed before the check, so it closes on both the failure and
        // the success path.
        activity.progressDialog.dismiss();
        // Returning here also keeps get(0) at the end from running on an empty role list.
        if (activity.voiceEntity == null || activity.voiceEntity.getRoles().isEmpty()) {
            ScreenMetrics.showToast(activity, "xml文档不符合规范，无法正确解析。请返回重试，若多次出现请上报！", 5000);
            activity.enterLayout.setVisibility(View.GONE);
            return;
        }
        for (final VoiceEntity.Role role : activity.voiceEntity.getRoles()) {
            LinearLayout item = new LinearLayout(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 10dp margin on each side leaves 20dp between neighbouring avatars.
            params.leftMargin = params.rightMargin = ScreenMetrics.dp2px(activity, 10);
            item.setLayoutParams(params);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            CircleImageView image = new CircleImageView(activity);
            int size = ScreenMetrics.dp2px(activity, 70);
            image.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            image.setBorderColor(Color.parseColor("#c3c3c3"));
            image.setBorderWidth(ScreenMetrics.dp2px(activity, 1));
            activity.dataManager.display(image, avatar(role));
            TextView name = new TextView(activity);
            name.setText(role.getRoleName());
            name.setGravity(Gravity.CENTER);
            item.addView(image);
            item.addView(name);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each item's listener captures its own final role, so a tap always picks the
                    // role drawn in that item.
                    choose(role);
                }
            });
            activity.container.addView(item);
        }
        // The container joins the scroll row only after every item has been added to it.
        activity.roleScroll.addView(activity.container);
        choose(activity.voiceEntity.getRoles().get(0));
    }
}
