/*
 * Shows a reward popup whose behaviour depends on the reward code. Code 60064 starts a ten-second
 * countdown and clears the view's click listener; on confirm it reports the reward over the socket
 * and posts an event. Codes 60047 and 60069 show the award text with a three-second countdown, and
 * 60126 only shrinks the info text. The view calls back onConfirm or onCancel, both of which
 * dismiss it, and touch interception stays on while a reward is shown.
 */
package com.sybelio.library.live.widget.tips.reward;

import android.view.ViewGroup;

import com.sybelio.event.EventBus;
import com.sybelio.j.toast.ToastHelper;
import com.sybelio.library.live.R;
import com.sybelio.library.live.model2.TrackEvent;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveLogReporter;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.library.live.socket.client.LiveSocketManager;
import com.sybelio.library.live.widget.tips.BaseTipsObserver;
import com.sybelio.library.live.widget.tips.voiceread.ReadScoreRewardView;

/**
 * 奖励
 */
public class RewardTip extends BaseTipsObserver implements ReadScoreRewardView.ReadScoreListener {

    private ReadScoreRewardView rewardView;
    private int rewardCode;
    private String teacherId;
    private int awardId ;
    private boolean ready=false;

    public RewardTip(ViewGroup container) {
        super(container);
    }

    @Override
    public void unregister() {
        super.unregister();
        dismissReward();
    }

    /**
     * @param code 奖励类型
     */
    public void showReward(int code, int awardId, String teacherId, String award, String starCount) {
        dismissReward();
        // The code, award id and teacher id are kept for onConfirm, which runs after the view has
        // been removed.
        this.rewardCode = code;
        this.ready=ready;
        this.awardId = awardId;
        this.teacherId = teacherId;

        rewardView = new ReadScoreRewardView(activity);
        rewardView.setListener(this);
        // The stars are drawn from awardId before any code-specific setup.
        rewardView.showStars(awardId);
        container.addView(rewardView);

        if (60064 == code) {
            StatisticsLogger.logEvent( "",  "", new String[]{});
            LiveLogReporter.logEventWithId(TrackEvent.REWARD_ALL_SHOW, teacherId);
            rewardView.startCountdown(10000);
            rewardView.clearClickListener();
        } else if (60047 == code) {
            rewardView.setInfoText(award + "" + starCount);
            rewardView.adjustLayout(false);
            rewardView.startCountdown(3000);
            StatisticsLogger.logEvent( "",  "", new String[]{});
        } else if (60069 == code) {
            rewardView.adjustLayout(false);
            rewardView.setInfoText(award + "" + starCount);
            rewardView.startCountdown(3000);
        }else if (60126 == code){
            rewardView.setInfoTextSize(14);
        }
        // A code that matches no branch still shows the view with its stars, but starts no
        // countdown here.
        setTouchIntercept(true);
    }

    public void showRewardWithText(int code, int awardId, String teacherId, String award, String starCount, String infoText) {
        showReward(code, awardId, teacherId, award, starCount);
        // Replaces the award-plus-star-count text that showReward sets for codes 60047 and 60069.
        rewardView.setInfoText(infoText);
    }

    public void dismissReward() {
        if (rewardView != null) {
            // Clears a shared data-manager field each time a reward view is removed.
            LiveSdk.dataManager.PARENT_APP = null;
            container.removeView(rewardView);
            rewardView.release();
            rewardView = null;
        }
        setTouchIntercept(false);
    }

    @Override
    public void onConfirm() {
        // Dismissing removes only the view; rewardCode, teacherId and awardId keep their values
        // for the branch below.
        dismissReward();
        if (60064 == rewardCode) {
            LiveSocketManager.INSTANCE.reportReward(teacherId, awardId);
            StatisticsLogger.logEvent( "",  "", new String[]{});
            LiveLogReporter.logEventWithId(TrackEvent.REWARD_ALL_GET, teacherId);
            EventBus.post(new EventBus.Event(60119));
        } else {
            // Any code other than 60064 only shows a success toast.
            ToastHelper.makeToast(activity.getResources().getString(R.string.live_get_reward_success)).show();
        }
    }

    @Override
    public void onCancel() {
        dismissReward();
    }
}
