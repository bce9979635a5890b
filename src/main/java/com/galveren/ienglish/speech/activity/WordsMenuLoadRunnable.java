/*
 * Runnable that selects the word menu list row at the activity's stored menuPosition, returning
 * the list to that index when run.
 */
package com.galveren.ienglish.speech.activity;

class WordsMenuLoadRunnable implements Runnable {
    final WordsMenuActivity activity;

    WordsMenuLoadRunnable(WordsMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.wordsListView.setSelection(activity.menuPosition);
    }
}
