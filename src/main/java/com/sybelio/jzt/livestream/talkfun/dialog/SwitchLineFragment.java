/*
 * A single-choice dialog of video lines. showLines copies the given names and listener and shows
 * the dialog unless it is already added; onCreateDialog builds the list from those names with the
 * SDK's current playback line checked. A tap reports the tapped position as a string and closes
 * the dialog.
 */
package com.sybelio.jzt.livestream.talkfun.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.talkfun.sdk.HtSdk;

import java.util.ArrayList;
import java.util.List;

/** The video lines to choose from; the playing one is checked. */
public class SwitchLineFragment extends DialogFragment {

    public interface OnLineSelectListener {
        /** lineNum: the chosen line's number (its place in the list). */
        void onLineSelected(String lineNum);
    }

    private FragmentManager fragmentManager;
    private final List<String> lines = new ArrayList<>();
    private OnLineSelectListener listener;

    public SwitchLineFragment() {
    }

    /**
     * showLines shows the dialog with this manager, which only this constructor sets.
     */
    public SwitchLineFragment(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void showLines(List<String> lines, OnLineSelectListener listener) {
        // The names are copied, so later changes to the caller's list do not reach the dialog;
        // null gives an empty list.
        this.lines.clear();
        if (lines != null) this.lines.addAll(lines);
        this.listener = listener;
        // A dialog that is already added is not shown a second time.
        if (!isAdded()) show(fragmentManager, "switch_line");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("切换线路")
                .setSingleChoiceItems(lines.toArray(new String[0]), HtSdk.getInstance().getCurrentPlaybackLine(),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the tapped row's position, e.g. the second line gives
                                // "1".
                                if (listener != null) listener.onLineSelected(String.valueOf(which));
                                dismiss();
                            }
                        })
                .create();
    }
}
