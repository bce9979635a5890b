/*
 * Shows a draggable floating reward ball whose data comes from two network requests.
 * loadRewardInfo hides the view, queries reward info and hands the result to refreshRewardViews,
 * which shows the total score with one of three description layouts, or only the no-reward icon. A
 * touch listener on three child views moves the whole view on drags and treats short presses as
 * taps; a tap either opens a reward or coupon URL or calls sendReward. handleSendResult then opens
 * the reward page, hides the ball through messageHandler, or shows a coupon state that collapses
 * after six seconds. queryInfo, sendInfo and couponShown are the state these paths share, and
 * onFinishInflate must have run before loadRewardInfo because it looks up the child views.
 */
package com.sybelio.jzt.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.api.ParentRewardQueryRequest;
import com.sybelio.jzt.api.ParentRewardQueryResponse;
import com.sybelio.jzt.api.ParentRewardSendRequest;
import com.sybelio.jzt.api.ParentRewardSendResponse;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.bean.ParentRewardQueryInfo;
import com.sybelio.jzt.bean.ParentRewardSendInfo;
import com.sybelio.jzt.statistics.StatisticsHelper;
import com.sybelio.jzt.web.UrlOpener;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.StringUtils;

/**
 * 学生的家长奖励入口球view
 */
public class ParentChildRewardView extends RelativeLayout implements View.OnClickListener {
    /**
     * Latest query result. It stays null until a query succeeds, and both tap handlers ignore taps
     * while it is null. handleSendResult also reads its reward URL.
     */
    ParentRewardQueryInfo queryInfo;
    /**
     * Latest send result, read only by handleSendResult.
     */
    ParentRewardSendInfo sendInfo;

    /**
     * Raw screen position of the first press. It is not changed during a drag, so ACTION_UP
     * measures the total travel of the gesture.
     */
    private float touchDownX;
    private float touchDownY;
    private int screenWidth;
    /**
     * Lowest allowed bottom edge for the dragged view, set in onFinishInflate.
     */
    private int maxBottom;
    /**
     * Raw press position, updated after every move step, so each ACTION_MOVE shifts the view only
     * by the distance since the previous event.
     */
    private int downRawXInt;
    private int downRawYInt;

    private TextView scoreView;// 奖励积分显示区域

    private RelativeLayout hasRewardLayout;
    private TextView descView;// 奖励描述
    private TextView descCountView;// 奖励数量或者翻开奖励卡显示

    private LinearLayout descLayout;// 描述区域
    private ImageView noRewardView;// 无奖励时显示的图标
    /**
     * True while the coupon state from handleSendResult is shown. It makes taps on the description
     * area open the coupon URL instead of the reward URL, and refreshRewardViews resets it to
     * false.
     */
    private boolean couponShown = false;

    private Context context;
    public static final int MSG_HIDE_REWARD = 1;

    /**
     * Collapses the ball to the no-reward icon by hiding the reward layout and the score view.
     * handleSendResult posts this message either at once or after a 6000 ms delay.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE_REWARD:
                    if (hasRewardLayout != null) {
                        hasRewardLayout.setVisibility(View.GONE);
                    }
                    if (scoreView != null) {
                        // Replaces the background that the coupon state sets in handleSendResult.
                        scoreView.setBackgroundResource(R.drawable.parent_child_get_reward_enable);
                        scoreView.setVisibility(View.GONE);
                    }
                    if (noRewardView != null) {
                        noRewardView.setVisibility(View.VISIBLE);
                    }
                    break;
            }

            super.handleMessage(msg);
        }

    };

    /**
     * Each constructor keeps the context for string lookups, toasts and opening URLs.
     */
    public ParentChildRewardView(Context context) {
        super(context);
        this.context = context;
    }

    public ParentChildRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ParentChildRewardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The listener has to exist before the lookups below attach it to the three child views.
        initTouchListener();

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        // For example, a 1920-pixel-high screen gives a maxBottom of 1770, so dragging keeps the
        // bottom edge 150 pixels above the screen bottom.
        maxBottom = displayMetrics.heightPixels - 150;

