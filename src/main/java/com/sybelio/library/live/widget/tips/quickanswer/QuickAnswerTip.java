/*
 * Keeps one quick-answer view at a time in the container. showAnswer replaces any current view,
 * then adds it, positions it and starts its countdown. dismissAnswer detaches and removes the
 * view; the view itself calls it, and so does unregister.
 */
package com.sybelio.library.live.widget.tips.quickanswer;

import android.view.ViewGroup;

import com.sybelio.library.live.widget.tips.BaseTipsObserver;

/**
 * 抢答小贴士
 */
public class QuickAnswerTip extends BaseTipsObserver {

    private QuickAnswerView answerView;

    public QuickAnswerTip(ViewGroup container) {
        super(container);
    }

    @Override
    public void unregister() {
        super.unregister();
        dismissAnswer();
    }

    public void showAnswer(String questionId) {
        dismissAnswer();
        answerView = new QuickAnswerView(activity, questionId,this);
        container.addView(answerView);
        answerView.applyLayout();
        answerView.startCountdown();
    }

    public void dismissAnswer() {
        if (answerView != null) {
            answerView.onDetach();
            container.removeView(answerView);
            answerView = null;
        }
    }

}
