/*
 * Drives the pop-up UI of the live student screen for a LiveStudentActivity. It attaches and
 * removes the vote panel view in the activity's root container, and it opens the result, rank,
 * contest, reward and exit dialogs. It also shows or hides the rank, settings and chat fragments
 * in their containers. These three fragment panels share the activity's popMenuContainer overlay,
 * which updateOverlay recomputes from their containers' visibility after each show or hide. One
 * countdown text view from the activity is driven by a TextCountdown, and destroy drops the
 * activity reference, so nothing else may be called after it.
 */
package com.sybelio.library.live.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.live.R;
import com.sybelio.library.live.activity.LiveStudentActivity;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.library.live.entity.UserStatus;
import com.sybelio.library.live.fragment.ChatFragment;
import com.sybelio.library.live.fragment.RankMainFragment;
import com.sybelio.library.live.fragment.SettingFragment;
import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.library.live.socket.kodec.VoteType;
import com.sybelio.library.live.widget.StarOfAnswerDialog;
import com.sybelio.library.live.widget.dialog.VoteResultDialog;
import com.sybelio.library.live.widget.popup.ContestDialog;
import com.sybelio.library.live.widget.popup.VoteView;

import java.util.List;

@Deprecated
public class LivePanelManager {

    /**
     * Tags for finding each panel fragment in the support fragment manager, so each one is added
     * at most once and after that only shown or hidden.
     */
    private static final String TAG_RANK = "rankListFragment";
    private static final String TAG_CHAT = "chatFragment";
    private static final String TAG_SETTING = "settingFragment";

    private LiveStudentActivity activity;
    private boolean expanded = false;
    private VoteView votePanel;
    private VoteResultDialog statusPopup;
    private TextCountdown countdown;
    private ImageView ivEntry;
    private ImageView ivOverlay;
    private RelativeLayout layoutFirst;
    private RelativeLayout layoutSecond;
    private TextView tvHeader;
    private ImageView ivBadge;
    private Dialog tipDialog;
    private Handler handler;
    private TextCountdown timeCountdown;
    private TextView tvCountdown;
    private StarOfAnswerDialog voteRankView;
    private ContestDialog countdownPanel;
    private AlertDialog rewardAlert;
    private AlertDialog exitDialog;

    /**
     * Keeps the activity for all later view and fragment calls and takes its countdown text view.
     * new Handler() binds to the constructing thread's looper, so build this on a thread that has
     * one.
     */
    public LivePanelManager(LiveStudentActivity activity){
        this.activity = activity;
        handler = new Handler();
        tvCountdown = activity.countdownText;
    }

    public void showVotePanel(List<UserStatus> options, VoteType voteType, List<String> labels, VoteView.OnSubmitListener submitListener) {
        // Logs a statistics event carrying the current live id before the panel is built.
        StatisticsLogger.logEvent("m_tPaX5lQp", "o_ATJgJ2SH", new String[]{LiveSdk.liveSettings.liveId});
        // Places the panel at the bottom centre of the root container. bottomMargin is a raw value
        // of 80 pixels and is not scaled for density.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.bottomMargin = 80;
        // Removes any earlier panel's view first, so only one vote panel is attached to the root
        // container at a time.
        if(votePanel!=null && votePanel.getView()!=null){
            activity.getRootContainer().removeView(votePanel.getView());
        }
        votePanel = buildVotePanel(options, voteType, labels);
        // createView must run before getView is used, because the view is added on the next line.
        votePanel.createView();
        activity.getRootContainer().addView(votePanel.getView(), params);
        // With a null listener the panel gets no submit callback.
        if (submitListener != null) {
            votePanel.setOnSubmitListener(submitListener);
        }
    }

    /**
     * Builds the panel but does not attach it; showVotePanel adds its view.
     */
    public VoteView buildVotePanel(List<UserStatus> options, VoteType voteType, List<String> labels) {
        return new VoteView.Builder(activity).setVoteType(voteType).setOptions(options).setLabels(labels).build();
    }

    /**
     * Detaches the current panel view if there is one and clears the field, so a second call only
     * clears the already-null field.
     */
    public void hideVotePanel() {
        if(votePanel!=null && votePanel.getView()!=null) {
            View rootView = votePanel.getView();
            activity.getRootContainer().removeView(rootView);
        }
        votePanel = null;
    }

    public void showVoteRank(List<ResponseMessage.VoteUserRank> rankList) {
        // Each call creates a new dialog and overwrites the field, so hideVoteRank dismisses only
        // the most recently shown one.
        voteRankView = new StarOfAnswerDialog(activity, rankList);
        voteRankView.show3();
    }

    public void hideVoteRank() {
        // The field is not cleared, so later calls dismiss the same dialog again.
        if(voteRankView!=null) {
            voteRankView.dismiss();
        }
    }

