/*
 * Holds a ranking built from a reward query or a vote rank response, split into a list of other
 * users and a separate entry for the local user. switchMode sends the socket request, and the
 * caller passes the reply to updateRewards or updateVoteRank. getRankList and getSelfRank then
 * expose the result. Both update methods clear the previous result first, so a self entry from an
 * earlier reply never survives.
 */
package com.sybelio.library.live.message;

import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveUtils;
import com.sybelio.library.live.entity.ChatSummary;
import com.sybelio.library.live.socket.client.LiveSocketManager;
import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RewardManager {

    /**
     * Null before the first update; each update method always sets it.
     */
    ChatSummary selfRank;
    /**
     * Reused in place and holds other users only.
     */
    List<ChatSummary> rankList = new ArrayList<>();

    /**
     * 100 requests rewards and 101 requests vote ranks; other ids send nothing.
     */
    public void switchMode(int id) {
        if (id == 100) {
            LiveSocketManager.INSTANCE.queryReward();
        } else if (id == 101) {
            LiveSocketManager.INSTANCE.getVoteRankGroup();
        }
    }

    /**
     * ChatSummary fields: name is the avatar url, url the adornment url, text the nickname, remark
     * the user id and status the rank.
     */
    public void updateRewards(ResponseMessage.RewardQueryRes response) {
        selfRank = null;
        rankList.clear();
        ChatSummary last = null;
        for (int i = 0; i < response.user_list.size(); i++) {
            ResponseMessage.RewardUser item = response.user_list.get(i);
            ChatSummary summary = new ChatSummary();
            summary.name = item.avatar_url;
            summary.url = item.adornment_url;
            summary.count = LiveUtils.unboxIntOrZero(item.count);
            summary.text = item.nickname;
            summary.remark = item.user_id;
            summary.status = LiveUtils.unboxIntOrZero(item.rank);
            // A count equal to the previous entry's, including the local user's entry, copies its
            // rank. Example: server ranks 1, 2, 3 on counts 50, 30, 30 become 1, 2, 2.
            if (last != null && last.count == summary.count) {
                summary.status = last.status;
            } else {
                summary.status = LiveUtils.unboxIntOrZero(item.rank);
            }
            if (StringUtils.isEqual(item.user_id, LiveSdk.liveSettings.userId)) {
                selfRank = summary;
            } else {
                rankList.add(summary);
            }
            last = summary;
        }
        // If the local user is not listed, the entry takes rank and count from the response and
        // profile fields from local settings. A zero count replaces the rank with -99.
        if (selfRank == null) {
            selfRank = new ChatSummary();
            selfRank.name = LiveSdk.liveSettings.avatarUrl;
            selfRank.url = LiveSdk.liveSettings.adornmentUrl;
            selfRank.text = LiveSdk.liveSettings.nickname;
            selfRank.remark = LiveSdk.liveSettings.userId;
            selfRank.status = LiveUtils.unboxIntOrZero(response.user_rank);
            selfRank.count = LiveUtils.unboxIntOrZero(response.user_count);
            if (selfRank.count == 0)
                selfRank.status = -99;
        }
    }

    public void updateVoteRank(ResponseMessage.VoteRank rank) {
        rankList.clear();
        selfRank = null;
        List<ResponseMessage.UserRank> user_list = rank.user_list;
        ChatSummary last = null;
        for (int i = 0; i < user_list.size(); i++) {
            ResponseMessage.UserRank item = user_list.get(i);
            ChatSummary summary = new ChatSummary();
            summary.name = item.avatar_url;
            summary.url = item.adornment_url;
            summary.count = LiveUtils.unboxIntOrZero(item.count);
            summary.text = item.nickname;
            summary.remark = item.user_id;
            // The rank is the one-based position unless tied. Example: counts 9, 9, 5 give 1, 1,
            // 3.
            if (last != null && last.count == summary.count) {
                summary.status = last.status;
            } else {
                summary.status = i + 1;
            }
            // The local user's entry goes to selfRank, not rankList, but it still serves as the
            // previous entry for ties.
            if (StringUtils.isEqual(item.user_id, LiveSdk.liveSettings.userId)) {
                selfRank = summary;
            } else {
                rankList.add(summary);
            }
            last = summary;
        }
        // If the local user is not listed, the entry is built from self_score with status -99.
        if (selfRank == null) {
            ResponseMessage.SelfScore sf = rank.self_score;
            selfRank = new ChatSummary();
            selfRank.name = sf.avatar_url;
            selfRank.url = LiveSdk.liveSettings.adornmentUrl;
            selfRank.count = LiveUtils.unboxIntOrZero(sf.count);
            selfRank.text = sf.nickname;
            selfRank.remark = sf.user_id;
            selfRank.status = -99;

        }
    }

    public List<ChatSummary> getRankList() {
        return rankList;
    }

    public ChatSummary getSelfRank() {
        return selfRank;
    }
}
