package com.galveren.flippedjxb.view;

/** The translation's text changed: the box stays within the screen with its new height. */
class RefreshTextTask implements Runnable {
    final MoveRelative view;

    RefreshTextTask(MoveRelative view) {
        this.view = view;
    }

    @Override
    public void run() {
        android.widget.RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) view.contentView.getLayoutParams();
        int top = Math.min(lp.topMargin, Math.max(0, view.parentHeight - view.contentView.getHeight()));
        view.moveView(view.contentView, lp.leftMargin, top);
    }
}
