/*
 * Runnable that reloads the word activity's modules by calling loadModules when run.
 */
package com.galveren.ienglish.speech.activity;

class WordsRefreshRunnable implements Runnable {
    final WordsActivity activity;

    WordsRefreshRunnable(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadModules();
    }
}
