/*
 * Drives the header and bottom control bar of an open-class playback screen: it shows play state,
 * time and a seek bar, and offers speed and line pickers plus back and eye-protection buttons.
 * User actions are forwarded rather than applied here, either to the PlayerCallback set through
 * setPreviewListener (play, user seeks, speed via onStatusUpdate) or as EventBus events (back, eye
 * toggle, line switch). Player state callbacks flow the other way and only update the play button
 * and the time text. While the seek bar is dragged, showPreview places either a question bubble,
 * when the hovered time is near a vote event in LiveSdk.logManager, or a frame thumbnail above the
 * bar. Line data lives in LiveSdk.logManager and, when line switching is enabled, the chosen line
 * is saved through a LineSwitcher.
 */
package com.sybelio.library.live.widget.state;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sybelio.event.EventBus;
import com.sybelio.library.live.R;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.net.PlaybackImageLoader;
import com.sybelio.library.live.model.ValueHolder;
import com.sybelio.library.live.session.vote.VoteEvent;
import com.sybelio.library.live.socket.kodec.StreamItem;
import com.sybelio.library.live.stream.LineSwitcher;
import com.sybelio.library.live.stream.StreamNotifier;
import com.sybelio.library.live.stream.StreamObserver;
import com.sybelio.library.live.widget.ObserverRelativeLayout;
import com.sybelio.library.live.widget.ViewController;
import com.sybelio.library.live.widget.base.BasePermissionActivity;
import com.sybelio.library.live.widget.common.ChoosePopupWindow;
import com.sybelio.library.live.widget.preview.PlayerCallback;
import com.sybelio.library.live.widget.preview.PlayerStateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 公开课回看控制条
 */
