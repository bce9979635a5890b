/*
 * Keeps at most one vote card in the tips container: each new vote broadcast replaces the card,
 * the card's submit comes back here to be graded and sent over the socket, and the card is then
 * removed. Later broadcasts show a reward toast or a rank dialog, and each new dialog replaces any
 * earlier one. unregister takes down both the card and the dialog.
 */
package com.sybelio.library.live.widget.tips.vote;

import android.view.ViewGroup;

import com.sybelio.j.toast.ToastHelper;
import com.sybelio.library.live.R;
import com.sybelio.library.live.model.ViewItem;
import com.sybelio.library.live.socket.client.LiveSocketManager;
import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.library.live.socket.kodec.VoteType;
import com.sybelio.library.live.widget.StarOfAnswerDialog;
import com.sybelio.library.live.widget.tips.BaseTipsObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The public class's vote: shows the vote card in the tips container, sends the student's
 * choice (SUBMIT_VOTE_REQ, right when it equals the correct answers), and shows the result and
 * the rank of the fastest right answers.
 */
public class VoteTips extends BaseTipsObserver implements VoteTip.SubmitListener {
    private VoteTip voteView;
    private StarOfAnswerDialog rankDialog;

    public VoteTips(ViewGroup container) {
        super(container);
    }

    private VoteTip newVoteView() {
        // Dismissing first keeps a single card: the old one gets onDetach and leaves the container
        // before the new one is added.
        dismissVote();
        voteView = new VoteTip(container.getContext());
        voteView.setSubmitListener(this);
        container.addView(voteView);
        voteView.applyLayout();
        return voteView;
    }

    public void showVote(ResponseMessage.VoteStartBroadcast vote) {
        newVoteView().startVote(vote);
    }

    public void showVote(ResponseMessage.VoteStartNewBroadcast vote) {
        newVoteView().startNewVote(vote);
    }

    @Override
    public void onSubmit(List<ViewItem> options, VoteType voteType, List<String> correctAnswers, String teacherId, String questionId) {
        List<String> chosen = new ArrayList<>();
        for (ViewItem item : options) {
            if (item.isSelected()) {
                chosen.add(item.getText());
            }
        }
        // Grading ignores order but needs the same count: with correct [A, C], chosen [C, A] is
        // right and chosen [A, C, D] is wrong. An empty list of correct answers is never right.
        boolean right = !correctAnswers.isEmpty() && chosen.size() == correctAnswers.size()
                && chosen.containsAll(correctAnswers);
        LiveSocketManager.INSTANCE.submitVote(questionId, voteType, right, chosen, teacherId);
        // The card goes away as soon as the choice is sent; no reply is awaited.
        dismissVote();
    }

    /** The student answered right and earned rewardCount coins. */
    public void showVoteResult(Integer rewardCount) {
        ToastHelper.makeToast(container.getContext().getString(R.string.live_vote_result_right) + " +" + rewardCount).show();
    }

    public void showVoteRank(List<ResponseMessage.VoteUserRank> ranks) {
        if (rankDialog != null) {
            // An open rank dialog is released before the new one is built.
            rankDialog.release();
        }
        rankDialog = new StarOfAnswerDialog(container.getContext(), ranks);
        rankDialog.show3();
    }

    public void dismissVote() {
        if (voteView != null) {
            voteView.onDetach();
            container.removeView(voteView);
            voteView = null;
        }
    }

    @Override
    public void unregister() {
        super.unregister();
        dismissVote();
        if (rankDialog != null) {
            rankDialog.release();
            rankDialog = null;
        }
    }
}
