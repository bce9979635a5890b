/*
 * Stacks a slide web view, a paint overlay and a pointer image, plus a touch-drawing view and a
 * pen/line menu on demand. It switches between these and a full-size status overlay as the class
 * state changes. show() rebuilds the base children, each sized from the design size set by
 * setDesignSize, and reset() removes them all. updateLiveStatus puts the overlay on top for
 * stopped, not-started, paused or offline states, and otherwise raises the content in a fixed
 * z-order, starting or stopping log upload to match. Strokes drawn on the touch view are sent over
 * the socket with the slide view's current page and id.
 */
package com.sybelio.library.live.widget.whiteboard;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.live.R;
import com.sybelio.library.live.activity.LiveStudentActivity;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.core.ScreenUtils;
import com.sybelio.library.live.model.IntRange;
import com.sybelio.library.live.model2.ConnectionStatus;
import com.sybelio.library.live.socket.kodec.LiveStatus;
import com.sybelio.library.live.socket.kodec.Point;
import com.sybelio.library.live.ui.LogUploader;
import com.sybelio.library.live.widget.ViewController;
import com.sybelio.library.live.widget.media.MediaControlView;
import com.sybelio.library.live.socket.client.LiveSocketManager;
import okio.ByteString;

import java.util.List;

@Deprecated
public class PPTAndPaintView extends RelativeLayout implements ViewController {

    /**
     * This must be set before any non-null status is applied, because every branch of
     * updateLiveStatus calls it.
     */
    private VisibilityListener visibilityListener;
    private PPTView pptView;
    private PaintView paintView;
    public DrawTouchView drawView;
    private ImageView pointerImage;
    private View coordinationMenu;
    private View extracurricularView;

    /**
     * Left empty, so the constructors build no children; they appear only when show() runs.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void show() {
        // Releasing first lets show() be called repeatedly without stacking duplicate children.
        releaseViews();
        paintView = new PaintView(getContext());
        pptView = new PPTView(getContext(), null);
        // The slide view keeps this paint view so it can clear it and redraw it on page changes.
        pptView.setPaintView(paintView);
        pointerImage = new ImageView(getContext());

        // Add order is z-order: slides at the bottom, paint above them, pointer on top.
        addView(pptView);
        addView(paintView);
        addView(pointerImage);

        // These read designWidth/designHeight, so setDesignSize must be called before show().
        layoutPpt();
        layoutPaint();
        layoutPointer();
    }

    public void refreshStatus() {
        // Re-applies the status held in LiveSdk.dataManager, for when no change event carries one.
        updateLiveStatus(LiveSdk.dataManager.liveStatus);
    }

    @Override
    public void reset() {
        releaseViews();
    }


    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    public PPTAndPaintView(Context context) {
        super(context);
        init(context);
    }

    public PPTAndPaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PPTAndPaintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PPTAndPaintView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Pixel size used to lay out the slide view and to place the pointer. It is also sent with
     * every stroke.
     */
    private int designWidth;
    private int designHeight;

    public void setDesignSize(int width, int height) {
        designWidth = width;
        designHeight = height;
    }

    private void layoutPpt() {
        pptView.setDesignSize(designWidth, designHeight);
        // ScreenUtils.fitSize, given ratio 1.3333, returns a width and height in its first two
        // slots. The slide view gets that size, pinned to the left edge and centred vertically.
        int[] fitSize = ScreenUtils.fitSize(designWidth, designHeight, 1.3333f);
        int newWidth = fitSize[0];
        int newHeight = fitSize[1];
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(newWidth, newHeight);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        pptView.setLayoutParams(lp);
    }


