/*
 * Builds simple dialogs with one text field, for the group announcement and for a member's name in
 * the group. OK hands the trimmed text to the registered listener and cancel does nothing; the
 * class itself changes nothing on any server. Empty input or a missing listener drops the entry
 * silently.
 */
package com.sybelio.jzt.activity.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.sybelio.jzt.R;
import com.sybelio.utils.StringUtils;

/** The group manager's text inputs: the group announcement, and a member's name in the group. */
public class ParentOrganGroupOperator {

    public interface OperatorListener {
        void onAnnouncementSubmitted(String content);

        void onNameChanged(String name, String userId, int position);
    }

    /**
     * Read when OK is tapped, not when the dialog is built, so a listener set after the dialog
     * opens still gets the text.
     */
    private OperatorListener listener;

    public void setListener(OperatorListener listener) {
        this.listener = listener;
    }

    /** Asks for the group announcement. */
    public void askAnnouncement(Activity activity) {
        final EditText input = new EditText(activity);
        input.setHint(R.string.organ_group_announcement_hint);
        new AlertDialog.Builder(activity).setTitle(R.string.organ_group_announcement).setView(input)
                .setPositiveButton(R.string.organ_group_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = input.getText().toString().trim();
                        // Whitespace-only input trims to empty and is ignored, so the dialog
                        // closes with no callback.
                        if (!StringUtils.isEmpty(text) && listener != null) listener.onAnnouncementSubmitted(text);
                    }
                }).setNegativeButton(R.string.organ_group_cancel, null).show();
    }

    /** Asks for the member's new name in the group. */
    public void askMemberName(Activity activity, final String userId, final int position) {
        final EditText input = new EditText(activity);
        input.setHint(R.string.organ_member_rename_hint);
        new AlertDialog.Builder(activity).setTitle(R.string.organ_member_rename).setView(input)
                .setPositiveButton(R.string.organ_group_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = input.getText().toString().trim();
                        // userId and position are passed back exactly as askMemberName received
                        // them; nothing here checks or uses them.
                        if (!StringUtils.isEmpty(name) && listener != null) listener.onNameChanged(name, userId, position);
                    }
                }).setNegativeButton(R.string.organ_group_cancel, null).show();
    }
}