    public void showStatus(int optionRes, boolean correct, int coins, String memo, String comments, String extra) {
        // Each call builds a new result dialog; hideStatus cancels it and clears the field.
        statusPopup = new VoteResultDialog(activity);
        statusPopup.showResult(optionRes, correct, coins, memo, comments, extra);
    }

    public void hideStatus(){
        if(statusPopup!=null){
            statusPopup.cancelAndDismiss();
            statusPopup = null;
        }
    }

    public void showRankList(){
        // Reuses the fragment by tag. It is created and added on first use, shown again if hidden,
        // and left alone if already visible. commitAllowingStateLoss lets the transaction run even
        // after the activity has saved its state, but that change is not saved.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAG_RANK);
        if(fragment == null){
            RankMainFragment rankListFragment = new RankMainFragment();
            activity.getSupportFragmentManager().beginTransaction()
                    .add(activity.getRankListContainer().getId(), rankListFragment, TAG_RANK)
                    .show(rankListFragment).commitAllowingStateLoss();
        }else if(fragment.isHidden()){
            activity.getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        }
        activity.getRankListContainer().setVisibility(View.VISIBLE);
        // While the rank list is open, a tap on the shared overlay closes it; hideRankList removes
        // this listener again.
        activity.popMenuContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideRankList();
            }
        });
        // Must come after setVisibility above, because updateOverlay reads the containers'
        // visibility.
        updateOverlay();
    }

    public void hideRankList(){
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAG_RANK);
        // Only a fragment that exists and is visible needs hiding; the container is hidden in
        // every case.
        if(fragment == null || fragment.isHidden()){
            // no-op
        }else{
            activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
        activity.getRankListContainer().setVisibility(View.GONE);
        activity.popMenuContainer.setOnClickListener(null);
        updateOverlay();
    }

    public void showSettings(){
        // Uses the same find, add or show pattern as showRankList but sets no overlay click
        // handler, so while settings is open the overlay consumes touches instead of closing the
        // panel.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAG_SETTING);
        if(fragment == null){
            SettingFragment settingFragment = new SettingFragment();
            activity.getSupportFragmentManager().beginTransaction()
                    .add(activity.getSettingContainer().getId(), settingFragment, TAG_SETTING)
                    .show(settingFragment).commitAllowingStateLoss();
        }else if(fragment.isHidden()){
            activity.getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        }
        activity.getSettingContainer().setVisibility(View.VISIBLE);
        updateOverlay();
    }

    public void hideSettings(){
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAG_SETTING);
        if(fragment == null || fragment.isHidden()){
            // no-op
        }else{
            activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
        activity.getSettingContainer().setVisibility(View.GONE);
        updateOverlay();
    }

    public void showChat(){
        // Same pattern for the chat fragment; overlay touches are consumed rather than closing
        // chat.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAG_CHAT);
        if(fragment == null){
            ChatFragment chatFragment = new ChatFragment();
            activity.getSupportFragmentManager().beginTransaction()
                    .add(activity.getChatContainer().getId(), chatFragment, TAG_CHAT)
                    .show(chatFragment).commitAllowingStateLoss();
        }else if(fragment.isHidden()){
            activity.getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        }
        activity.getChatContainer().setVisibility(View.VISIBLE);
        updateOverlay();
    }

    public void startCountdown(long millis){
        // Clears the shared remaining time in the data manager each time a countdown starts.
        LiveSdk.dataManager.remainingTime = 0;
        // Raises the text view above its siblings in its parent, so the countdown is drawn on top.
        tvCountdown.getParent().bringChildToFront(tvCountdown);
        tvCountdown.setVisibility(View.VISIBLE);
        // Cancels any running timer first, so two timers never write to the same text view.
        if(timeCountdown!=null){
            timeCountdown.cancel();
            timeCountdown = null;
        }
        // The two-argument TextCountdown ticks once per second.
        timeCountdown = new TextCountdown(tvCountdown, millis);
        timeCountdown.start();
    }

    public void hideCountdown() {
        // The timer is cancelled but kept; the next startCountdown replaces it.
        tvCountdown.setVisibility(View.GONE);
        if (timeCountdown != null) {
            timeCountdown.cancel();
        }
    }

    /**
     * Builds a new contest dialog on each call, applies the optional listener and the two values,
     * then shows it.
     */
    public void showCountdownPanel(long duration, long myScore, ContestDialog.OnContestListener l){
        countdownPanel = new ContestDialog(activity);
        if(l!=null) {
            countdownPanel.setContestListener(l);
        }
        countdownPanel.setDuration(duration);
        countdownPanel.setTimeout(myScore);
        countdownPanel.show();
    }

    public void cancelCountdownPanel() {
        // Expects showCountdownPanel to have run first, because countdownPanel is null until then.
        countdownPanel.dismiss();
    }

    public void hideChat(){
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAG_CHAT);
        if(fragment == null || fragment.isHidden()){
            // no-op
        }else{
            activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
        activity.getChatContainer().setVisibility(View.GONE);
        updateOverlay();
    }

    private void updateOverlay(){
        // The overlay is shown while at least one of chat, settings or rank list is visible, and
        // it is gone when all three are hidden.
        boolean hasPop = activity.getChatContainer().getVisibility()==View.VISIBLE
                || activity.getSettingContainer().getVisibility() == View.VISIBLE
                || activity.getRankListContainer().getVisibility() == View.VISIBLE;
        // Only while the rank list is open does the touch listener return false, which lets the
        // touch reach the overlay's click listener that closes the list. Otherwise it returns true
        // and consumes every touch, so the overlay blocks the views beneath it and no click fires.
        if (activity.getRankListContainer().getVisibility() == View.VISIBLE){
            activity.popMenuContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }else {
            activity.popMenuContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
        activity.popMenuContainer.setVisibility(hasPop?View.VISIBLE:View.GONE);
    }


    public void showComeToClassReward(ResponseMessage.Come2ClassReward dto) {
        // Inflates the reward layout with no parent; it becomes the dialog's content below.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.live_come_to_class_reward_dialog,null);
        String stringFormat;
        // An on-time arrival gets one background and message format, a late one gets the other;
        // both fill in reward_count.
        if (dto.is_ontime) {
            contentView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.live_reward_10_bg));
            // The count is read from LiveSdk.dataManager.come2ClassReward, not from dto, so that
            // field must be non-null when this runs.
            stringFormat = String.format(activity.getResources().getString(R.string.live_is_ontime_come_to_class_reward_num), LiveSdk.dataManager.come2ClassReward.reward_count);
        }
        else {
            contentView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.live_reward_3_bg));
            stringFormat = String.format(activity.getResources().getString(R.string.live_is_late_come_to_class_reward_num), LiveSdk.dataManager.come2ClassReward.reward_count);
        }
        ((TextView)contentView.findViewById(R.id.live_tv_come_to_class_reward_num)).setText(stringFormat);
        Button btnReceive = (Button) contentView.findViewById(R.id.live_btn_come_to_class_reward);
        btnReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissReward();
            }
        });
        // The styled dialog is shown first and its content is set afterwards, once its window
        // exists.
        rewardAlert = new AlertDialog.Builder(activity, R.style.dialog).create();
        rewardAlert.show();
        rewardAlert.setContentView(contentView);
        // Clears the stored reward once it has been displayed.
        LiveSdk.dataManager.come2ClassReward = null;
    }
    
    public void dismissReward(){
        // Dismisses only when the reward dialog exists and is open, so repeated taps or calls do
        // nothing.
        if (rewardAlert != null && rewardAlert.isShowing()) {
            rewardAlert.dismiss();
        }
    }

    public void showExitConfirm() {
        // The confirm dialog is built once and reused by later calls.
        if(exitDialog == null) {
            exitDialog = new AlertDialog.Builder(activity)
                    .setTitle("提示")
                    .setMessage("确定要退出直播间？")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setNeutralButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Records the leave request on the activity before finishing it.
                            activity.markLeaveRequested();
                            activity.finish();
                        }
                    }).create();
        }
        // Prevents showing the same dialog twice when the exit request repeats.
        if(!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    /**
     * Closes only the vote, status and countdown UI; the fragment panels and the contest, reward
     * and exit dialogs stay as they are.
     */
    public void hideAllPanels() {
        hideVoteRank();
        hideVotePanel();
        hideStatus();
        hideCountdown();
    }
    
    public void destroy() {
        // Drops the activity first. Every other method dereferences it, so none may be called
        // after destroy.
        activity = null;
        if(votePanel != null) {
            votePanel.release();
            votePanel = null;
        }
        if (statusPopup != null) {
            statusPopup.dismiss();
            statusPopup = null;
        }
        if (countdown != null) {
            countdown.release();
            countdown = null;
        }
        ivEntry = null;
        ivOverlay = null;
        layoutFirst = null;
        layoutSecond = null;
        tvHeader = null;
        ivBadge = null;
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
        if (handler != null) {
            // Removes every pending callback and message posted to this handler.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (timeCountdown != null) {
            // Stops the timer, so it no longer writes to the text view that is cleared next.
            timeCountdown.release();
        }
        tvCountdown = null;
        if (voteRankView != null) {
            voteRankView.release();
            voteRankView = null;
        }
        if (countdownPanel != null) {
            countdownPanel.release();
            countdownPanel = null;
        }
        if (rewardAlert != null) {
            rewardAlert.dismiss();
            rewardAlert = null;
        }
        if(exitDialog != null) {
            exitDialog.dismiss();
            exitDialog = null;
        }
        LiveLog.logInfo(getClass().getSimpleName() + " onDestroy~~~~");
    }
}
