/*
 * Builds the stage-invite card shown over the live room and steps it through InviteState.
 * initViews inflates the card and sets WAIT_CONFITM. The confirm button posts event 60164 when the
 * ALL_IN_ACCEPT_STAGE permissions are granted, or else shows a dialog that requests them.
 * showWaitingInvite and showNotInvited swap the icon, text and button for the later states, and
 * the not-invited state starts a timer that calls the close listener. applyLayout positions the
 * card from layoutData, and release stops that timer.
 */
package com.sybelio.library.live.widget.tips.linkmic;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sybelio.event.EventBus;
import com.sybelio.library.live.R;
import com.sybelio.library.live.core.LiveLogReporter;
import com.sybelio.library.live.core.ScreenUtils;
import com.sybelio.library.live.model2.Orientation;
import com.sybelio.library.live.model2.TrackEvent;
import com.sybelio.library.live.permission.runtime.PermissionScene;
import com.sybelio.library.live.permission.runtime.ScenePermissionUtils;
import com.sybelio.library.live.ui.TickCounter;
import com.sybelio.library.live.widget.common.LiveCommonDialog;
import com.sybelio.library.live.widget.tips.BaseObserverView;

public class InviteView extends BaseObserverView {

    /**
     * Null until initViews sets WAIT_CONFITM; LinkMicView reads it to decide whether confirming is
     * allowed.
     */
    public InviteState state;
    public enum  InviteState {NONE, WAIT_CONFITM, WAIT_INVITATION, NOT_INVITATION, FINISHED}
    public interface OnCloseListener {
        void onClose();
    }

    public String userId;
    private ImageView icon;
    private TextView titleText;
    private TextView confirmButton;
    private TickCounter timer;
    private OnCloseListener listener;

    public InviteView(Context context, String userId) {
        super(context);
        this.userId = userId;
    }

    @Override
    public void applyLayout() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        if (layoutData.getOrientation() == Orientation.PORTRAIT) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            //说明：测量宽高，是为了计算正确的topMargin
            measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Centers the card in the area below the top region. For example, screen height 1920,
            // top height 400 and measured height 200 give (1920 - 400 - 200) / 2 + 400 = 1060.
            params.topMargin = (ScreenUtils.getScreenHeight(getContext()) - layoutData.getTopHeight() - getMeasuredHeight()) / 2 + layoutData.getTopHeight();
        } else {
            //横屏
            if (layoutData.isCenterLayout()){
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
            } else {
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                //说明：测量宽高，是为了计算正确的leftMargin
                measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // Centers the card in the width left after the side region. For example, width
                // 1920, side width 480 and measured width 400 give (1920 - 480 - 400) / 2 = 520.
                params.leftMargin = (ScreenUtils.getScreenWidth(getContext()) - layoutData.getSideWidth() - getMeasuredWidth()) / 2;
            }
        }

        setLayoutParams(params);
    }

    @Override
    public void initViews() {
        // Uses activity as the inflater context, so activity must already be set when this runs.
        View view = LayoutInflater.from(activity).inflate(R.layout.open_class_link_mic, null, false);
        icon = view.findViewById(R.id.link_mic_icon);
        titleText = view.findViewById(R.id.tv_link_mic_text);
        confirmButton = view.findViewById(R.id.btn_link_mic_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 上麦打点
                LiveLogReporter.logEventWithId(TrackEvent.PUBLIC_CLASS_STAGE_USER_STAGE_UP, userId);
                //权限
                if (activity != null && !activity.isFinishing()) {
                    // With permissions granted, the click posts event 60164 for other code to
                    // handle. Otherwise it only asks for them through the dialog, and nothing in
                    // this view posts the event after that request.
                    if (ScenePermissionUtils.checkPermissions(activity, PermissionScene.ALL_IN_ACCEPT_STAGE)) {
                       EventBus.post(new EventBus.Event(60164));
                    } else {
                        buildConfirmDialog().show();
                    }
                }
            }
        });
        ImageButton closeButton = view.findViewById(R.id.btn_connect_mic_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭上麦邀请打点
                LiveLogReporter.logEventWithId(TrackEvent.PUBLIC_CLASS_STAGE_USER_CLICK_CLOSE, userId);
                // Closing is handed to the listener; for LinkMicView that releases the card and
                // removes it from the container.
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        addView(view);
        state = InviteState.WAIT_CONFITM;
    }

    private LiveCommonDialog buildConfirmDialog() {
        // The click callback ignores submit, so any button press requests the stage permissions,
        // dismisses the dialog and logs the check.
        LiveCommonDialog dlg = new LiveCommonDialog(activity, R.style.dialog, activity.getResources().getString(R.string.live_mic_camera_permissions_text), new LiveCommonDialog.DialogClickListener() {
            @Override
            public void onDialogButtonClick(Dialog dialog, boolean submit) {
                ScenePermissionUtils.requestPermissions(activity, PermissionScene.ALL_IN_ACCEPT_STAGE);
                dialog.dismiss();
                LiveLogReporter.logEventWithId(TrackEvent.PUBLIC_CLASS_STAGE_CHECK_MEDIA, userId);
            }
        });
        dlg.setSubmitText("好的");
        dlg.setBottomCorner(true);
        dlg.setButtonVisibility(View.VISIBLE, View.GONE);
        return dlg;
    }

    public void startTimeout() {
        // Replaces the timer field on each call. When the TickCounter built with 2000L finishes,
        // the close listener runs just as it does for the close button.
        timer = new TickCounter(2000L);
        timer.setFinishListener(new TickCounter.FinishListener() {
            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        timer.start();
    }


    /**
     * Reached from confirmInvite in LinkMicView after the hand-raise request. INVISIBLE rather
     * than GONE keeps the button's space, so the card keeps its size.
     */
    public void showWaitingInvite() {
        state = InviteState.WAIT_INVITATION;

        icon.setBackground(null);
        Glide.with(getContext()).load(Integer.valueOf(R.drawable.link_mic_waiting_icon)).asGif().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).into(icon);

        titleText.setText(R.string.live_waiting_for_the_teacher_invitation);
        confirmButton.setVisibility(INVISIBLE);
    }

    public void showNotInvited() {
        // Acts only from WAIT_INVITATION, so a card that was never confirmed, or has already been
        // told, ignores the call and starts no timer.
        if (InviteState.WAIT_INVITATION.equals(state)) {
            state = InviteState.NOT_INVITATION;
            icon.setImageDrawable(getResources().getDrawable(R.drawable.link_mic_out_icon));
            titleText.setText(R.string.live_sorry_for_user);
            confirmButton.setVisibility(INVISIBLE);
            startTimeout();
        }
    }


    public void setListener(OnCloseListener listener) {
        this.listener = listener;
    }

    @Override
    public void release() {
        // Stops the auto-close timer so it cannot call onClose after the card is gone.
        super.release();
        if (timer != null) {
            timer.release();
        }
    }
}
