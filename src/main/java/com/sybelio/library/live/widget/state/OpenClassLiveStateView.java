/*
 * Shows the header overlay of an open-class live session: course title, an elapsed-time counter,
 * an online-user count, and back and eye-protection buttons. init inflates and binds the views,
 * registers for pong and live-info events through onStart2, and starts the counter through show,
 * so listening begins as soon as the view is constructed. Pong events refresh the user count; a
 * live-info event fills the title only when the shared LiveSdk.dataManager.liveInfo.courseName is
 * blank, and it writes the name back there. Button clicks are turned into EventBus posts. release2
 * undoes the registration and drops the counter, after which show and reset do nothing.
 */
package com.sybelio.library.live.widget.state;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.event.EventBus;
import com.sybelio.library.live.R;
import com.sybelio.library.live.model2.Orientation;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.ElapsedTimeUpdater;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.core.LiveUtils;
import com.sybelio.library.live.core.util.StringUtils;
import com.sybelio.library.live.socket.kodec.Cmd;
import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.library.live.widget.Lifecycle;
import com.sybelio.library.live.widget.ObserverRelativeLayout;
import com.sybelio.library.live.widget.ViewController;

public class OpenClassLiveStateView extends ObserverRelativeLayout implements View.OnClickListener, EventBus.EventListener, Lifecycle, ViewController {
    private RelativeLayout headerLayout;

    private RelativeLayout infoLayout;

    private TextView titleText;
    private ImageView backImage;
    private ImageView eyeImage;

    private TextView timeText;

    /**
     * Null after release2, which is why show and reset check it before use.
     */
    private ElapsedTimeUpdater timeCounter;

    private TextView userCountText;

    /**
     * All three constructors end in init, so every instance inflates its layout and starts
     * listening at once.
     */
    public OpenClassLiveStateView(Context context) {
        super(context, null);
        init(context);
    }

    public OpenClassLiveStateView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(context);
    }

    public OpenClassLiveStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    public void onStart() {
        // Orientation comes from layoutData. INVISIBLE rather than GONE keeps the info row's space
        // in portrait, so the header does not shift when it is shown again in landscape.
        if (layoutData.getOrientation() == Orientation.PORTRAIT) {
            infoLayout.setVisibility(View.INVISIBLE);
        } else {
            infoLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEnd() {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void init(Context context) {
        // With this as the root, the layout is attached to this view, and the returned view is
        // this view itself.
        View view = inflate(context, R.layout.open_class_state_info_view, this);
        titleText = (TextView) view.findViewById(R.id.head_title);
        backImage = (ImageView) view.findViewById(R.id.head_back);
        eyeImage = (ImageView) view.findViewById(R.id.head_eye);
        // The course name may still be blank here; the live-info event handled in onEvent fills it
        // in later.
        titleText.setText(LiveSdk.dataManager.liveInfo.courseName);
        backImage.setOnClickListener(this);
        eyeImage.setOnClickListener(this);
        infoLayout = (RelativeLayout) view.findViewById(R.id.info_layout);
        headerLayout = (RelativeLayout) view.findViewById(R.id.header_info);
        timeText = (TextView) view.findViewById(R.id.tv_time);
        userCountText = (TextView) view.findViewById(R.id.user_count);
        // Hidden until onStart picks the visibility from the orientation.
        infoLayout.setVisibility(View.INVISIBLE);
        timeCounter = new ElapsedTimeUpdater(timeText);

        // Registers the event listeners and starts the counter during construction; release2 is
        // the matching teardown and must run, or the view stays registered on the EventBus.
        onStart2();
        show();
    }

    /**
     * Re-reads the shared course name, for when liveInfo was changed after init.
     */
    public void resetTitle() {
        titleText.setText(LiveSdk.dataManager.liveInfo.courseName);
    }

    /**
     * On API 19 and above, the status bar is made translucent so content draws under it. The
     * header then gets top padding equal to the status-bar height, and its height becomes that
     * same amount plus the header dimension, so the visible header keeps its normal size. head
     * must already have layout params.
     */
    protected void adjustForStatusBar(View head) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusbarHeight = getStatusBarHeight(getContext());
            head.setPadding(0, statusbarHeight, 0, 0);
            ViewGroup.LayoutParams layoutParams = head.getLayoutParams();
            layoutParams.height = statusbarHeight + (int) activity.getResources().getDimension(R.dimen.live_open_class_stateview_head_height);
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns 0 when the resource
     * is not found.
     */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onStart2() {
        if (LiveSdk.featureFlags.isLogEnabled())
            LiveLog.logInfoWithTag(getClass().getSimpleName(), "addEventListener");
        // 60071: pong push, 60028: live info response
        EventBus.register(60071, this);
        EventBus.register(60028, this);
    }

    @Override
    public void onStop2() {
        // Must unregister the same two event types that onStart2 registered.
        if (LiveSdk.featureFlags.isLogEnabled())
            LiveLog.logInfoWithTag(getClass().getSimpleName(), "deleteEventListener");
        EventBus.unregister(60071, this);
        EventBus.unregister(60028, this);
    }

    @Override
    public void onEvent(EventBus.Event event) {
        // The outer catch keeps any failure in handling one event from escaping into EventBus
        // dispatch.
        try {
            if (event.type == 60071 && event.data instanceof Cmd) {
                Cmd cmd = (Cmd) event.data;
                try {
                    // A pong that cannot be decoded is only logged, and the count keeps its old
                    // text. A null userSize shows as 0, and the long is cut to int.
                    Cmd.Pong pong = Cmd.Pong.ADAPTER.decode(cmd.d);
                    userCountText.setText("在线人数：" + (int) LiveUtils.unboxLongOrZero(pong.userSize));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (event.type == 60028 && event.data instanceof ResponseMessage.GetLiveInfo) {
                ResponseMessage.GetLiveInfo responseGetLiveInfo = (ResponseMessage.GetLiveInfo) event.data;
                // Fills the title only when no name is set yet, so a name that is already present
                // is never overwritten by the response.
                if (StringUtils.isBlank(LiveSdk.dataManager.liveInfo.courseName)) {
                    LiveSdk.dataManager.liveInfo.courseName = responseGetLiveInfo.course_name;
                    titleText.setText(LiveSdk.dataManager.liveInfo.courseName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void show() {
        if (timeCounter != null)
            timeCounter.start();
    }

    @Override
    public void reset() {
        if (timeCounter != null)
            timeCounter.stop();
    }

    @Override
    public void release2() {
        // Tears down the superclass first, then removes the event listeners, then releases the
        // counter and nulls it so later show and reset calls become no-ops.
        super.release2();
        onStop2();
        if (timeCounter != null) {
            timeCounter.release();
            timeCounter = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Back does no work here and only posts an event for whoever listens.
        if (view.getId() == R.id.head_back) {
            EventBus.post(new EventBus.Event(60163));
        } else if (view.getId() == R.id.head_eye) {
            // The selected state is the toggle: each tap flips it, swaps the icon, and posts one
            // of two events depending on the new state.
            view.setSelected(!view.isSelected());
            if (view.isSelected()) {
                eyeImage.setImageResource(R.drawable.open_class_protect_eye_has_open);
                EventBus.post(new EventBus.Event(60161));
            } else {
                eyeImage.setImageResource(R.drawable.open_class_protect_eye);
                EventBus.post(new EventBus.Event(60162));
            }
        }
    }

}
