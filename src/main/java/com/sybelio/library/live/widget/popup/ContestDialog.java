/*
 * Shows a buzz-in dialog with a button that stays disabled while a TextCountdown with the set
 * duration is attached to it. When the countdown finishes, the button is enabled and the dialog
 * closes itself three seconds later if still showing. The dialog, content view and close task are
 * created on the first show and reused; each show starts a new countdown. Tapping the button calls
 * the listener's onSubmit.
 */
package com.sybelio.library.live.widget.popup;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybelio.library.live.R;
import com.sybelio.library.live.ui.TextCountdown;

public class ContestDialog {
    private AlertDialog dialog;
    private View contentView;
    private TextView contestButton;
    private TextCountdown countdown;
    private Context context;
    private LayoutInflater inflater;
    private long duration;
    private long timeout;
    private Runnable dismissTask;

    private OnContestListener contestListener;

    public ContestDialog(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void show() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).create();
        }
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.contest_view, null);
            contestButton = (TextView) contentView.findViewById(R.id.tv_contest);
            contestButton.setEnabled(false);
            contestButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (contestListener != null) {
                        contestListener.onSubmit();
                    }
                }
            });
        }
        if (dismissTask == null) {
            dismissTask = new Runnable() {
                @Override
                public void run() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            };
        }
        // Reset on every show, because an earlier round may have left the button enabled.
        contestButton.setEnabled(false);
        countdown = new TextCountdown(contestButton, duration, new TextCountdown.FinishCallback() {
            @Override
            public void onFinish() {
                contestButton.setText("抢答");
                contestButton.setEnabled(true);
                // The dialog closes 3000 ms after the button becomes enabled.
                contestButton.postDelayed(dismissTask, 3000L);
            }
        });

        dialog.show();
        // A View can have only one parent, so the reused content view is removed from its previous
        // container before being set again.
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        dialog.setContentView(contentView);
        countdown.start();
    }

    /**
     * dialog is cleared only if it was showing, and the next show then builds a new AlertDialog; a
     * pending dismissTask is not removed here, only in release.
     */
    public void dismiss() {
        if (dialog != null) {
            if (countdown != null) {
                countdown.cancel();
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    public void setContestListener(OnContestListener contestListener) {
        this.contestListener = contestListener;
    }

    /**
     * Cancels the countdown and any pending auto-close but does not dismiss the dialog.
     */
    public void release() {
        if (countdown != null) {
            countdown.cancel();
        }
        if (contestButton != null) {
            contestButton.removeCallbacks(dismissTask);
        }
    }

    public interface OnContestListener {
        void onSubmit();
    }
}
