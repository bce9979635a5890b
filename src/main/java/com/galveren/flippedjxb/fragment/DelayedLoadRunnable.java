package com.galveren.flippedjxb.fragment;

/** A second after the first page of an opening shows, its top menu opens (once per opening). */
class DelayedLoadRunnable implements Runnable {
    final BookContentFragment fragment;

    DelayedLoadRunnable(BookContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.userVisible && fragment.isAdded()) {
            fragment.bookContentLayout.showFirstMenu();
        }
    }
}