public class OpenClassPlaybackStateView extends ObserverRelativeLayout implements View.OnClickListener, StreamObserver,
        ViewController, PlayerCallback, PlayerStateListener, PlaybackProgressListener {
    private RelativeLayout controlLayout;   //控制栏，底部控制栏目
    private ImageView playButton;   //开始/暂停播放按钮
    private TextView timeText;  //当前播放时间/总播放时间string
    private TextView speedText; //播放速度label
    private TextView lineText;  //线路label
    private ImageView backButton;   //返回按钮
    /**
     * Receives every user action from this bar; each forwarding method checks it for null, so the
     * bar stays inert until setPreviewListener is called.
     */
    private PlayerCallback previewListener; //播放器状态监听器
    private RelativeLayout progressImageLayout; //进度预览
    private RelativeLayout voteLayout;  //拖动进度条时题目浮窗的layout
    private OpenClassPlaybackControlView controlView;   //进度条
    /**
     * One shared slot for whichever popup is open, speed or line, so setSpeed and selectLine
     * highlight their choice in the popup that is currently showing.
     */
    private ChoosePopupWindow popupPicker; //弹出选择框
    /**
     * Index into speedOptions; the default of 2 points at "1.0", so the picker highlights normal
     * speed until the user picks another.
     */
    private int speedIndex = 2; //播放速度
    private TextView titleText; //顶部标题
    private ImageView eyeButton;    //顶部护眼按钮
    private ImageView progressImage;    //进度预览图
    private TextView voteText;  //投票
    /**
     * Index into LiveSdk.logManager.streamItems; selectLine compares against it to skip
     * re-selecting the current line.
     */
    private int lineIndex = 0;  //当前播放线路
    private List<String> speedOptions = new ArrayList<String>() {{ //准备的播放速度选择数据
        add("1.5");
        add("1.2");
        add("1.0");
    }};
    private LineSwitcher lineManager;  //线路管理类


    /**
     * Unlike the AttributeSet constructor, this one does not register with StreamNotifier, so
     * onStreamChanged only fires for views built from layout XML.
     */
    public OpenClassPlaybackStateView(Context context) {
        super(context, null);
        if (LiveSdk.featureFlags.isLineSwitchEnabled()) {
            this.lineManager = new LineSwitcher(context, false);
        }
        init(context);
    }

    /**
     * Only this constructor registers with StreamNotifier. Every constructor creates lineManager
     * before init, which uses lineManager when line switching is enabled.
     */
    public OpenClassPlaybackStateView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        StreamNotifier.getInstance().addObserver(this);
        if (LiveSdk.featureFlags.isLineSwitchEnabled()) {
            this.lineManager = new LineSwitcher(context, false);
        }
        init(context);
    }

    public OpenClassPlaybackStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (LiveSdk.featureFlags.isLineSwitchEnabled()) {
            this.lineManager = new LineSwitcher(context, false);
        }
        init(context);
    }

    /**
     * Sets the title again after the base class has handled the activity, because init may have
     * read a room title that was not yet available.
     */
    @Override
    public void onPermissionsReady(BasePermissionActivity activity) {
        super.onPermissionsReady(activity);
        // The null check covers a call that arrives before init has found the title view.
        if (titleText != null) {  //标题
            titleText.setText(LiveSdk.liveSettings.getRoomTitle());
        }
    }

    public void setPreviewListener(PlayerCallback listener) {
        previewListener = listener;
    }

    @Override
    public void onStart() {}
    @Override
    public void onEnd() {}
    @Override
    public void onRelease() {}

    /**
     * Looks up every child view, wires click listeners and connects the seek bar back to this
     * class for preview and progress callbacks.
     */
    @Override
    public void init(Context context) {
        View view = View.inflate(context, R.layout.open_class_playback_state_info_view, this);
        titleText = (TextView) view.findViewById(R.id.head_title);
        backButton = (ImageView) view.findViewById(R.id.head_back);
        eyeButton = (ImageView) view.findViewById(R.id.head_eye);
        titleText.setText(LiveSdk.liveSettings.getRoomTitle());
        backButton.setOnClickListener(this);
        eyeButton.setOnClickListener(this);
        timeText = (TextView) view.findViewById(R.id.tv_time);
        playButton = (ImageView) view.findViewById(R.id.tv_btn);
        speedText = (TextView) view.findViewById(R.id.tv_speed);
        lineText = (TextView) view.findViewById(R.id.tv_line);
        controlLayout = (RelativeLayout) view.findViewById(R.id.info_control);
        progressImageLayout = (RelativeLayout) view.findViewById(R.id.playback_progress_image_layout);
        progressImage = (ImageView) view.findViewById(R.id.playback_progress_image);
        voteLayout = (RelativeLayout) view.findViewById(R.id.playback_progress_vote_layout);
        voteText = (TextView) view.findViewById(R.id.tv_vote_text);
        controlView = (OpenClassPlaybackControlView) view.findViewById(R.id.tv_control);
        controlView.setPreviewListener(this);
        controlView.setProgressListener(this);
        playButton.setOnClickListener(this);
        speedText.setOnClickListener(this);
        // With the line menu disabled, the line label is removed and the seek bar is anchored left
        // of the speed label, so it stretches into the freed space.
        if (LiveSdk.featureFlags.isLineMenuEnabled()) {
            lineText.setOnClickListener(this);
        } else {
            lineText.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) controlView.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, speedText.getId());
        }
        // Starts in the unselected (not playing) state; onPlayStarted later switches it to
        // selected.
        playButton.setSelected(false);
        if (LiveSdk.featureFlags.isLineSwitchEnabled()) {
            lineManager.setStreamItems(LiveSdk.logManager.streamItems);
        }
    }

    public void showControls() {
        controlLayout.setVisibility(View.VISIBLE);
    }

    public void hideControls() {
        controlLayout.setVisibility(View.INVISIBLE);
    }

    //透明状态栏，头部留出状态栏的高度
    protected void applyStatusBarPadding(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarH = getStatusBarHeight(getContext());
            view.setPadding(0, statusBarH, 0, 0);
            view.getLayoutParams().height = statusBarH + (int) activity.getResources().getDimension(R.dimen.live_open_class_stateview_head_height);
        }
    }

    /**
     * Returns 0 when the platform has no status_bar_height dimension, which leaves the header
     * without extra padding.
     */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void clearCache() {
        LiveSdk.logManager.clear();
    }

    //添加一个试题时间点
    @Override
    public void show() {
        VoteEvent voteEvent = new VoteEvent();
        voteEvent.startOffset = 600000;
        LiveSdk.logManager.voteEvents.add(voteEvent);
    }

    @Override
    public void reset() {
    }

    //内存回收
    @Override
    public void release2() {
        StreamNotifier.getInstance().removeObserver(this);
        if (lineManager != null) {
            lineManager = null;
        }
    }

    //设置播放速度
    public void setSpeed(int index) {
        speedIndex = index;
        String playSpeed = speedOptions.get(index);
        // The float is passed through onStatusUpdate as the first argument and the label as the
        // second; any unmatched label falls back to 1.0.
        if ("1.5".equals(playSpeed)) {
            onStatusUpdate(1.5f, "1.5");
        } else if ("1.2".equals(playSpeed)) {
            onStatusUpdate(1.2f, "1.2");
        } else {
            onStatusUpdate(1.0f, "1.0");
        }
        if (popupPicker != null) {
            popupPicker.setSelectedIndex(speedIndex);
        }
    }

    //选择线路
    public void selectLine(int index) {
        // Out-of-range indexes and the current line are ignored.
        if (LiveSdk.logManager.streamItems.size() > index) {
            if (lineIndex != index) {
                lineIndex = index;
                StreamItem current = LiveSdk.logManager.streamItems.get(index);
                // A blank line_type leaves the previous currentLineType in place.
                if (com.sybelio.library.live.core.util.StringUtils.isNotBlank(current.line_type)) {
                    LiveSdk.logManager.currentLineType = current.line_type;
                }
                if (popupPicker != null) {
                    popupPicker.setSelectedIndex(lineIndex);
                }
                if (LiveSdk.featureFlags.isLineSwitchEnabled()) {   //保存所选线路
                    lineManager.saveLine(false, LiveSdk.logManager.streamItems.get(index).line_type);
                }
                EventBus.post(new EventBus.Event(60062));  //发送线路切换事件
            }
        }
    }

    //更新线路
    public void updateLineLabel(int index) {
        StreamItem item = LiveSdk.logManager.streamItems.get(index);
        lineText.setText(item.name);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding the bar also closes any open picker, so no popup stays anchored to an invisible
        // view.
        if (visibility == INVISIBLE || visibility == GONE) {
            dismissPopup();
        }
    }

    //删除选择栏
    public void dismissPopup() {
        if (popupPicker != null) {
            popupPicker.dismiss();
            popupPicker = null;
        }
    }

    //播放、播放速度、选择线路、护眼、返回键
    @Override
    public void onClick(View target) {
        if (target.getId() == R.id.head_back) {
            EventBus.post(new EventBus.Event(60163));
        }
        if (target.getId() == R.id.tv_btn) {
            // The play button does not toggle state itself; onStarted forwards to the listener and
            // the icon changes when a player callback arrives.
            onStarted();
        }
        if (target.getId() == R.id.tv_speed) {
            popupPicker = ChoosePopupWindow.createSpeedPopup(this, speedOptions);
            popupPicker.setSelectListener(new ChoosePopupWindow.ItemSelectListener<ValueHolder<String>>() {
                @Override
                public void onItemSelected(int index, ValueHolder<String> holder) {
                    setSpeed(index);
                }
            });
            // Shifts the popup right by a quarter of the label width, for example 20px for an 80px
            // label.
            popupPicker.showAtViewWithOffset(speedText, speedText.getWidth() / 4);
            popupPicker.setSelectedIndex(speedIndex);
        }
        if (target.getId() == R.id.tv_line) {
            // Nothing is shown when there are no lines or the activity is gone, since the popup
            // would need a live window to attach to.
            if (LiveSdk.logManager.streamItems.size() == 0) {
                return;
            }

            if (com.sybelio.library.live.core.util.DeviceUtils.isActivityDestroyed(getActivity())) {
                return;
            }

            popupPicker = ChoosePopupWindow.createWrappedVideoSourcePopup(this, LiveSdk.logManager.streamItems);
            popupPicker.setSelectListener(new ChoosePopupWindow.ItemSelectListener<ValueHolder<StreamItem>>() {
                @Override
                public void onItemSelected(int index, ValueHolder<StreamItem> holder) {
                    selectLine(index);
                }
            });
            // When line switching is enabled, the saved line from lineManager replaces lineIndex
            // before the popup highlights it.
            if (LiveSdk.featureFlags.isLineSwitchEnabled()) {
                lineIndex = lineManager.selectLine(false);
            }
            // The offset uses the speed label's width, not the line label's: an 80px speed label
            // shifts the popup 60px left.
            popupPicker.showAtViewWithOffset(lineText, -speedText.getWidth() * 3 / 4);
            popupPicker.setSelectedIndex(lineIndex);
        }
        if (target.getId() == R.id.head_eye) {
            // Toggles the selected flag first; the icon and the event are then chosen from the new
            // state.
            target.setSelected(!target.isSelected());
            if (target.isSelected()) {
                eyeButton.setImageResource(R.drawable.open_class_protect_eye_has_open);
                EventBus.post(new EventBus.Event(60161));
            } else {
                eyeButton.setImageResource(R.drawable.open_class_protect_eye);
                EventBus.post(new EventBus.Event(60162));
            }
        }
    }

    /**
     * Takes whole seconds; hours are shown only when nonzero, so 3725 gives "1:02:05" and 125
     * gives "02:05".
     */
    private String formatTime(long time) {  //转化时间的格式
        long hour = time / 3600;
        long minute = time % 3600 / 60;
        long second = time % 3600 % 60;
        return hour > 0 ? String.format("%d:%02d:%02d", hour, minute, second) : String.format("%02d:%02d", minute, second);
    }

    /**
     * Both values are in milliseconds; the text shows whole seconds, for example 65500/3600000
     * gives "01:05/1:00:00".
     */
    public void updateProgress(long duration, long position) { //更新进度条位置
        // A zero or negative duration shows "00:00/00:00" and gives the seek bar a duration of 1,
        // so it never receives 0.
        if (duration <= 0) {
            duration = 0;
            position = 0;
            controlView.setDuration(1);
        } else {
            controlView.setDuration(duration);
        }
        timeText.setText(formatTime(position / 1000) + "/" + formatTime(duration / 1000));
        controlView.setPosition(position);
    }

    @Override
    public void onPlayStarted() {
        playButton.setSelected(true);
    }

    @Override
    public void onPlayStalled() {
    }

    @Override
    public void onBufferingChanged(boolean buffering) {
        // The end of buffering leaves the button unchanged; it is selected again only by a later
        // play or seek callback.
        if (buffering) {
            playButton.setSelected(false);
        }
    }

    @Override
    public void onSeekStart() {
        playButton.setSelected(true);
    }

    @Override
    public void onSeekEnd() {
        playButton.setSelected(true);
    }

    @Override
    public void onPlayCompleted() {
        playButton.setSelected(true);
        timeText.setText(formatTime(0) + "/" + formatTime(controlView.getDuration() / 1000));
        controlView.setPosition(0);
    }

    @Override
    public void onPlayPaused(boolean userAction) {
        playButton.setSelected(false);
    }

    @Override
    public void onPlayError() {
        playButton.setSelected(false);
    }

    @Override
    public void onPlayStopped() {
        playButton.setSelected(false);
    }

    @Override
    public void onStarted() {
        if (previewListener != null) {
            previewListener.onStarted();
        }
    }

    @Override
    public void onStopped() {
        if (previewListener != null) {
            previewListener.onStopped();
        }
    }

    @Override
    public void onProgress(long duration, long position, boolean user) {
        timeText.setText(formatTime(position / 1000) + "/" + formatTime(duration / 1000));
        if (user && previewListener != null) {
            previewListener.onProgress(duration, position, true);
        }
    }

    /**
     * setSpeed reuses this path, so the listener receives the chosen speed as videoDecodedFps and
     * its label as quality.
     */
    @Override
    public void onStatusUpdate(float videoDecodedFps, String quality) {
        if (previewListener != null) {
            previewListener.onStatusUpdate(videoDecodedFps, quality);
        }
    }

    //查找试题
    private int findQuestionIndex(long position) {
        if (LiveSdk.logManager.voteEvents != null) {
            long second = position / 1000;
            for (int i = 0; i < LiveSdk.logManager.voteEvents.size(); i++) {
                VoteEvent event = LiveSdk.logManager.voteEvents.get(i);
                if (second > event.startOffset - 10 && second < event.startOffset + 10) {
                    return i;
                }
            }
        }
        return -1;
    }

    //获取中文数字
    public static String toChineseNumber(int num) {
        String chineseString = "";
        if (num >= 0 && num <= 99) {
            if (num >= 1 && num <= 10) {
                chineseString = digitToChinese(num);
            } else if (num >= 11 && num <= 19) {
                // For 11 to 19 the leading digit is omitted: 15 gives 十五.
                chineseString = "十" + digitToChinese(num % 10);
            } else if (num >= 20 && num <= 99) {
                // For 20 and up the ones digit of 0 maps to an empty string, so 20 gives 二十 and 23
                // gives 二十三.
                int tensNum = num / 10 % 10;
                int singleNum = num % 10;
                String tens = digitToChinese(tensNum);
                String single = digitToChinese(singleNum);
                chineseString = tens + "十" + single;
            }
        } else {
            chineseString = "不合法的数字";
        }
        return chineseString;
    }

    //获取中文数字
    public static String digitToChinese(int num) {
        String unitCN = "";
        switch (num) {
            case 0: {
                unitCN = "";
                break;
            }
            case 1: {
                unitCN = "一";
                break;
            }
            case 2: {
                unitCN = "二";
                break;
            }
            case 3: {
                unitCN = "三";
                break;
            }
            case 4: {
                unitCN = "四";
                break;
            }
            case 5: {
                unitCN = "五";
                break;
            }
            case 6: {
                unitCN = "六";
                break;
            }
            case 7: {
                unitCN = "七";
                break;
            }
            case 8: {
                unitCN = "八";
                break;
            }
            case 9: {
                unitCN = "九";
                break;
            }
            case 10: {
                unitCN = "十";
                break;
            }
        }
        return unitCN;
    }

    //展示题目信息，播放进度图片
    @Override
    public void showPreview(long position, long duration) {
        int[] screenPosition = new int[2];
        controlView.getLocationInWindow(screenPosition);
        // The seek bar's x in the window is added to the drag offset so the bubble is placed
        // relative to this layout.
        int x1 = screenPosition[0];
        int questionIndex = findQuestionIndex(duration);
        if (questionIndex >= 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) voteLayout.getLayoutParams();
            int padding = (int) getResources().getDimension(R.dimen.live_open_class_playback_progress_padding_left);
            int buttonHeight = (int) getResources().getDimension(R.dimen.live_open_class_playback_progress_vote_margin_buttom);
            int voteW = layoutParams.width;
            int voteH = layoutParams.height;
            // Centres the bubble on the drag point; example: x1 40, position 300, width 120 and
            // padding 16 give a left margin of 296.
            int left = (int) (x1 + position - voteW / 2 + padding);
            layoutParams.setMargins(left, 0, 0, buttonHeight);
            layoutParams.height = voteH;
            layoutParams.width = voteW;
            voteLayout.setLayoutParams(layoutParams);
            String chineseNumber = toChineseNumber(questionIndex + 1);
            // A two-character number already reads as a count, so index 11 gives 十二题 while index 0
            // gives 第一题.
            if (chineseNumber.length() > 1) {
                voteText.setText(chineseNumber + "题");
            } else {
                voteText.setText("第" + chineseNumber + "题");
            }
            voteLayout.setVisibility(View.VISIBLE);
            // The question bubble and the frame thumbnail are never shown together.
            progressImageLayout.setVisibility(View.GONE);
        } else {
            voteLayout.setVisibility(View.GONE);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressImageLayout.getLayoutParams();
            int leftMargin = (int) getResources().getDimension(R.dimen.live_open_class_playback_progress_padding_left);
            int w = layoutParams.width;
            int h = layoutParams.height;
            int left = (int) (x1 + position - w / 2 + leftMargin);
            layoutParams.setMargins(left, 0, 0, 0);
            layoutParams.height = h;
            layoutParams.width = w;
            progressImageLayout.setLayoutParams(layoutParams);

            long second = duration / 1000;
            // The frame lookup is asynchronous; the thumbnail layout stays in its previous
            // visibility until a result arrives.
            PlaybackImageLoader.loadFrame(LiveSdk.logManager.progressImageSource, second, new PlaybackImageLoader.BitmapCallback() {
                @Override
                public void onLoaded(final Bitmap bitmap, final long seconds) {
                    // Drops results for seconds other than the one requested, so a fast drag does
                    // not flash stale frames.
                    if (second == seconds) {
                        if (com.sybelio.library.live.core.util.DeviceUtils.isActivityDestroyed(activity)) {
                            return;
                        }

                        // The views are changed only through runOnUiThread, since the callback is
                        // not assumed to run on the UI thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A missing frame hides the thumbnail instead of showing an empty
                                // box.
                                if (bitmap == null) {
                                    progressImageLayout.setVisibility(GONE);
                                    progressImage.setBackground(null);
                                } else {
                                    BitmapDrawable drawable = new BitmapDrawable(null, bitmap);
                                    progressImage.setBackground(drawable);
                                    progressImageLayout.setVisibility(VISIBLE);
                                    voteLayout.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void hidePreview() {
        progressImageLayout.setVisibility(GONE);
        voteLayout.setVisibility(View.GONE);
        progressImage.setBackground(null);
    }

    @Override
    public void onStreamChanged() {
        if (lineManager != null && lineManager.hasSizeChanged()) {
            int index = lineManager.switchNext(); //选择新的播放线路
            selectLine(index); //切换到新线路
            // The literal 1 equals Toast.LENGTH_LONG.
            Toast.makeText(getActivity(), getResources().getString(R.string.line_tip) + lineManager.getStreamName(index), 1).show();
        }
    }
}
