/*
 * Lists the given ranks in one alert dialog, numbered in the list's own order; nothing here sorts
 * them.
 */
package com.sybelio.library.live_module.view;

import android.app.AlertDialog;
import android.content.Context;

import com.sybelio.library.live.socket.kodec.ResponseMessage;

import java.util.List;

/** The vote's rank when it ends: who got the most right answers. */
public class VoteRankDialog {
    private final Context context;
    private final List<ResponseMessage.VoteUserRank> ranks;

    public VoteRankDialog(Context context, List<ResponseMessage.VoteUserRank> ranks) {
        this.context = context;
        this.ranks = ranks;
    }

    public void showDialog() {
        String[] rows = new String[ranks.size()];
        for (int i = 0; i < rows.length; i++) {
            ResponseMessage.VoteUserRank rank = ranks.get(i);
            // Rows are numbered from 1; for example, a first rank with nickname A and count 5
            // reads "1. A  5". An empty list gives a dialog with only the title and the button.
            rows[i] = (i + 1) + ". " + rank.nickname + "  " + rank.count;
        }
        new AlertDialog.Builder(context).setTitle("答题排行").setItems(rows, null).setPositiveButton("知道了", null).show();
    }
}
