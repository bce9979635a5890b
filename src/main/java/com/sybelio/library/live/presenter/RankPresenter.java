/*
 * Loads one ranking list, chosen by rankType, into a RewardManager and pushes it to a list view. A
 * 60119 event triggers loadRank. rankType 100 also listens for reward query results, and 101
 * listens for vote ranks. Each result updates the model, then the list and the user's own rank in
 * the view. Any other rankType registers only for 60119.
 */
package com.sybelio.library.live.presenter;

import com.sybelio.event.EventBus;
import com.sybelio.event.EventBus.Event;
import com.sybelio.event.EventBus.EventListener;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.fragment.OpenClassRankFragment;
import com.sybelio.library.live.message.RewardManager;
import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.library.live.widget.ListCallback;

public class RankPresenter implements EventListener {

	private ListCallback view;
	public RewardManager rankModel;

	private int rankType = 0;

	public RankPresenter(ListCallback view, int rankType) {
		this.view = view;
		rankModel = new RewardManager();
		this.rankType = rankType;
	}

	public void release() {
		view = null;
		rankModel = null;
	}

	/**
	 * Passes rankType to the model's switchMode.
	 */
	public void loadRank() {
		rankModel.switchMode(rankType);
	}

	public void registerListeners() {
		if (LiveSdk.featureFlags.isEnabled()) {
			LiveLog.logInfoWithTag(getClass().getSimpleName(), "addEventListener");
		}
		EventBus.register(60119, this);
		if (rankType == 100) {
			EventBus.register(60026, this);
		} else if (rankType == 101) {
			EventBus.register(60099, this);
		}
	}

	/**
	 * The view must be an OpenClassRankFragment. Otherwise the bindSelfRank cast throws after
	 * onList has run, and the catch only prints the exception. The number passed to bindSelfRank
	 * matches the rank type of the event.
	 */
	@Override
	public void onEvent(Event event) {
		try {
			if (event.type == 60026 && event.data instanceof ResponseMessage.RewardQueryRes) {
				ResponseMessage.RewardQueryRes rankList = (ResponseMessage.RewardQueryRes) event.data;
				rankModel.updateRewards(rankList);
				view.onList(rankModel.getRankList());
				((OpenClassRankFragment) view).bindSelfRank(rankModel.getSelfRank(), 100);
			} else if (event.type == 60099 && event.data instanceof ResponseMessage.VoteRank) {
				ResponseMessage.VoteRank voteRank = (ResponseMessage.VoteRank) event.data;
				rankModel.updateVoteRank(voteRank);
				view.onList(rankModel.getRankList());
				((OpenClassRankFragment) view).bindSelfRank(rankModel.getSelfRank(), 101);
			} else if (event.type == 60119) {
				loadRank();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mirrors registerListeners type by type, including the choice made by rankType.
	 */
	public void unregisterListeners() {
		if (LiveSdk.featureFlags.isEnabled()) {
			LiveLog.logInfoWithTag(getClass().getSimpleName(), "deleteEventListener");
		}
		EventBus.unregister(60119, this);
		if (rankType == 100) {
			EventBus.unregister(60026, this);
		} else if (rankType == 101) {
			EventBus.unregister(60099, this);
		}
	}
}
