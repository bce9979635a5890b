/*
 * Builds an explicit Intent from SpeechContentActivity and starts it. The current activity stays
 * open underneath.
 */
package com.galveren.ienglish.speech.activity;

import android.content.Intent;
import android.view.View;

import com.galveren.flippedjxb.activity.DownloadByModuleActivity;

// Click → launch the SDK DownloadByModuleActivity for the current book.
class SpeechContentDownloadLauncher implements View.OnClickListener {
    final SpeechContentActivity activity;

    SpeechContentDownloadLauncher(SpeechContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DownloadByModuleActivity.class);
        // The extras carry the title 口语下载 (speech download), the activity's bookId, and the action
        // string downloadByBook.
        intent.putExtra("title", "口语下载");
        intent.putExtra("bookID", activity.bookId);
        intent.putExtra("action", "downloadByBook");
        activity.startActivity(intent);
    }
}
