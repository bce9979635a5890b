package com.galveren.flippedjxb.activity;

/** A second after follow-read turned the page, the new page goes on reading. */
class FlipPageRunnable implements Runnable {
    final BookContentActivity activity;

    FlipPageRunnable(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.pagerAdapter.getCurrentFragment() != null) {
            activity.pagerAdapter.getCurrentFragment().startSpeechRead();
        }
    }
}
