/*
 * Plays a three-stage frame animation to report a vote result, with content that depends on the
 * result code passed to showResult. showResult stores the code, praise flag, reward count, reward
 * id and tip texts, then calls show. onCreate runs on that show and calls initViews, which reads
 * those fields, so they must be set before the dialog is first shown. playAnimation starts a
 * stage's AnimationDrawable and posts a message timed to its total frame duration. ResultHandler
 * turns that message into nextStage, which moves from start to loop to end and then dismisses; for
 * code 60064 the loop repeats until the reward is claimed.
 */
package com.sybelio.library.live.widget.dialog;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.event.EventBus;
import com.sybelio.j.dialog.BaseDialog;
import com.sybelio.j.dialog.DialogPriority;
import com.sybelio.library.live.R;
import com.sybelio.library.live.core.LiveLogReporter;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.library.live.model2.TrackEvent;
import com.sybelio.library.live.socket.client.LiveSocketManager;
import com.sybelio.library.live.ui.TextCountdown;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class VoteResultDialog extends BaseDialog{
    // 中奖结果提示
    private TextView tipsView;
    // 开始动画
    private ImageView startAnimView;
    // 循环动画
    private ImageView loopAnimView;
    // 结束动画
    private ImageView endAnimView;
    // 一键领取按钮
    private TextView rewardButton;
    // 奖励鲜花个数
    private TextView rewardCountView;
    // 循环动画布局
    private RelativeLayout loopLayout;
    // 结束动画布局
    private RelativeLayout endLayout;

    // 鲜花数量
    private int rewardCount;
    // 鲜花奖励id
    private String rewardId;

    private TextCountdown countdown;
    //提示前缀
    private String tipsPrefix;
    //提示后缀
    private String tipsSuffix;

    //当前播放的动画
    private AnimationDrawable currentAnimation;
    //结果回调中的结果码
    private int resultCode;

    private Activity activity;
    /**
     * Built in the constructor without a Looper argument, so it binds to the constructing thread's
     * looper and delivers stage messages there.
     */
    private ResultHandler handler;

    private boolean isPraise;

    /**
     * 是否领取过鲜花
     */
    private boolean rewardClaimed = false;

    public VoteResultDialog(Activity activity) {
        super(activity, DialogPriority.LOW);
        this.activity = activity;
        handler = new ResultHandler(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_vote_result);
        setOwnerActivity(activity);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    /**
     * Removing every pending message first stops a queued animation-end message from calling
     * nextStage after the dialog is gone.
     */
    public void cancelAndDismiss() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (isShowing()) {
            dismiss();
        }
    }

    private void initViews() {
        tipsView = (TextView)findViewById(R.id.live_vote_result_tips);
        startAnimView = (ImageView)findViewById(R.id.live_iv_vote_animation_start);
        loopAnimView = (ImageView)findViewById(R.id.live_iv_vote_animation_loop);
        loopLayout = (RelativeLayout)findViewById(R.id.live_fl_vote_animation_loop);
        endLayout = (RelativeLayout)findViewById(R.id.live_rl_vote_animation_end);
        endAnimView = (ImageView) findViewById(R.id.live_iv_vote_animation_end);
        rewardButton = (TextView) findViewById(R.id.live_btn_get_reward);
        rewardCountView = (TextView) findViewById(R.id.live_tx_reward_count);

        //确定dialog的尺寸
        int dialogSize = (int)activity.getResources().getDimension(R.dimen.live_animation_landscape_size);

        // getDimension returns pixels as a float and the cast truncates, for example 240.7 becomes
        // 240; the start image, loop layout and end image all get this square size.
        ViewGroup.LayoutParams iconLayoutParams = startAnimView.getLayoutParams();
        iconLayoutParams.width = dialogSize;
        iconLayoutParams.height = dialogSize;
        startAnimView.setLayoutParams(iconLayoutParams);

        ViewGroup.LayoutParams loopLayoutParams = loopLayout.getLayoutParams();
        loopLayoutParams.width = dialogSize;
        loopLayoutParams.height = dialogSize;
        loopLayout.setLayoutParams(loopLayoutParams);

        ViewGroup.LayoutParams endLayoutParams = endAnimView.getLayoutParams();
        endLayoutParams.width = dialogSize;
        endLayoutParams.height = dialogSize;
        endAnimView.setLayoutParams(endLayoutParams);

        //计算花朵字体大小
        float textSize = activity.getResources().getDimension(R.dimen.live_reward_animation_txt_size);
        // getDimension already returns pixels, so the unit is set to px; the default sp unit would
        // scale the value a second time.
        rewardCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // Any earlier countdown is cancelled before a new one bound to the reward button replaces
        // it; nextStage cancels it again when the end stage finishes.
        if (null != countdown) {
            countdown.cancel();
        }
        countdown = new TextCountdown(rewardButton, 11 * 1000);
        countdown.start();

        ImageView errorImage = (ImageView) findViewById(R.id.live_iv_error_page);
        rewardCountView.setText("" + rewardCount);
        startAnimView.setVisibility(View.VISIBLE);
        // For code 60020 with praise, the reward is queried and the praise words are shown;
        // without praise, the error image replaces the start animation and the dialog is dismissed
        // 2 seconds later.
        if (60020 == resultCode) {
            if (isPraise) {
                LiveSocketManager.INSTANCE.queryReward();

                tipsView.setVisibility(View.VISIBLE);
                tipsView.setText(activity.getResources().getString(R.string.live_vote_praise_words));
            } else {
                tipsView.setVisibility(View.GONE);
                errorImage.setVisibility(View.VISIBLE);
                startAnimView.setVisibility(View.GONE);
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        cancelAndDismiss();
                    }
                }, 2 * 1000);
            }
        } else if (60064 == resultCode) {
            StatisticsLogger.logEvent("", "", new String[] {});
            LiveLogReporter.logEventWithId(TrackEvent.REWARD_ALL_SHOW, rewardId);

            // A click reports the reward, hides the button so it cannot be clicked again and marks
            // the reward claimed so the loop stage can end; 2 seconds later the dialog is
            // dismissed and event 60119 is posted.
            rewardButton.setVisibility(View.VISIBLE);
            rewardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveSocketManager.INSTANCE.reportReward(rewardId, rewardCount);
                    rewardButton.setVisibility(View.GONE);
                    rewardClaimed = true;

                    StatisticsLogger.logEvent("", "", new String[] {});
                    LiveLogReporter.logEventWithId(TrackEvent.REWARD_ALL_GET, rewardId);

                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            cancelAndDismiss();
                            EventBus.post(new EventBus.Event(60119));
                        }
                    }, 2 * 1000);
                }
            });
        } else if (60047 == resultCode) {
            tipsView.setVisibility(View.VISIBLE);
            // If either part is null, Java string concatenation writes "null" in its place.
            tipsView.setText(tipsPrefix + "" + tipsSuffix);
            StatisticsLogger.logEvent("", "", new String[] {});
        } else if (60069 == resultCode) {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(tipsPrefix + "" + tipsSuffix);
        }

        // The start animation is played in every branch, including the 60020 case where its view
        // was just hidden.
        playAnimation(startAnimView, resultCode);
    }


    public void showResult(int code, boolean praise, int rewardCount, String rewardId, String tipsPrefix, String tipsSuffix) {
        this.resultCode = code;
        this.isPraise = praise;
        this.rewardCount = rewardCount;
        this.rewardId = rewardId;
        this.tipsPrefix = tipsPrefix;
        this.tipsSuffix = tipsSuffix;
        show();
    }

    protected void nextStage() {
        // The checks run in the order start, loop, end, so the first of these that is visible
        // decides the step. For code 60064: start ends and the loop is shown; the loop ends while
        // rewardClaimed is false and replays; after the click, the next loop end shows the end
        // stage with the count; the end stage's end dismisses.
        if (startAnimView.getVisibility() == View.VISIBLE) {
            startAnimView.setVisibility(View.GONE);
            loopLayout.setVisibility(View.VISIBLE);
            playAnimation(loopAnimView, resultCode);
        } else if (loopLayout.getVisibility() == View.VISIBLE) {
            // rewardClaimed is reset here, so a later loop stage waits for a new claim.
            if (60064 != resultCode || rewardClaimed) {
                rewardClaimed = false;
                loopLayout.setVisibility(View.GONE);
                endLayout.setVisibility(View.VISIBLE);
                rewardCountView.setVisibility(View.VISIBLE);
                playAnimation(endAnimView, resultCode);
            } else {//继续播放loopLayout
                playAnimation(loopAnimView, resultCode);
            }
        } else if (endLayout.getVisibility() == View.VISIBLE) {
            if (currentAnimation != null) {
                currentAnimation.stop();
            }
            endLayout.setVisibility(View.GONE);
            dismiss();
            countdown.cancel();
        }
    }

    private void playAnimation(ImageView imageView, int code) {
        int duration = 0;

        // The image's drawable must be an AnimationDrawable, or this cast throws.
        currentAnimation = (AnimationDrawable)imageView.getDrawable();
        currentAnimation.start();


        // The delay is the sum of all frame durations; for example, three frames of 100 ms post
        // the message after 300 ms.
        for (int i = 0; i < currentAnimation.getNumberOfFrames(); i++) {
            duration += currentAnimation.getDuration(i);
        }

        handler.sendEmptyMessageDelayed(MSG_ANIMATION_END, duration);
    }

    private static final int MSG_ANIMATION_END = 12315;
    private static class ResultHandler extends Handler {
        /**
         * The weak reference lets the dialog be collected while messages are still queued; a
         * cleared reference makes the message do nothing.
         */
        private WeakReference<VoteResultDialog> owner = null;

        public ResultHandler(VoteResultDialog fragment) {
            owner = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // msg.what is not checked, so any message advances one stage; an exception from
            // nextStage is printed instead of propagating.
            try {
                VoteResultDialog theOwner = owner.get();

                if (theOwner != null) {
                    theOwner.nextStage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
