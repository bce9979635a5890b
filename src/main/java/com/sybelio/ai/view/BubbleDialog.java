/*
 * Shows a dialog as a speech bubble beside an anchor view, with the bubble's arrow pointing back
 * at the anchor. The setters store settings and return the dialog so calls can be chained.
 * onCreate wraps the content in a BubbleLayout and picks the arrow side with updateArrowSide.
 * applyArrowSide turns that side into a layout direction, and a global layout listener calls
 * updateWindowPosition whenever the bubble's size changes. setAnchor records the anchor's screen
 * location, and once onCreate has run it recomputes side and position at once. With touch
 * pass-through on, touches and Back are forwarded to the host activity instead of being kept by
 * the dialog.
 */
package com.sybelio.ai.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sybelio.jzt.R;

import java.lang.reflect.Field;

public class BubbleDialog extends Dialog {


    /**
     * The context is cast to Activity, so it must be one. The touch listener keeps the window's
     * attribute object and reads its x and y when each touch arrives. Screen width and status bar
     * height are read once, here.
     */
    public BubbleDialog(Context paramContext) {
        super(paramContext, R.style.ai_bubble_dialog);
        setCancelable(true);
        activity = (Activity) paramContext;
        Window window = getWindow();
        if (window != null) {
            final WindowManager.LayoutParams params = window.getAttributes();
            final int screenWidth = getScreenSize(getContext())[0];
            final int statusBarHeight = getStatusBarHeight(getContext());

            getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (touchPassThrough) {
                        // Turns dialog-local coordinates into activity coordinates by adding the
                        // window offset. A negative x is clamped to 0, and a window past the right
                        // edge is taken as flush with it. For example, with a screen 1080 wide, a
                        // view 400 wide and params.x 900, x becomes 680, so a touch at local x 20
                        // is sent at 700.
                        float x = params.x < 0 ? 0 : params.x;

                        if (x + v.getWidth() > screenWidth) {
                            x = screenWidth - v.getWidth();
                        }
                        // The status bar height is added back only when statusBarOffset is set,
                        // matching the subtraction updateWindowPosition made when it computed
                        // params.y.
                        event.setLocation(
                                event.getX() + x,
                                event.getY() + params.y + (statusBarOffset ? statusBarHeight : 0)
                        );
                        // Returning true stops the dialog's own touch handling, so the touch only
                        // reaches the activity.
                        activity.getWindow().getDecorView().dispatchTouchEvent(event);
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With pass-through on, the dialog is not cancelable, so Back is handled here. It closes
        // the bubble and then lets the activity handle Back as well. The repeat-count check makes
        // a held key act once.
        if (touchPassThrough && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            dismiss();
            activity.onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout given through setBubbleLayout is kept. The content from setContent is attached
        // only here, so both must be set before the first show.
        if (bubbleLayout == null) {
            bubbleLayout = new BubbleLayout(getContext());
        }
        if (contentView != null) {
            bubbleLayout.addView(contentView);
        }
        setContentView(bubbleLayout);

        Window window = getWindow();
        if (window != null) {
            // The window resizes for the soft keyboard and starts with the keyboard hidden.
            if (softInputAdjust) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // arrowSide must be settled before the listener runs, because updateWindowPosition
            // branches on it.
            updateArrowSide();
            applyArrowSide();

            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

                // Both fields start at 0, so the first layout with a real size positions the
                // window. After that, a layout that leaves the size unchanged does not reposition
                // again.
                int lastWidth, lastHeight;

                @Override
                public void onGlobalLayout() {
                    if (lastWidth != bubbleLayout.getWidth() || lastHeight != bubbleLayout.getHeight()) {
                        updateWindowPosition();
                        lastWidth = bubbleLayout.getWidth();
                        lastHeight = bubbleLayout.getHeight();
                    }
                }
            };
            // A non-null layoutListener also tells setAnchor that onCreate has already run.
            bubbleLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

            bubbleLayout.setOnOutsideClickListener(new BubbleLayout.OnOutsideClickListener() {
                @Override
                public void onOutsideClick() {
                    // cancelOnTouchOutside is kept in step by setCancelable and
                    // setTouchPassThrough.
                    if (BubbleDialog.this.cancelOnTouchOutside) {
                        BubbleDialog.this.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Runs only when autoPosition or an arrow mode is set and there is an anchor; otherwise
     * arrowSide stays as given, with TOP as the default. The margins are the free pixels to the
     * left of, above, right of and below the anchor. UP_AND_DOWN and LEFT_AND_RIGHT choose the
     * larger of two sides, with ties going to BOTTOM or RIGHT. AROUND falls through to a four-way
     * choice. For example, an anchor at (100,1500) sized 200x100 on a 1080x1920 screen gives
     * [100,1500,780,320], so TOP wins.
     */
    private void updateArrowSide() {
        if ((autoPosition || (arrowMode != null)) && anchorView != null) {
            int margins[] = new int[]{
                    anchorLocation[0],
                    anchorLocation[1],
                    getScreenSize(getContext())[0] - anchorLocation[0] - anchorView.getWidth(),
                    getScreenSize(getContext())[1] - anchorLocation[1] - anchorView.getHeight()
                            - (statusBarOffset ? getStatusBarHeight(getContext()) : 0)
            };
            if (arrowMode != null) {
                switch (arrowMode) {
                    case UP_AND_DOWN:
                        arrowSide = margins[1] > margins[3] ? Side.TOP : Side.BOTTOM;
                        return;
                    case LEFT_AND_RIGHT:
                        arrowSide = margins[0] > margins[2] ? Side.LEFT : Side.RIGHT;
                        return;
                }
            }
            // max starts at 0, so if every margin is negative no branch matches and arrowSide is
            // left unchanged. Ties are won in the order LEFT, TOP, RIGHT, BOTTOM.
            int max = 0;
            for (int anInt : margins) {
                max = anInt > max ? anInt : max;
            }
            if (max == margins[0]) {
                arrowSide = Side.LEFT;
            } else if (max == margins[1]) {
                arrowSide = Side.TOP;
            } else if (max == margins[2]) {
                arrowSide = Side.RIGHT;
            } else if (max == margins[3]) {
                arrowSide = Side.BOTTOM;
            }
        }
    }

    /**
     * Side names where the bubble sits relative to the anchor, so the bubble's arrow direction is
     * the opposite side, pointing back at the anchor.
     */
    private void applyArrowSide() {
        switch (arrowSide) {
            case LEFT:
                bubbleLayout.setDirection(BubbleLayout.Direction.RIGHT);
                break;
            case TOP:
                bubbleLayout.setDirection(BubbleLayout.Direction.BOTTOM);
                break;
            case RIGHT:
                bubbleLayout.setDirection(BubbleLayout.Direction.LEFT);
                break;
            case BOTTOM:
                bubbleLayout.setDirection(BubbleLayout.Direction.TOP);
                break;
        }
        bubbleLayout.refresh();
    }

    /**
     * On API 16 and above the layout listener is removed, so a later layout pass cannot move a
     * dismissed window. Below 16 it stays registered.
     */
    @Override
    public void dismiss() {
        if (softInputAdjust) {
            hideKeyboard(this);
        }

        if (bubbleLayout != null && Build.VERSION.SDK_INT >= 16) {
            bubbleLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        super.dismiss();
    }

    /**
     * Without an anchor this does nothing, and the window keeps its default placement. TOP|LEFT
     * gravity makes x and y offsets from the top-left corner.
     */
    private void updateWindowPosition() {
        if (anchorView == null) {
            return;
        }
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP | Gravity.LEFT);
            WindowManager.LayoutParams windowAttr = window.getAttributes();

            // A size of 0 means not set. Values are pixels or layout constants such as
            // MATCH_PARENT.
            if (fixedWidth != 0) {
                windowAttr.width = fixedWidth;
            }
            if (fixedHeight != 0) {
                windowAttr.height = fixedHeight;
            }
            if (margin != 0) {
                // The cast needs FrameLayout params on the bubble. The margin runs along the side
                // that holds the arrow: horizontal for TOP and BOTTOM, vertical for LEFT and
                // RIGHT.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bubbleLayout.getLayoutParams();
                if (arrowSide == Side.TOP || arrowSide == Side.BOTTOM) {
                    lp.leftMargin = margin;
                    lp.rightMargin = margin;
                } else {
                    lp.topMargin = margin;
                    lp.bottomMargin = margin;
                }
                bubbleLayout.setLayoutParams(lp);
            }

            switch (arrowSide) {
                case TOP:
                case BOTTOM:
                    // Centres the bubble horizontally on the anchor. For example, an anchor at x
                    // 100 and 200 wide with a bubble 400 wide gives x = 100 + 100 - 200 = 0.
                    windowAttr.x = anchorLocation[0] + anchorView.getWidth() / 2 - bubbleLayout.getWidth() / 2 + xOffset;

                    // The arrow position is measured from the bubble's left edge and aims at the
                    // anchor's centre. A full-width bubble starts at the margin. A window at x 0
                    // or less is taken as starting at 0, so in the example above, with an arrow 40
                    // wide, the arrow sits at 180.
                    if (margin != 0 && fixedWidth == WindowManager.LayoutParams.MATCH_PARENT) {
                        bubbleLayout.setArrowPosition(
                                anchorLocation[0] - margin + anchorView.getWidth() / 2 - bubbleLayout.getArrowWidth() / 2
                        );
                    } else if (windowAttr.x <= 0) {
                        // 显示不全时，左对齐偏移
                        bubbleLayout.setArrowPosition(anchorLocation[0] + anchorView.getWidth() / 2 - bubbleLayout.getArrowWidth() / 2);
                    } else if (windowAttr.x + bubbleLayout.getWidth() > getScreenSize(getContext())[0]) {
                        // 显示不全时，右对齐偏移
                        bubbleLayout.setArrowPosition(anchorLocation[0] - (getScreenSize(getContext())[0] - bubbleLayout.getWidth())
                                + anchorView.getWidth() / 2 - bubbleLayout.getArrowWidth() / 2);
                    } else {
                        bubbleLayout.setArrowPosition(anchorLocation[0] - windowAttr.x + anchorView.getWidth() / 2 - bubbleLayout.getArrowWidth() / 2);
                    }

                    // A non-zero arrowOffset overwrites the stored yOffset, with its sign chosen
                    // to push the bubble away from the anchor. Any value from setYOffset is lost
                    // from then on.
                    if (arrowSide == Side.BOTTOM) {
                        if (arrowOffset != 0) {
                            yOffset = arrowOffset;
                        }
                        windowAttr.y =
                                anchorLocation[1] - (statusBarOffset ? getStatusBarHeight(getContext()) : 0) +
                                        anchorView.getHeight() + yOffset;
                    } else {
                        if (arrowOffset != 0) {
                            yOffset = -arrowOffset;
                        }
                        windowAttr.y =
                                anchorLocation[1] - (statusBarOffset ? getStatusBarHeight(getContext()) : 0) -
                                        bubbleLayout.getHeight() + yOffset;
                    }
                    break;
                case LEFT:
                case RIGHT:
                    // Centres the bubble vertically on the anchor. The arrow position is the
                    // anchor's centre measured from the window top, using the same status bar
                    // correction as the window y.
                    windowAttr.y = anchorLocation[1] - (statusBarOffset ? getStatusBarHeight(getContext()) : 0) +
                            anchorView.getHeight() / 2 - bubbleLayout.getHeight() / 2 + yOffset;
                    bubbleLayout.setArrowPosition(anchorLocation[1] - (statusBarOffset ? getStatusBarHeight(getContext()) : 0)
                            - windowAttr.y + anchorView.getHeight() / 2 - bubbleLayout.getArrowWidth() / 2);
                    // A non-zero arrowOffset overwrites xOffset here, in the same way it
                    // overwrites yOffset for the vertical sides.
                    if (arrowSide == Side.RIGHT) {
                        if (arrowOffset != 0) {
                            xOffset = arrowOffset;
                        }
                        windowAttr.x = anchorLocation[0] + anchorView.getWidth() + xOffset;
                    } else {
                        if (arrowOffset != 0) {
                            xOffset = -arrowOffset;
                        }
                        windowAttr.x = anchorLocation[0] - bubbleLayout.getWidth() + xOffset;
                    }
                    break;
            }

            // The layout is redrawn so the new arrow position shows. setAttributes then moves the
            // window.
            bubbleLayout.invalidate();
            window.setAttributes(windowAttr);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Window window = getWindow();
        // cancel when touched outside the dialog
        if (window != null) {
            View decorView = window.getDecorView();
            // Cancels only while showing, when outside-touch cancel is enabled and the touch falls
            // outside the decor view.
            if (cancelOnTouchOutside && isShowing() && isTouchOutside(event, decorView)) {
                cancel();
                return true;
            }
        }
        return false;
    }

    public boolean isTouchOutside(MotionEvent event, View view) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // A coordinate of exactly 0 counts as outside.
        return x <= 0 || y <= 0 || x > view.getWidth() || y > view.getHeight();
    }

    /**
     * Ties outside-touch cancel to Back cancel. The constructor passes true, so both are on by
     * default.
     */
    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        this.cancelOnTouchOutside = cancelable;
    }

    /**
     * width and height are pixels or MATCH_PARENT or WRAP_CONTENT, and 0 leaves the size alone. A
     * margin combined with MATCH_PARENT width also changes how the arrow position is computed.
     */
    public <T extends BubbleDialog> T setSize(int width, int height, int margin) {
        this.fixedWidth = width;
        this.fixedHeight = height;
        this.margin = margin;
        return (T) this;
    }

    public <T extends BubbleDialog> T setStatusBarOffset(boolean statusBarOffset) {
        this.statusBarOffset = statusBarOffset;
        return (T) this;
    }

    /**
     * anchorView must be non-null. Its screen location is read once, here, so call this again if
     * the anchor moves. Before onCreate it only records the anchor, and onCreate does the rest.
     */
    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T setAnchor(View anchorView) {
        this.anchorView = anchorView;
        anchorView.getLocationOnScreen(anchorLocation);
        if (layoutListener != null) {
            updateArrowSide();
            applyArrowSide();
            updateWindowPosition();
        }
        return (T) this;
    }

    public <T extends BubbleDialog> T enableSoftInputAdjust() {
        this.softInputAdjust = true;
        return (T) this;
    }

    public <T extends BubbleDialog> T setContent(View contentView) {
        this.contentView = contentView;
        return (T) this;
    }

    /**
     * Applied during onCreate. After the dialog is shown, it takes effect only at the next
     * setAnchor call.
     */
    public <T extends BubbleDialog> T setArrowSide(Side arrowSide) {
        this.arrowSide = arrowSide;
        return (T) this;
    }

    @Deprecated
    public <T extends BubbleDialog> T setAutoPosition(boolean autoPosition) {
        this.autoPosition = autoPosition;
        return (T) this;
    }

    public <T extends BubbleDialog> T setArrowMode(Mode mode) {
        this.arrowMode = mode;
        return (T) this;
    }

    /**
     * Pass-through always makes the dialog non-cancelable, and Back is then handled by onKeyDown.
     * keepCancelOnTouchOutside matters only when turning pass-through off.
     */
    public <T extends BubbleDialog> T setTouchPassThrough(boolean enable, boolean keepCancelOnTouchOutside) {
        this.touchPassThrough = enable;
        if (touchPassThrough) {
            setCancelable(false);
        } else {
            setCancelable(keepCancelOnTouchOutside);
        }
        return (T) this;
    }

    /**
     * Converted to pixels at call time using the display density.
     */
    public <T extends BubbleDialog> T setXOffset(int offsetDP) {
        this.xOffset = dpToPx(getContext(), offsetDP);
        return (T) this;
    }

    public <T extends BubbleDialog> T setYOffset(int offsetDP) {
        this.yOffset = dpToPx(getContext(), offsetDP);
        return (T) this;
    }

    public <T extends BubbleDialog> T setArrowOffset(int offsetDP) {
        this.arrowOffset = dpToPx(getContext(), offsetDP);
        return (T) this;
    }

    public <T extends BubbleDialog> T setBubbleLayout(BubbleLayout bubbleLayout) {
        this.bubbleLayout = bubbleLayout;
        return (T) this;
    }

    public <T extends BubbleDialog> T disableDim() {
        Window window = getWindow();
        if (window != null) {
            window.setDimAmount(0f);
        }
        return (T) this;
    }

    /**
     * Adding 0.5 rounds positive values to the nearest pixel. For example, 10dp at density 2.75
     * gives 27.5 + 0.5, which truncates to 28.
     */
    public static int dpToPx(Context mContext, float dpValue) {
        final float scale = mContext.getApplicationContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Reads the platform's status bar dimension through reflection. It returns -1 if any step
     * throws.
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c;
        Object obj;
        Field field;
        int x, statusBarHeight = -1;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getApplicationContext().getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    public static int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return new int[]{outMetrics.widthPixels, outMetrics.heightPixels};
    }


    /**
     * Only a focused TextView, which includes EditText, has its keyboard hidden. With no focus,
     * nothing happens.
     */
    public static void hideKeyboard(Dialog dialog) {
        final View v = dialog.getCurrentFocus();
        if (v instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private BubbleLayout bubbleLayout;
    private View anchorView, contentView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private Side arrowSide = Side.TOP;
    private boolean cancelOnTouchOutside, autoPosition = false, softInputAdjust, touchPassThrough = false, statusBarOffset;
    private int xOffset, yOffset, fixedWidth, fixedHeight, margin, arrowOffset;
    /**
     * Screen coordinates of the anchor, filled in by setAnchor.
     */
    private int anchorLocation[] = new int[2];
    private Mode arrowMode;
    private Activity activity;

    /**
     * AROUND takes the same path as having no mode: a four-way choice.
     */
    public enum Mode {
        AROUND, UP_AND_DOWN, LEFT_AND_RIGHT
    }

    public enum Side {
        LEFT, TOP, RIGHT, BOTTOM
    }
}
