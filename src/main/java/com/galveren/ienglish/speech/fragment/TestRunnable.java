package com.galveren.ienglish.speech.fragment;

/**
 * Loads the test's sentences off the main thread: on result 1 the questions are the topic's
 * sentences, from the first; every result code goes to resultHandler (1 loaded, 4 topic missing,
 * 5 catalogue unreadable).
 */
class TestRunnable implements Runnable {
    final SpeechTestFragment fragment;

    TestRunnable(SpeechTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int result = fragment.loadVoiceData();
        if (result == 1) {
            fragment.questions.clear();
            fragment.questions.addAll(fragment.testData.getItems());
            fragment.questionIndex = 0;
        }
        fragment.resultHandler.sendEmptyMessage(result);
    }
}
