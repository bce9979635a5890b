/*
 * Passes student actions from LiveStudentActivity straight to the shared LiveSocketManager
 * singleton. closeSocket sends raiseHand, sendMessage passes its string to submitContest, and
 * submitVote forwards its fields unchanged.
 */
package com.sybelio.library.live.presenter;

import com.sybelio.library.live.activity.LiveStudentActivity;
import com.sybelio.library.live.socket.client.LiveSocketManager;
import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.library.live.socket.kodec.VoteType;

import java.util.List;

@Deprecated
public class LiveStudentPresenter extends LivePresenter {
    private LiveStudentActivity activity;

    public LiveStudentPresenter(LiveStudentActivity activity) {
        this.activity = activity;
    }

    public void printJoinResult(ResponseMessage.JoinRtcRoomRes res) {
        // Writes the join response to standard error with no newline.
        System.err.print(res);
    }

    public void closeSocket() {
        LiveSocketManager.INSTANCE.raiseHand();
    }

    public void sendMessage(String data) {
        LiveSocketManager.INSTANCE.submitContest(data);
    }

    public void submitVote(String voteId, VoteType voteType, boolean allowResubmit, List<String> options, String comment) {
        LiveSocketManager.INSTANCE.submitVote(voteId, voteType, allowResubmit, options, comment);
    }

    @Override
    public void release() {
        // Only drops the activity reference; the socket singleton is not touched.
        activity = null;
    }
}
