package com.galveren.flippedjxb.view;

/** The translation box starts at the bottom of the screen. */
class InitPositionTask implements Runnable {
    final MoveRelative view;

    InitPositionTask(MoveRelative view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.moveView(view.contentView, 0, Math.max(0, view.parentHeight - view.contentView.getHeight()));
    }
}
