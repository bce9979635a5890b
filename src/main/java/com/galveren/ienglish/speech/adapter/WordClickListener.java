/*
 * On a header tap, reads the module key of the word at this position from the adapter and asks
 * WordsMenuActivity.instance to open that module.
 */
package com.galveren.ienglish.speech.adapter;

import android.view.View;

import com.galveren.ienglish.speech.activity.WordsMenuActivity;

class WordClickListener implements View.OnClickListener {
    final WordListAdapter adapter;
    final int position;

    WordClickListener(WordListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        WordsMenuActivity.instance.openModule(adapter.words.get(position).getModuleKey());
    }
}
