/*
 * When clicked, shows a download dialog for the given module of the current book, titled with the
 * module name plus a fixed suffix. On success the nested WordsDownloadListener reaches back
 * through this object to reload the activity's modules; unlike the video list version, no index is
 * kept.
 */
package com.galveren.ienglish.speech.activity;

import android.view.View;

import com.galveren.flippedjxb.dialog.DownloadDialog;
import com.galveren.ienglish.speech.R;

class WordsDownloadClickListener implements View.OnClickListener {

    final WordsActivity activity;
    final String moduleName;

    WordsDownloadClickListener(WordsActivity activity, String moduleName) {
        this.activity = activity;
        this.moduleName = moduleName;
    }

    @Override
    public void onClick(View view) {
        DownloadDialog dialog = new DownloadDialog(activity, R.style.dialog);
        dialog.setBookID(activity.bookId);
        dialog.setModuleName(moduleName);
        dialog.setDialogTitle(moduleName + "记单词");
        dialog.setListener(new WordsDownloadListener(this));
        dialog.show();
    }
}
