/*
 * Hosts one read-sentence question panel inside the container at a time, held in sentenceView. A
 * broadcast replaces any earlier panel with a fresh ReadSentenceView: it binds the broadcast, is
 * added, is laid out, and turns on touch interception. Dismissal stops the panel's recording,
 * detaches it, releases it and turns interception off. The panel's close button calls back through
 * onTipsEvent, and a finished upload marks the panel and removes it three seconds later.
 */
package com.sybelio.library.live.widget.tips.readsentence;

import android.app.AlertDialog;
import android.view.ViewGroup;

import com.sybelio.event.EventBus;
import com.sybelio.library.live.widget.tips.BaseTipsObserver;
import com.sybelio.library.live.widget.tips.TipsListener;

/**
 * 点读试题tips view
 */
public class ReadSentenceTips extends BaseTipsObserver implements TipsListener {

    // 试题 view
    private ReadSentenceView sentenceView;
    // 提示 dialog
    private AlertDialog dialog;

    public ReadSentenceTips(ViewGroup container) {
        super(container);
    }

    @Override
    public void unregister() {
        super.unregister();
        dismissSentence();
        dismissDialog();
    }

    /**
     * 显示 tips，接收到老师点读试题
     */
    public void showSentence(EventBus.Event broadcast) {
        // Clearing the previous panel first keeps at most one attached and stops any recording it
        // still had running.
        dismissSentence();
        sentenceView = new ReadSentenceView(activity);
        sentenceView.onBroadcast(broadcast);
        sentenceView.setListener(this);
        container.addView(sentenceView);

        sentenceView.applyLayout();
        // Touch interception stays on while a panel is shown; dismissSentence is the only place
        // here that turns it off.
        setTouchIntercept(true);
    }

    /**
     * 隐藏 tips
     */
    public void dismissSentence() {
        if (sentenceView != null) {
            // onRelease runs while the view is still attached so an active recording is cancelled
            // before removal, and onDismiss then releases the view's observer resources.
            sentenceView.onRelease();
            container.removeView(sentenceView);
            sentenceView.onDismiss();
            sentenceView = null;
        }
        // This runs even when no panel exists, so calling dismissSentence twice is harmless.
        setTouchIntercept(false);
    }

    /**
     * 结束录音并校验
     */
    public void replaySentence() {
        if (sentenceView != null) {
            // This finishes the recorder and, when the recorded length passes the check, swaps the
            // record controls for the submit layout.
            sentenceView.checkRecordValid();
        }
    }

    /**
     * 标记上传完成，延时隐藏 tips
     */
    public void dismissDelayed() {
        if (sentenceView != null) {
            sentenceView.markUploadFinished();
            // dismissSentence does not cancel this task. Three seconds later it dismisses
            // the view only if that view is still the current one.
            final ReadSentenceView finishedView = sentenceView;
            container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (sentenceView == finishedView) {
                        dismissSentence();
                    }
                }
            }, 3000);
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * The panel calls this from its close button, so closing the panel removes it from the
     * container.
     */
    @Override
    public void onTipsEvent() {
        dismissSentence();
    }

}
