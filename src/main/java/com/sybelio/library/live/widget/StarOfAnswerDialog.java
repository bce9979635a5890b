/*
 * Shows a centred dialog with the avatars and nicknames of up to the first three users in a rank
 * list. It closes when its close button is tapped or 3000 ms after show3 is called. getDialog
 * builds the dialog lazily on first use and fills its slots. show3 shows the dialog and posts a
 * dismiss task on the close button, so it depends on getDialog having assigned closeButton.
 * release dismisses the dialog and drops every reference, after which a later getDialog has no
 * context to build with.
 */
package com.sybelio.library.live.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.library.live.R;
import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.library.live.widget.common.LiveImageView;

import java.util.List;

@Deprecated
public class StarOfAnswerDialog {

    private Dialog dialog;
    private List<ResponseMessage.VoteUserRank> ranks;
    private static final int DISMISS_DELAY_MS = 3000;
    private Context context;
    private ImageView closeButton;
    private Runnable dismissTask;
    public StarOfAnswerDialog(Context context, List<ResponseMessage.VoteUserRank> ranks){
        this.context = context;
        this.ranks = ranks;
    }

    public void show3() {
        getDialog().show();
        // The task is created once and reused, so the close button's removeCallbacks cancels the
        // same Runnable that was posted here.
        if(dismissTask == null) {
            dismissTask = new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            };
        }
        // getDialog assigns closeButton when it builds the dialog, which is why getDialog must run
        // before this post.
        closeButton.postDelayed(dismissTask, DISMISS_DELAY_MS);
    }

    public void release(){
        dismiss();
        context = null;
        dialog = null;
        if(ranks != null){
            // The constructor stores the caller's list itself, so clearing here also empties the
            // list the caller holds.
            ranks.clear();
            ranks = null;
        }
        closeButton = null;
        dismissTask = null;
    }

    public void dismiss() {
        // Does nothing when the dialog was never built or is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    public Dialog getDialog(){
        if (dialog == null) {
            dialog = new Dialog(context, R.style.dialog);
            dialog.setContentView(R.layout.star_of_answer_dialog);

            closeButton = (ImageView)dialog.findViewById(R.id.iv_star_of_answer_close);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // Removing the pending auto-dismiss keeps it from firing after a manual close.
                    closeButton.removeCallbacks(dismissTask);
                }
            });
            // Each slot is filled only when the list has that index and the entry is non-null;
            // with two ranks, slots 1 and 2 are filled and slot 3 keeps whatever the layout shows.
            if(ranks != null && ranks.size() > 0){
                ResponseMessage.VoteUserRank rank = ranks.get(0);
                if(rank != null){
                    LiveImageView img = (LiveImageView)dialog.findViewById(R.id.iv_star_of_answer_head1);
                    img.loadImageWithPlaceholder(rank.avatar_url, R.drawable.live_student_def_icon);
                    TextView name =(TextView)dialog.findViewById(R.id.tv_star_of_answer_name1);
                    name.setText(rank.nickname);
                }
            }

            if(ranks != null && ranks.size() > 1){
                ResponseMessage.VoteUserRank rank = ranks.get(1);
                if(rank != null){
                    LiveImageView img = (LiveImageView)dialog.findViewById(R.id.iv_star_of_answer_head2);
                    img.loadImageWithPlaceholder(rank.avatar_url, R.drawable.live_student_def_icon);
                    TextView name =(TextView)dialog.findViewById(R.id.tv_star_of_answer_name2);
                    name.setText(rank.nickname);
                }
            }

            if(ranks != null && ranks.size() > 2){
                ResponseMessage.VoteUserRank rank = ranks.get(2);
                if(rank != null){
                    LiveImageView img = (LiveImageView)dialog.findViewById(R.id.iv_star_of_answer_head3);
                    img.loadImageWithPlaceholder(rank.avatar_url, R.drawable.live_student_def_icon);
                    TextView name =(TextView)dialog.findViewById(R.id.tv_star_of_answer_name3);
                    name.setText(rank.nickname);
                }
            }
            final Window window = dialog.getWindow();
            final WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
        }
        return dialog;
    }
}
