/*
 * Updates the header views of RoleChoicesActivity, its roleName text and roleImg image, to show
 * the role at a fixed list position. RoleChoicesHandler creates one instance for each avatar it
 * builds.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;
import com.galveren.ienglish.speech.model.VoiceEntity;

import java.io.File;

// Click: a role-choice avatar → show the tapped role's name and image.
class RoleChoiceClickListener implements View.OnClickListener {
    final RoleChoicesHandler handler;
    /**
     * Index into voiceEntity.getItems(), set at build time. The list is read again on every click,
     * so the index must still be valid when the user taps.
     */
    final int position;

    RoleChoiceClickListener(RoleChoicesHandler handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        handler.activity.roleName.setText(((VoiceEntity.RoleItem) handler.activity.voiceEntity.getItems().get(position)).getName());
        // The URL is built from averUrl, then d16 of moduleName, a path separator, then d32 of the
        // item's image path. It is built the same way as the avatar and the first-role header in
        // RoleChoicesHandler.
        handler.activity.bitmapUtils.display(
                handler.activity.roleImg,
                handler.activity.averUrl
                        + SDKClient.getService(SdkService.class)
                        .d16(handler.activity.moduleName)
                        + File.separator
                        + SDKClient.getService(SdkService.class)
                        .d32("data/" + handler.activity.moduleName
                                + "/voice/"
                                + handler.activity.module
                                + "/image/"
                                + ((VoiceEntity.RoleItem) handler.activity.voiceEntity.getItems()
                                .get(position))
                                .getImage())
        );
    }
}
