/*
 * Builds one display list of ranked users from either a reward query or a vote rank response, with
 * the local user placed first. switchMode sends the matching socket request, and the caller passes
 * the reply to updateRewards or updateVoteRank. getRewardUsers returns the same list instance that
 * each update refills.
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

@Deprecated
public class LegacyRewardManager {

    /**
     * Both update methods rebuild this list in place, so anyone holding the returned list sees the
     * change.
     */
    List<ChatSummary> rewardUsers = new ArrayList<>();

    /**
     * 0 requests rewards and 1 requests vote ranks; any other id sends nothing.
     */
    public void switchMode(int id) {
        if (id == 0) {
            LiveSocketManager.INSTANCE.queryReward();
        } else if (id == 1) {
            LiveSocketManager.INSTANCE.getVoteRankGroup();
        }
    }

    /**
     * ChatSummary fields are reused: name holds the avatar url, url the adornment url, text the
     * nickname, remark the user id and status the rank.
     */
    public void updateRewards(ResponseMessage.RewardQueryRes response) {
        rewardUsers.clear();
        ChatSummary last = null, self = null;
        for (int i = 0; i < response.user_list.size(); i++) {
            ResponseMessage.RewardUser item = response.user_list.get(i);
            ChatSummary summary = new ChatSummary();
            summary.name = item.avatar_url;
            summary.url = item.adornment_url;
            summary.count = LiveUtils.unboxIntOrZero(item.count);
            summary.text = item.nickname;
            summary.remark = item.user_id;
            summary.status = LiveUtils.unboxIntOrZero(item.rank);
            // An entry whose count equals the previous entry's copies that rank, and the local
            // user's entry counts as a previous entry too. Example: counts 50, 30, 30 with server
            // ranks 1, 2, 3 give 1, 2, 2.
            if (last != null && last.count == summary.count) {
                summary.status = last.status;
            } else {
                summary.status = LiveUtils.unboxIntOrZero(item.rank);
            }
            // The local user's entry is held back during the loop and inserted at index 0 at the
            // end.
            if (StringUtils.isEqual(item.user_id, LiveSdk.liveSettings.userId)) {
                self = summary;
            } else {
                rewardUsers.add(summary);
            }
            last = summary;
        }
        // If the local user is not in the returned list, the entry is built from local settings
        // using the response's own rank and count.
        if (self == null) {
            self = new ChatSummary();
            self.name = LiveSdk.liveSettings.avatarUrl;
            self.url = LiveSdk.liveSettings.adornmentUrl;
            self.text = LiveSdk.liveSettings.nickname;
            self.remark = LiveSdk.liveSettings.userId;
            self.status = LiveUtils.unboxIntOrZero(response.user_rank);
            self.count = LiveUtils.unboxIntOrZero(response.user_count);
        }
        rewardUsers.add(0, self);
    }

    /**
     * Ranks here are list positions, not server values.
     */
    public void updateVoteRank(ResponseMessage.VoteRank rank) {
        rewardUsers.clear();
        List<ResponseMessage.UserRank> user_list = rank.user_list;
        ChatSummary last = null, self = null;
        for (int i = 0; i < user_list.size(); i++) {
            ResponseMessage.UserRank item = user_list.get(i);
            ChatSummary summary = new ChatSummary();
            summary.name = item.avatar_url;
            summary.url = item.adornment_url;
            summary.count = LiveUtils.unboxIntOrZero(item.count);
            summary.text = item.nickname;
            summary.remark = item.user_id;
            // A new count takes its one-based position, and a tie copies the previous rank.
            // Example: counts 9, 9, 5 give ranks 1, 1, 3.
            if (last != null && last.count == summary.count) {
                summary.status = last.status;
            } else {
                summary.status = i + 1;
            }
            if (StringUtils.isEqual(item.user_id, LiveSdk.liveSettings.userId)) {
                self = summary;
            } else {
                rewardUsers.add(summary);
            }
            last = summary;
        }
        // If the local user is absent from the list, the entry comes from self_score with status
        // -99 instead of a position, and the adornment comes from local settings.
        if (self == null) {
            ResponseMessage.SelfScore sf = rank.self_score;
            self = new ChatSummary();
            self.name = sf.avatar_url;
            self.url = LiveSdk.liveSettings.adornmentUrl;
            self.count = LiveUtils.unboxIntOrZero(sf.count);
            self.text = sf.nickname;
            self.remark = sf.user_id;
            self.status = -99;

        }
        rewardUsers.add(0, self);
    }

    public List<ChatSummary> getRewardUsers() {
        return rewardUsers;
    }


}
