/*
 * Keeps a reward or vote ranking list up to date for a ListCallback widget. The constructor's mode
 * picks the source: 0 listens for reward query results (60026) and 1 listens for vote ranks
 * (60099). Both modes listen for 60119, which resets the model to the chosen mode. Each update
 * goes through LegacyRewardManager before the widget gets the new user list.
 */
package com.sybelio.library.live.presenter;

import com.sybelio.event.EventBus;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.message.LegacyRewardManager;
import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.library.live.widget.ListCallback;

@Deprecated
public class RewardVotePresenter implements EventBus.EventListener {

    private ListCallback widget;
    private LegacyRewardManager dataModel;
    /**
     * Fixed at construction; it decides both which events are registered and which mode resetData
     * restores.
     */
    private int mode = 0;

    public RewardVotePresenter(ListCallback widget, int mode) {
        this.widget = widget;
        dataModel = new LegacyRewardManager();
        this.mode = mode;
    }

    public void resetData() {
        dataModel.switchMode(mode);
    }

    @Override
    public void onEvent(EventBus.Event event) {
        if (event.type == 60026 && event.data instanceof ResponseMessage.RewardQueryRes) {
            ResponseMessage.RewardQueryRes rewardRes = (ResponseMessage.RewardQueryRes) event.data;
            dataModel.updateRewards(rewardRes);
            // Both list events end the same way, by handing the model's current user list to the
            // widget.
            widget.onList(dataModel.getRewardUsers());
        } else if (event.type == 60099 && event.data instanceof ResponseMessage.VoteRank) {
            ResponseMessage.VoteRank voteRank = (ResponseMessage.VoteRank) event.data;
            dataModel.updateVoteRank(voteRank);
            widget.onList(dataModel.getRewardUsers());
        } else if (event.type == 60119) {
            resetData();
        }
    }

    public void registerListeners() {
        if (LiveSdk.featureFlags.isEnabled()) {
            LiveLog.logInfoWithTag(this.getClass().getSimpleName(), "addEventListener");
        }
        EventBus.register(60119, this);
        // Modes other than 0 and 1 register only the reset event, so no list updates arrive.
        if (mode == 0) {
            EventBus.register(60026, this);
        } else if (mode == 1) {
            EventBus.register(60099, this);
        }

    }

    /**
     * Mirrors registerListeners using the same mode, so each registration is undone.
     */
    public void unregisterListeners() {
        if (LiveSdk.featureFlags.isEnabled()) {
            LiveLog.logInfoWithTag(this.getClass().getSimpleName(), "deleteEventListener");
        }
        EventBus.unregister(60119, this);
        if (mode == 0) {
            EventBus.unregister(60026, this);
        } else if (mode == 1) {
            EventBus.unregister(60099, this);
        }
    }
}
