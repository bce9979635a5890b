/*
 * Builds the title bar in code on a FrameLayout, placing each child by gravity: the back and close
 * buttons at the start, the title across the whole width, the right image and text at the end, the
 * red point in the top end corner and a divider along the bottom. Clicks go through click and
 * dispatch to the one stored listener, whose interface decides which callback runs. The many
 * setters are aliases that forward to a few base ones, so a change to a base setter changes all
 * its aliases.
 */
package com.sybelio.jzt.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.library.views.AlwaysMarqueeTextView;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.StringUtils;

/**
 * The title bar of the app's screens: a left (back) button, a centred title, a right text and a
 * right image, a red point, a close button and a bottom divider. Clicks are reported to the
 * listener with 0 for the left button, 1 for the right text or image and 2 for the close button.
 */
public class CommonHeaderView extends FrameLayout {

    /**
     * Values passed to the listener; the right text and the right image both report BUTTON_RIGHT.
     */
    public static final int BUTTON_LEFT = 0;
    public static final int BUTTON_RIGHT = 1;
    public static final int BUTTON_CLOSE = 2;

    /** Any of the listener kinds below. */
    public interface HeaderListener {
    }

    public interface HeaderActionListener extends HeaderListener {
        void onAction(int which);
    }

    public interface HeaderClickListener extends HeaderListener {
        void onHeaderClick(int which);
    }

    /**
     * Adds nothing, so it is handled as a HeaderClickListener.
     */
    public interface OnHeaderClickListener extends HeaderClickListener {
    }

    public interface OnButtonClickListener extends HeaderListener {
        void onButtonClick(int which);
    }

    /**
     * The only kind that receives the clicked view; it gets no callback for the close button.
     */
    public interface HeaderViewListener extends HeaderListener {
        void onLeftButtonClick(View view);

        void onRightButtonClick(View view);
    }

    private final TextView leftButton;
    private final AlwaysMarqueeTextView centerTitle;
    private final TextView rightButton;
    private final AutoDownloadImgView rightImage;
    private final TextView closeButton;
    private final View redPoint;
    private final View divider;
    /**
     * A single listener; each setter below replaces it.
     */
    private HeaderListener listener;

    public CommonHeaderView(Context context) {
        this(context, null);
    }

    public CommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // -1 and -2 in the layout params below are MATCH_PARENT and WRAP_CONTENT.
        int pad = dp(12);
        setMinimumHeight(dp(48));
        setBackgroundColor(Color.WHITE);

        leftButton = new TextView(context);
        leftButton.setId(R.id.common_header_left_button);
        leftButton.setText("返回");
        leftButton.setGravity(Gravity.CENTER_VERTICAL);
        leftButton.setPadding(pad, 0, pad, 0);
        addView(leftButton, new LayoutParams(-2, -1, Gravity.START | Gravity.CENTER_VERTICAL));

        closeButton = new TextView(context);
        closeButton.setId(R.id.common_header_close_button);
        closeButton.setText("关闭");
        closeButton.setGravity(Gravity.CENTER_VERTICAL);
        closeButton.setPadding(0, 0, pad, 0);
        closeButton.setVisibility(GONE);
        LayoutParams closeParams = new LayoutParams(-2, -1, Gravity.START | Gravity.CENTER_VERTICAL);
        // The 64 dp start margin places the close button beside the back button instead of over
        // it; it starts hidden.
        closeParams.setMargins(dp(64), 0, 0, 0);
        addView(closeButton, closeParams);

        centerTitle = new AlwaysMarqueeTextView(context);
        centerTitle.setId(R.id.common_header_center_title);
        centerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        centerTitle.setTextColor(Color.parseColor("#333333"));
        centerTitle.setGravity(Gravity.CENTER);
        // The title fills the whole bar but is padded 80 dp on each side, so centred text stays
        // clear of the side buttons.
        centerTitle.setPadding(dp(80), 0, dp(80), 0);
        addView(centerTitle, new LayoutParams(-1, -1, Gravity.CENTER));

        LinearLayout right = new LinearLayout(context);
        right.setGravity(Gravity.CENTER_VERTICAL);
        rightImage = new AutoDownloadImgView(context);
        rightImage.setId(R.id.common_header_right_image);
        rightImage.setVisibility(GONE);
        // The right image comes before the right text in the row and stays hidden until an image
        // is set.
        right.addView(rightImage, new LinearLayout.LayoutParams(dp(24), dp(24)));
        rightButton = new TextView(context);
        rightButton.setId(R.id.common_header_right_button);
        rightButton.setGravity(Gravity.CENTER_VERTICAL);
        rightButton.setPadding(pad, 0, pad, 0);
        right.addView(rightButton, new LinearLayout.LayoutParams(-2, -1));
        addView(right, new LayoutParams(-2, -1, Gravity.END | Gravity.CENTER_VERTICAL));