    private void layoutPaint() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        paintView.setLayoutParams(layoutParams);
    }

    private void layoutPointer() {

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        pointerImage.setLayoutParams(layoutParams);
        pointerImage.setBackgroundResource(R.drawable.point);
        // Stays hidden until updatePointer receives a positive coordinate.
        pointerImage.setVisibility(View.INVISIBLE);
        pointerImage.setLayoutParams(layoutParams);
    }

    public void updatePointer(IntRange point) {
        // The pointer is made visible first and hidden again only when both coordinates are zero
        // or negative. If just one is, the pointer sits at that edge.
        if (pointerImage.getVisibility() != View.VISIBLE) {
            pointerImage.setVisibility(View.VISIBLE);
        }

        if (point.start <= 0 && point.end <= 0) {
            pointerImage.setVisibility(View.INVISIBLE);
        } else {
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pointerImage.getLayoutParams();

            int w = pointerImage.getWidth(), h = pointerImage.getHeight();
            // 坐标以万分比下发，换算为设计尺寸中的位置
            int realX = designWidth * point.start / 10000;
            int realY = designHeight * point.end /10000;
            // Example: designWidth 1000, designHeight 750, start 2500 and end 5000 give realX 250
            // and realY 375. With a 20x20 image, the margins are left 250, top 375, right 730 and
            // bottom 355.
            params.setMargins(realX, realY, designWidth - w - realX, designHeight - h - realY);
            pointerImage.setLayoutParams(params);
        }
    }

    /**
     * Creates the touch view once and reuses it afterwards. Layout params are applied again on
     * every call.
     */
    public void createDrawView() {

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        if (drawView == null) {
            // The one-argument constructor is used, so the touch view sets up its own bitmap after
            // its first layout.
            drawView = new DrawTouchView(getContext());
            drawView.setDrawListener(new DrawTouchView.DrawListener() {
                @Override
                public void onDrawFinished(DrawTouchView.DrawMode drawMode, List<Point> points) {
                    // Stroke type sent over the socket: 3 for PEN, 4 for LINE, 0 when no mode has
                    // been set.
                    int type = 0;
                    if (drawMode == DrawTouchView.DrawMode.PEN) {
                        type = 3;
                    } else if (drawMode == DrawTouchView.DrawMode.LINE) {
                        type = 4;
                    }

                    // This needs pptView to exist, so show() must have run. The page and id are
                    // read when the stroke ends and are sent with fixed colour bytes and the
                    // design size.
                    LiveSocketManager.INSTANCE.sendPencil(pptView.pageNum, pptView.pptId, type,
                            ByteString.decodeHex("ee2b23ff"), designWidth, designHeight, points);
                }
            });

            // Added after the base children, so it sits above them until updateLiveStatus rebuilds
            // the z-order.
            addView(drawView, layoutParams);
        }

        drawView.setLayoutParams(layoutParams);
    }

    public void removeDrawView() {

        // Dropping the reference makes the next createDrawView build a new view.
        if (drawView != null) {
            removeView(drawView);
            drawView = null;
        }
    }

    public void clearDrawing() {

        if (drawView != null) {
            drawView.resetBitmap();
        }
    }

    public void showCoordinationMenu() {

        // Inflated and wired once. The radio buttons switch the mode of whichever touch view
        // exists when the choice changes, and do nothing if there is none.
        if (coordinationMenu == null) {
            coordinationMenu = View.inflate(getContext(), R.layout.coordination_menu_view, null);
            RadioGroup radioGroup = (RadioGroup) coordinationMenu.findViewById(R.id.radio_group_coordination_view);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.radio_btn_pen) {
                        if (drawView != null) {
                            drawView.setDrawMode(DrawTouchView.DrawMode.PEN);
                        }
                    } else if (checkedId == R.id.radio_btn_line) {
                        if (drawView != null) {
                            drawView.setDrawMode(DrawTouchView.DrawMode.LINE);
                        }
                    }
                }
            });
            addView(coordinationMenu);
        }

        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        // getContext() must be a LiveStudentActivity or these casts throw ClassCastException. When
        // its bottom menu exists, this menu is moved left by that menu's width plus 30 px.
        if (((LiveStudentActivity) getContext()).bottomMenu != null) {
            layoutParams.rightMargin = ((LiveStudentActivity) getContext())
                    .bottomMenu.getWidth() + 30;
        }
        layoutParams.bottomMargin = 10;
        coordinationMenu.setLayoutParams(layoutParams);

        // Checking pen fires the change listener only when the selection actually changes, and
        // that puts the touch view into PEN mode. Reopening the menu therefore resets the choice
        // to pen.
        RadioGroup radioGroup = (RadioGroup) coordinationMenu.findViewById(R.id.radio_group_coordination_view);
        RadioButton radioButton = (RadioButton) radioGroup.findViewById(R.id.radio_btn_pen);
        radioButton.setChecked(true);
    }

    public void hideCoordinationMenu() {

        // Dropping the reference makes the next showCoordinationMenu inflate and wire a new menu.
        if (coordinationMenu != null) {
            removeView(coordinationMenu);
            coordinationMenu = null;
        }
    }

    /**
     * Supplied from outside. It is cleared when this view detaches and in releaseViews.
     */
    private MediaControlView mediaControl;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mediaControl = null;
    }

    public void setMediaControl(MediaControlView mediaControlView) {
        mediaControl = mediaControlView;
    }

    private void updateLiveStatus(LiveStatus status) {

        // A null status changes nothing.
        if (status != null) {
            Log.e("status", "status :" + status.name());
            if (extracurricularView == null) {
                extracurricularView = LayoutInflater.from(getContext()).inflate(R.layout.live_extracurricular_view, null);
            }

            // Removed before any re-add, because a view that already has a parent cannot be added
            // again. The non-live branches add it back; the live branch leaves it out.
            removeView(extracurricularView);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            extracurricularView.setLayoutParams(layoutParams);

            TextView tvStatus = (TextView) extracurricularView.findViewById(R.id.live_tx_extracurricular);
            TextView tvStatus_extend = (TextView) extracurricularView.findViewById(R.id.live_tx_extracurricular_extend);

            // Every non-null status first hides the media control and drops the touch view and pen
            // menu. Only the live branch shows media again, so drawing must be re-enabled with
            // createDrawView afterwards.
            if (mediaControl != null) {
                mediaControl.setVisibility(View.GONE);
            }
            removeDrawView();
            hideCoordinationMenu();

            // The first three checks test the given status. Paused is tested before the offline
            // check, so only the paused branch hides the activity's panels.
            if (status == LiveStatus.LIVE_STATUS_STOP) {
                tvStatus.setText("课程已结束");
                tvStatus_extend.setVisibility(View.GONE);
                addView(extracurricularView);
                bringChildToFront(extracurricularView);

                visibilityListener.onVisibilityChanged(false);

                LogUploader.getInstance().stop();
            } else if (status == LiveStatus.LIVE_STATUS_NOT_START) {
                tvStatus.setText("课程即将开始");
                tvStatus_extend.setVisibility(View.GONE);
                addView(extracurricularView);
                bringChildToFront(extracurricularView);

                visibilityListener.onVisibilityChanged(false);

                LogUploader.getInstance().stop();
            } else if (status == LiveStatus.LIVE_STATUS_PAUSED) {
                ((LiveStudentActivity) getContext()).getLivePresenter().hideAllPanels();

                tvStatus.setText("老师离开一会儿");
                tvStatus_extend.setText("精彩课程，马上回来");
                tvStatus_extend.setVisibility(View.VISIBLE);
                addView(extracurricularView);
                bringChildToFront(extracurricularView);

                visibilityListener.onVisibilityChanged(false);

                LogUploader.getInstance().stop();
            } else if (LiveSdk.dataManager.connectionStatus.equals(ConnectionStatus.OFFLINE)) {
                tvStatus.setText("老师离开一会儿");
                tvStatus_extend.setText("精彩课程，马上回来");
                tvStatus_extend.setVisibility(View.VISIBLE);
                addView(extracurricularView);
                bringChildToFront(extracurricularView);

                visibilityListener.onVisibilityChanged(false);

                LogUploader.getInstance().stop();
            } else {

                // Any other status counts as live: the overlay goes away and each
                // bringChildToFront puts its child on top. The final stack from the bottom is
                // slides, paint, touch view, pointer, then the pen menu.
                visibilityListener.onVisibilityChanged(true);

                removeView(extracurricularView);
                bringChildToFront(pptView);

                bringChildToFront(paintView);

                bringChildToFront(drawView);

                bringChildToFront(pointerImage);

                if (coordinationMenu != null) {
                    bringChildToFront(coordinationMenu);
                }
                if (mediaControl != null) {
                    mediaControl.setVisibility(View.VISIBLE);
                    mediaControl.show();
                }

                LogUploader.getInstance().start();

            }
            // The activity's countdown text is raised within its own parent after the changes
            // above, so it stays in front.
            TextView mCountdownText = ((LiveStudentActivity) getContext()).countdownText;
            if (mCountdownText != null) {
                mCountdownText.getParent().bringChildToFront(mCountdownText);
            }

            // Reads the global status, not the argument, before showing paint and slides.
            // pptView.show() also re-registers its events and resets its bridge.
            if (LiveSdk.dataManager.liveStatus == LiveStatus.LIVE_STATUS_START) {
                if (paintView != null) {
                    paintView.show();
                }
                if (pptView != null) {
                    pptView.show();
                }
            }
        }
    }

    /**
     * Removes and forgets every child so show() and createDrawView start fresh.
     */
    private void releaseViews() {
        if (paintView != null) {
            paintView.release2();
            removeView(paintView);
            paintView = null;
        }
        if (pptView != null) {
            // The slide view's link is cleared first; otherwise its release2 would call release2
            // on this paint view a second time.
            pptView.setPaintView(null);
            pptView.release2();
            removeView(pptView);
            pptView = null;
        }
        if (extracurricularView != null) {
            removeView(extracurricularView);
            extracurricularView = null;
        }
        if (pointerImage != null) {
            removeView(pointerImage);
            pointerImage = null;
        }
        if (mediaControl != null) {
            // The media control is reset and forgotten, so setMediaControl must be called again
            // before it is used.
            mediaControl.reset();
            mediaControl = null;
        }
        if (drawView != null) {
            drawView.release2();
            removeView(drawView);
            drawView = null;
        }
        if (coordinationMenu != null) {
            removeView(coordinationMenu);
            coordinationMenu = null;
        }

    }

    @Override
    public void release2() {
        // Only drops the listener; children are released by reset() or the next show().
        visibilityListener = null;
        LiveLog.logInfo(getClass().getSimpleName() + " onDestroy~~~~");
    }

    public void onLiveStatusChanged(LiveStatus status) {
        // Applies the given status at once.
        updateLiveStatus(status);
    }

    public interface VisibilityListener {
        /**
         * Receives false when the status overlay is shown and true when live content is shown.
         */
        void onVisibilityChanged(boolean visible);
    }
}
