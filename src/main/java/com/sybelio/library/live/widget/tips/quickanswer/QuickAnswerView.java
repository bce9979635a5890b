/*
 * A quick-answer button that stays disabled through a three-second countdown, then stays enabled
 * for three more seconds before removing itself through its owning tip. A click dismisses the view
 * through the owner and submits the question id over the live socket. applyLayout positions the
 * view after it has been added to the container, startCountdown drives the timer, and onDetach
 * stops the timer and any pending auto-dismiss.
 */
package com.sybelio.library.live.widget.tips.quickanswer;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.live.R;
import com.sybelio.library.live.model2.Orientation;
import com.sybelio.library.live.core.ScreenUtils;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.library.live.socket.client.LiveSocketManager;
import com.sybelio.library.live.ui.TickCounter;
import com.sybelio.library.live.widget.tips.BaseObserverView;

public class QuickAnswerView extends BaseObserverView {

    private String questionId;
    private ImageView answerButton;
    private TextView countdownText;

    private TickCounter timer;
    private QuickAnswerTip owner;
    private Runnable autoDismiss;

    public QuickAnswerView(Context context,String questionId,QuickAnswerTip owner) {
        super(context);
        this.questionId=questionId;
        this.owner=owner;
    }

    @Override
    public void applyLayout() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (layoutData.getOrientation() == Orientation.PORTRAIT) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

            // Measuring with unspecified specs gives the view's natural height before layout,
            // which the centering below needs.
            measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Centers the view vertically in the screen area below the top bar, e.g. screen 1920,
            // bar 120 and view 400 give (1920-120-400)/2+120 = 820.
            lp.topMargin = (ScreenUtils.getScreenHeight(getContext()) - layoutData.getTopBarHeight() - getMeasuredHeight()) / 2 + layoutData.getTopBarHeight();
        } else if (layoutData.isLandscape()) {
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            lp.addRule(RelativeLayout.CENTER_VERTICAL);

            measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Centers across the screen width minus the left bar width, e.g. screen 1280, bar 200
            // and view 300 give (1280-200-300)/2 = 390.
            lp.leftMargin = (ScreenUtils.getScreenWidth(getContext()) - layoutData.getLeftBarWidth() - getMeasuredWidth()) / 2;
        }
        setLayoutParams(lp);
    }

    @Override
    public void initViews() {
        View v = LayoutInflater.from(context).inflate(R.layout.open_class_quickly_answer, this, false);
        answerButton = (ImageView) v.findViewById(R.id.tv_quickly_answer_btn);
        countdownText = (TextView) v.findViewById(R.id.tv_quickly_answer);
        countdownText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        answerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first detaches the view, so its timer and pending auto-dismiss cannot
                // fire after the answer is submitted.
                owner.dismissAnswer();
                LiveSocketManager.INSTANCE.submitContest(questionId);
                StatisticsLogger.logEvent( "",  "", new String[]{});
            }
        });
        // Both stay disabled until the countdown finishes and enables them.
        countdownText.setEnabled(false);
        answerButton.setEnabled(false);

        addView(v);
    }

    public void startCountdown() {
        timer = new TickCounter(3000);
        timer.setTickListener(new TickCounter.TickListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.e("hahaha", "onTick :" + millisUntilFinished);
                // Integer division shows whole seconds left, e.g. 2600 ms displays 2.
                countdownText.setText(millisUntilFinished / 1000 + "");
            }
        });

        timer.setFinishListener(new TickCounter.FinishListener() {
            @Override
            public void onFinish() {
                Log.e("hahaha", "onFinish :");
                countdownText.setText("");
                countdownText.setEnabled(true);
                answerButton.setEnabled(true);

                // The runnable is stored in autoDismiss so that onDetach can remove it from
                // countdownText, the same view it is posted on.
                countdownText.postDelayed(autoDismiss = new Runnable() {
                    @Override
                    public void run() {
                        owner.dismissAnswer();
                    }
                }, 3000);
            }
        });
        timer.start();
    }

    @Override
    public void onDetach() {
        if (timer != null) {
            timer.release();
        }
        // Removing the pending auto-dismiss stops it from calling dismissAnswer after this view is
        // gone.
        countdownText.removeCallbacks(autoDismiss);
        release();
    }
}