        redPoint = new View(context);
        redPoint.setId(R.id.common_header_red_point);
        redPoint.setBackgroundColor(Color.RED);
        redPoint.setVisibility(GONE);
        LayoutParams pointParams = new LayoutParams(dp(8), dp(8), Gravity.END | Gravity.TOP);
        // Placed near the top end corner, over the right buttons.
        pointParams.setMargins(0, dp(10), dp(8), 0);
        addView(redPoint, pointParams);

        divider = new View(context);
        divider.setId(R.id.common_header_divider);
        divider.setBackgroundColor(Color.parseColor("#E0E0E0"));
        // Height 1 is one pixel, not one dp.
        addView(divider, new LayoutParams(-1, 1, Gravity.BOTTOM));

        // Set after all children exist; each listener carries its fixed button number into
        // dispatch.
        leftButton.setOnClickListener(click(BUTTON_LEFT));
        rightButton.setOnClickListener(click(BUTTON_RIGHT));
        rightImage.setOnClickListener(click(BUTTON_RIGHT));
        closeButton.setOnClickListener(click(BUTTON_CLOSE));
    }

    /**
     * Converts dp to pixels for this view's context.
     */
    private int dp(int value) {
        return StringUtils.dpToPx(getContext(), value);
    }

    private OnClickListener click(final int which) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatch(which, v);
            }
        };
    }

    /**
     * The checks run in this order, so a listener that implements several kinds gets only the
     * first match, HeaderActionListener first; a null listener matches none and the click is
     * ignored.
     */
    private void dispatch(int which, View view) {
        if (listener instanceof HeaderActionListener) {
            ((HeaderActionListener) listener).onAction(which);
        } else if (listener instanceof HeaderClickListener) {
            ((HeaderClickListener) listener).onHeaderClick(which);
        } else if (listener instanceof OnButtonClickListener) {
            ((OnButtonClickListener) listener).onButtonClick(which);
        } else if (listener instanceof HeaderViewListener) {
            // BUTTON_CLOSE has no HeaderViewListener method and is dropped here.
            if (which == BUTTON_LEFT) {
                ((HeaderViewListener) listener).onLeftButtonClick(view);
            } else if (which == BUTTON_RIGHT) {
                ((HeaderViewListener) listener).onRightButtonClick(view);
            }
        }
    }

    // ---- listener ----

    public void setOnHeaderClickListener(HeaderListener l) {
        listener = l;
    }

    public void setHeaderClickListener(HeaderListener l) {
        listener = l;
    }

    public void setOnHeaderActionListener(HeaderListener l) {
        listener = l;
    }

    public void setHeaderActionListener(HeaderListener l) {
        listener = l;
    }

    public void setActionListener(HeaderListener l) {
        listener = l;
    }

    public void setOnButtonClickListener(HeaderListener l) {
        listener = l;
    }

    public void setHeaderListener(HeaderListener l) {
        listener = l;
    }

    // ---- title ----

    public void setTitle(CharSequence title) {
        // Every title alias ends here, so the marquee title view is the only one that shows the
        // text.
        centerTitle.setText(title);
    }

    public void setCenterText(CharSequence title) {
        setTitle(title);
    }

    public void setTitleText(CharSequence title) {
        setTitle(title);
    }

    public void setCenterTitle(CharSequence title) {
        setTitle(title);
    }

    /**
     * Changes the title colour alone; setHeaderMode also recolours the side texts.
     */
    public void setTitleColor(int color) {
        centerTitle.setTextColor(color);
    }

    public void setCenterTextColor(int color) {
        setTitleColor(color);
    }

    /**
     * Mode 0 is the light bar (dark texts); any other mode is for a dark background (white texts).
     */
    public void setHeaderMode(int mode) {
        // Only the title and the left and right texts change colour; the close button's text keeps
        // its colour.
        int color = mode == 0 ? Color.parseColor("#333333") : Color.WHITE;
        centerTitle.setTextColor(color);
        leftButton.setTextColor(color);
        rightButton.setTextColor(color);
    }

    public void setTitleType(int mode) {
        setHeaderMode(mode);
    }

    public void setBackgroundType(int mode) {
        setHeaderMode(mode);
    }

    // ---- left and right ----

    public void setLeftText(CharSequence text) {
        leftButton.setText(text);
    }

    public void setLeftImage(int resId) {
        // The image goes at the start of the left button, next to any text it holds.
        leftButton.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setLeftIcon(int resId) {
        setLeftImage(resId);
    }

    public void setRightText(CharSequence text) {
        rightButton.setText(text);
    }

    public void setRightTextColor(int color) {
        rightButton.setTextColor(color);
    }

    public void setRightImageResource(int resId) {
        // Setting a resource also shows the image.
        rightImage.setImageResource(resId);
        rightImage.setVisibility(VISIBLE);
    }

    /**
     * An empty URL hides the right image.
     */
    public void setRightImageUrl(String url) {
        // An empty URL hides the image without loading; otherwise the image is shown before the
        // load starts.
        if (StringUtils.isEmpty(url)) {
            rightImage.setVisibility(GONE);
        } else {
            rightImage.setVisibility(VISIBLE);
            rightImage.loadImage(url);
        }
    }

    public void setAvatar(String url, int placeholderRes) {
        // Shows the image whatever the URL, with the placeholder given to the loader.
        rightImage.setVisibility(VISIBLE);
        rightImage.loadImage(url, placeholderRes);
    }

    // ---- visibilities ----

    /**
     * The left and the right button's visibility (View.VISIBLE, INVISIBLE or GONE).
     */
    public void setButtonVisibility(int left, int right) {
        leftButton.setVisibility(left);
        rightButton.setVisibility(right);
        // The right image only follows a hiding value: VISIBLE leaves it as it was, so an image
        // never set stays hidden. For example (GONE, INVISIBLE) hides the back button and frees
        // its space, and hides the right text and image while keeping their space.
        if (right != VISIBLE) {
            rightImage.setVisibility(right);
        }
    }

    public void setButtonsVisibility(int left, int right) {
        setButtonVisibility(left, right);
    }

    public void setLeftRightVisibility(int left, int right) {
        setButtonVisibility(left, right);
    }

    public void setHeaderButtonVisibility(int left, int right) {
        setButtonVisibility(left, right);
    }

    public void setItemsVisibility(int left, int right) {
        setButtonVisibility(left, right);
    }

    public void setItemVisibility(int left, int right) {
        setButtonVisibility(left, right);
    }

    public void setImageVisibility(int left, int right) {
        setButtonVisibility(left, right);
    }

    public void setLeftButtonVisibility(int left, int right) {
        setButtonVisibility(left, right);
    }

    public void setButtons(int left, int right) {
        setButtonVisibility(left, right);
    }

    public void setHeaderStyle(int left, int right) {
        setButtonVisibility(left, right);
    }

    public void setStyle(int left, int right) {
        setButtonVisibility(left, right);
    }

    public void setLeftVisibility(int visibility) {
        leftButton.setVisibility(visibility);
    }

    public void setBackEnabled(boolean enabled) {
        // Unlike setLeftVisibility, this only chooses between VISIBLE and INVISIBLE, never GONE.
        leftButton.setVisibility(enabled ? VISIBLE : INVISIBLE);
    }

    public void setRightVisibility(int visibility) {
        // Affects the right text only; the right image keeps its visibility.
        rightButton.setVisibility(visibility);
    }

    public void setRightButtonVisibility(int visibility) {
        setRightVisibility(visibility);
    }

    public void setRightViewVisibility(int visibility) {
        setRightVisibility(visibility);
        // Same rule as setButtonVisibility: the image is hidden along with the text but not shown
        // by VISIBLE.
        rightImage.setVisibility(visibility == VISIBLE ? rightImage.getVisibility() : visibility);
    }

    public void setMenuVisibility(int visibility) {
        // Like setRightVisibility, this changes only the right text, not the image.
        setRightVisibility(visibility);
    }

    public void setRightImageVisibility(int visibility) {
        // Sets the image alone, so it can show an image while the right text stays hidden.
        rightImage.setVisibility(visibility);
    }

    public void setRedPointVisibility(int visibility) {
        // Takes a View visibility value; showNewMark below offers the same as a boolean, hiding
        // with GONE.
        redPoint.setVisibility(visibility);
    }

    public void showNewMark(boolean show) {
        redPoint.setVisibility(show ? VISIBLE : GONE);
    }

    public void setCloseButtonVisibility(int visibility) {
        // The close button starts GONE, so it appears only after a call here.
        closeButton.setVisibility(visibility);
    }

    public void setDividerVisibility(int visibility) {
        divider.setVisibility(visibility);
    }

    // ---- background ----

    public void setBackgroundColorRes(int resId) {
        // Takes a drawable or colour resource id, not a colour value; setBackgroundColor takes the
        // value.
        setBackgroundResource(resId);
    }

    public void setHeaderBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void setBackgroundRes(int resId) {
        setBackgroundResource(resId);
    }

    public View getHeaderLayout() {
        // The bar is its own layout, so callers get this view.
        return this;
    }

}