        descView = (TextView) findViewById(R.id.parent_child_reward_desc_view);
        descCountView = (TextView) findViewById(R.id.parent_child_reward_desc_count_view);
        descLayout = (LinearLayout) findViewById(R.id.parent_child_reward_desc_layout);
        // Only the description area, the no-reward icon and the score view get the drag and tap
        // listener. Touches on other areas do not move the ball.
        descLayout.setOnTouchListener(touchListener);
        hasRewardLayout = (RelativeLayout) findViewById(R.id.parent_has_reward_layout);
        noRewardView = (ImageView) findViewById(R.id.parent_no_reward_view);
        noRewardView.setOnTouchListener(touchListener);
        scoreView = (TextView) findViewById(R.id.parent_child_reward_score_view);
        scoreView.setOnTouchListener(touchListener);
    }

    public void loadRewardInfo() {
        // The view stays hidden until a query succeeds. On failure nothing happens, so it remains
        // hidden.
        setVisibility(View.GONE);
        RequestManager.request(new ParentRewardQueryRequest(), new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponseData response) {
                if (response instanceof ParentRewardQueryResponse) {
                    queryInfo = ((ParentRewardQueryResponse) response).getInfo();
                    refreshRewardViews();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }
        });
    }

    private void sendReward() {
        // Only a ParentRewardSendResponse reaches handleSendResult. A failure shows a toast and
        // leaves the views as they are.
        RequestManager.request(new ParentRewardSendRequest(), new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponseData response) {
                if (response instanceof ParentRewardSendResponse) {
                    sendInfo = ((ParentRewardSendResponse) response).getInfo();
                    handleSendResult();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                ToastUtils.makeText(context.getString(R.string.parent_reward_send_failed)).show();
            }
        });
    }

    /**
     * Picks the layout from queryInfo. Null hides the whole view. A count of 0 shows only the
     * no-reward icon. A count of 1 shows the first description, 2 shows both descriptions, and
     * more than 2 shows the first description plus the formatted count. A negative count matches
     * none of these branches, so visibility stays as it was while the background is still chosen.
     */
    private void refreshRewardViews() {
        if (queryInfo == null) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            // A fresh query leaves the coupon state, so description taps open the reward URL
            // again.
            couponShown = false;
            scoreView.setText(context.getString(R.string.parent_reward_score_text, queryInfo.getTotal()));
            int descCount = queryInfo.getCount();
            if (descCount == 0) {
                hasRewardLayout.setVisibility(View.GONE);
                noRewardView.setVisibility(View.VISIBLE);
                // Records the packed-up state for statistics. The other branch records which
                // expanded state was shown.
                StatisticsHelper.onEvent("m_0QhTKusy", "o_mwtGZlAj", context.getString(R.string.parent_reward_ball_pack_up));
            } else {
                if (descCount == 1) {
                    scoreView.setVisibility(View.VISIBLE);
                    hasRewardLayout.setVisibility(View.VISIBLE);
                    descView.setVisibility(View.VISIBLE);
                    // getDesc() must hold at least one entry here and at least two in the next
                    // branch.
                    descView.setText(queryInfo.getDesc()[0]);
                    descCountView.setVisibility(View.GONE);
                    noRewardView.setVisibility(View.GONE);
                } else if (descCount == 2) {
                    scoreView.setVisibility(View.VISIBLE);
                    hasRewardLayout.setVisibility(View.VISIBLE);
                    descView.setVisibility(View.VISIBLE);
                    descView.setText(queryInfo.getDesc()[0]);
                    descCountView.setVisibility(View.VISIBLE);
                    descCountView.setText(queryInfo.getDesc()[1]);
                    noRewardView.setVisibility(View.GONE);
                } else if (descCount > 2) {
                    scoreView.setVisibility(View.VISIBLE);
                    hasRewardLayout.setVisibility(View.VISIBLE);
                    descView.setVisibility(View.VISIBLE);
                    descView.setText(queryInfo.getDesc()[0]);
                    descCountView.setVisibility(View.VISIBLE);
                    // For example, a count of 5 formats parent_reward_count_text with 5 instead of
                    // showing a second description.
                    descCountView.setText(context.getString(R.string.parent_reward_count_text, queryInfo.getCount()));
                    noRewardView.setVisibility(View.GONE);
                }

                // The same flag decides what a tap on the score view does: send the reward when it
                // is true, or open the reward URL when it is false.
                if (queryInfo.isTimeAvailable()) {
                    scoreView.setBackgroundResource(R.drawable.parent_child_get_reward_enable);
                    StatisticsHelper.onEvent("m_0QhTKusy", "o_mwtGZlAj", context.getString(R.string.parent_reward_ball_expand_enable));
                } else {
                    scoreView.setBackgroundResource(R.drawable.parent_child_get_reward_unable);
                    StatisticsHelper.onEvent("m_0QhTKusy", "o_mwtGZlAj", context.getString(R.string.parent_reward_ball_expand_unable));
                }
            }
        }
    }

    /**
     * Does nothing when sendInfo is null. A send count of 0 opens the reward URL from the current
     * queryInfo. Otherwise a success toast is shown. Then, with no achievement or a zero reward
     * count, the ball collapses immediately; with a positive count, the coupon state is shown and
     * collapses after six seconds.
     */
    private void handleSendResult() {
        if (sendInfo != null) {
            if (sendInfo.getCount() == 0) {
                UrlOpener.openUrl(context, queryInfo.getRewardUrl());
            } else {
                ToastUtils.makeText(context.getString(R.string.parent_reward_send_success)).show();
                if (sendInfo.getAchievement() == null || sendInfo.getAchievement().getSendRewardCount() == 0) {
                    Message hideMsg = messageHandler.obtainMessage(MSG_HIDE_REWARD);
                    messageHandler.sendMessage(hideMsg);
                } else {
                    scoreView.setVisibility(View.VISIBLE);
                    // The text is cleared so only the no-reward background image shows in the
                    // score view.
                    scoreView.setText("");
                    scoreView.setBackgroundResource(R.drawable.parent_child_get_reward_no_reward);
                    hasRewardLayout.setVisibility(View.VISIBLE);
                    descView.setVisibility(View.VISIBLE);
                    descView.setText(context.getString(R.string.parent_reward_get_coupon_text, sendInfo.getAchievement()
                            .getSendRewardCount()));
                    descCountView.setVisibility(View.VISIBLE);
                    descCountView.setText(context.getString(R.string.parent_reward_get_coupon_show_text));
                    // Until the next refresh, taps on the description area open the coupon URL.
                    couponShown = true;

                    Message hideMsg = messageHandler.obtainMessage(MSG_HIDE_REWARD);
                    // The 6000 ms delay keeps the coupon state visible for six seconds before
                    // MSG_HIDE_REWARD collapses it.
                    messageHandler.sendMessageDelayed(hideMsg, 6000);
                }
            }
        }
    }

    /**
     * Uses the same branches as the tap handling in the touch listener, but sends no statistics
     * events.
     */
    @Override
    public void onClick(View v) {
        if (queryInfo != null) {
            switch (v.getId()) {
                case R.id.parent_no_reward_view:
                    if (!StringUtils.isEmpty(queryInfo.getRewardUrl())) {
                        UrlOpener.openUrl(context, queryInfo.getRewardUrl());
                    }
                    break;
                case R.id.parent_child_reward_desc_layout:
                    if (couponShown) {
                        if (!StringUtils.isEmpty(queryInfo.getCouponUrl())) {
                            UrlOpener.openUrl(context, queryInfo.getCouponUrl());
                        }
                    } else {
                        if (!StringUtils.isEmpty(queryInfo.getRewardUrl())) {
                            UrlOpener.openUrl(context, queryInfo.getRewardUrl());
                        }
                    }
                    break;
                case R.id.parent_child_reward_score_view:
                    if (queryInfo.isTimeAvailable()) {
                        sendReward();
                    } else {
                        UrlOpener.openUrl(context, queryInfo.getRewardUrl());
                    }
                    break;

                default:
                    break;
            }
        }
    }

    private OnTouchListener touchListener;

    private void initTouchListener() {
        touchListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN records the press, ACTION_MOVE drags the view, and ACTION_UP decides
                // whether the gesture was a tap.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = event.getRawX();
                        touchDownY = event.getRawY();
                        /**
                         * 记录手指按下时的坐标
                         */
                        downRawXInt = (int) event.getRawX();
                        downRawYInt = (int) event.getRawY();
                        break;

                    case MotionEvent.ACTION_UP:
                        // For example, a press at (100,100) released at (106,108) gives
                        // sqrt(36+64) = 10, which is not below 10, so it counts as a drag and not
                        // a tap.
                        double moveDistance = distance(touchDownX, touchDownY, event.getRawX(), event.getRawY());

                        // Taps are acted on only after a query has succeeded. Which action runs
                        // depends on the child view that received the touch.
                        if (moveDistance < 10 && queryInfo != null) {
                            switch (v.getId()) {
                                case R.id.parent_no_reward_view:
                                    if (!StringUtils.isEmpty(queryInfo.getRewardUrl())) {
                                        UrlOpener.openUrl(context, queryInfo.getRewardUrl());
                                        StatisticsHelper.onEvent("m_0QhTKusy", "o_c54FVjxs", context
                                                .getString(R.string.parent_reward_ball_pack_up));
                                    }
                                    break;
                                case R.id.parent_child_reward_desc_layout:
                                    if (couponShown) {
                                        if (!StringUtils.isEmpty(queryInfo.getCouponUrl())) {
                                            UrlOpener.openUrl(context, queryInfo.getCouponUrl());
                                            StatisticsHelper.onEvent("m_0QhTKusy", "o_NT2HdARu", queryInfo.getCouponUrl());
                                        }
                                    } else {
                                        if (!StringUtils.isEmpty(queryInfo.getRewardUrl())) {
                                            UrlOpener.openUrl(context, queryInfo.getRewardUrl());
                                            StatisticsHelper.onEvent("m_0QhTKusy", "o_NT2HdARu", queryInfo.getRewardUrl());
                                        }
                                    }
                                    break;
                                case R.id.parent_child_reward_score_view:
                                    if (queryInfo.isTimeAvailable()) {
                                        // Sends the reward request. Its result later goes through
                                        // handleSendResult.
                                        sendReward();
                                        StatisticsHelper.onEvent("m_0QhTKusy", "o_c54FVjxs", context
                                                .getString(R.string.parent_reward_ball_expand_enable));
                                    } else {
                                        UrlOpener.openUrl(context, queryInfo.getRewardUrl());
                                        StatisticsHelper.onEvent("m_0QhTKusy", "o_c54FVjxs", context
                                                .getString(R.string.parent_reward_ball_expand_unable));
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int rawX = (int) event.getRawX();
                        int rawY = (int) event.getRawY();
                        // The offsets are relative to the previous event, not to the first press,
                        // because downRawXInt and downRawYInt are reset at the end of this case.
                        int moveXInt = rawX - downRawXInt;
                        int moveYInt = rawY - downRawYInt;
                        int layLf = getLeft() + moveXInt;
                        int layTp = getTop() + moveYInt;
                        int layRt = getRight() + moveXInt;
                        int layBm = getBottom() + moveYInt;

                        /* 左右X轴不能越界 */
                        if (layLf < 0) {
                            layLf = 0;
                            layRt = layLf + getWidth();
                        }
                        if (layRt > screenWidth) {
                            layRt = screenWidth;
                            layLf = layRt - getWidth();
                        }

                        /* Y轴不能越界 */
                        if (layTp < 0) {
                            layTp = 0;
                            layBm = layTp + getHeight();
                        }
                        // The top is checked before the bottom, so a view taller than maxBottom
                        // ends up with its bottom at maxBottom and its top above 0.
                        if (layBm > maxBottom) {
                            layBm = maxBottom;
                            layTp = layBm - getHeight();
                        }
                        /* 重新设置View的位置，实现拖动的效果 */
                        ParentChildRewardView.this.layout(layLf, layTp, layRt, layBm);

                        // Re-anchors to the current position so the next move applies only the new
                        // offset.
                        downRawXInt = (int) event.getRawX();
                        downRawYInt = (int) event.getRawY();
                        break;
                }
                // Returning true consumes ACTION_DOWN, which is needed for this listener to
                // receive the later MOVE and UP events of the same gesture.
                return true;
            }
        };
    }

    /**
     * Straight-line distance between two points, used only for the tap threshold in ACTION_UP.
     */
    private double distance(float x1, float y1, float x2, float y2) {
        double dx = Math.pow(x1 - x2, 2);
        double dy = Math.pow(y1 - y2, 2);
        return Math.sqrt(dx + dy);
    }
}
