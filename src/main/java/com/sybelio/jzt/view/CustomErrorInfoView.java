/*
 * Builds a centered cover of spinner, icon, message and retry button in code and shows one
 * arrangement of them per ErrorViewState. Every state change, including the alias setters, goes
 * through setState(ErrorViewState), which recomputes all visibilities from the state plus the
 * retry and loading switches. Changing a switch therefore re-runs it with the current state. The
 * message setters and the two-argument setState store the text before the state, and the retry
 * button forwards to a listener or to this view's own click.
 */
package com.sybelio.jzt.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sybelio.jzt.R;

/**
 * The loading / error cover of a screen's content. LOADING shows a spinner, ERROR an icon, the
 * message and a retry button, ONLY_HINT just the message, SUCCESS hides the cover. Retry calls
 * the retry listener, or this view's own click listener when none is set.
 */
public class CustomErrorInfoView extends LinearLayout {

    public enum ErrorViewState {
        LOADING, ERROR, SUCCESS, ONLY_HINT
    }

    private final ProgressBar progressBar;
    private final ImageView iconView;
    private final TextView messageView;
    private final Button retryButton;
    private ErrorViewState state = ErrorViewState.SUCCESS;
    private OnClickListener retryListener;
    private boolean retryEnabled = true;
    private boolean loadingEnabled = true;
    /**
     * Reapplied to the icon on every setState, so a resource set through setErrorIcon survives
     * later state changes.
     */
    private int errorIcon = R.drawable.custom_error_info_net_icon;

    public CustomErrorInfoView(Context context) {
        this(context, null);
    }

    public CustomErrorInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        progressBar = new ProgressBar(context);
        iconView = new ImageView(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(Color.parseColor("#666666"));
        retryButton = new Button(context);
        retryButton.setText(R.string.custom_error_retry);
        // -2 is WRAP_CONTENT for both sides of each child.
        addView(progressBar, new LayoutParams(-2, -2));
        addView(iconView, new LayoutParams(-2, -2));
        addView(messageView, new LayoutParams(-2, -2));
        addView(retryButton, new LayoutParams(-2, -2));
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    // The listener receives this cover, not the button, as the clicked view.
                    retryListener.onClick(CustomErrorInfoView.this);
                } else {
                    // With no retry listener, performClick runs the listener set through
                    // setOnClickListener on the cover itself.
                    performClick();
                }
            }
        });
        // Applies SUCCESS so a new cover starts hidden.
        setState(ErrorViewState.SUCCESS);
    }

    public void setState(ErrorViewState newState) {
        state = newState;
        boolean loading = newState == ErrorViewState.LOADING;
        boolean error = newState == ErrorViewState.ERROR;
        // Worked cases: SUCCESS hides the whole cover, and so does LOADING with loading disabled.
        // ERROR shows the icon, the message and, when retry is enabled, the button. ONLY_HINT
        // shows just the message.
        setVisibility(newState == ErrorViewState.SUCCESS || (loading && !loadingEnabled) ? GONE : VISIBLE);
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        iconView.setVisibility(error ? VISIBLE : GONE);
        iconView.setImageResource(errorIcon);
        messageView.setVisibility(error || newState == ErrorViewState.ONLY_HINT ? VISIBLE : GONE);
        retryButton.setVisibility(error && retryEnabled ? VISIBLE : GONE);
    }

    /**
     * The state with a message; an empty message on ERROR shows the default one.
     */
    public void setState(ErrorViewState newState, String message) {
        // Stored for any state, even SUCCESS or LOADING, where it stays hidden until an ERROR or
        // ONLY_HINT state shows it.
        setErrorMessage(message);
        setState(newState);
    }

    public void setStateWithMessage(ErrorViewState newState, String message) {
        setState(newState, message);
    }

    public void showState(ErrorViewState newState) {
        setState(newState);
    }

    public void setErrorState(ErrorViewState newState) {
        setState(newState);
    }

    public void setErrorInfo(ErrorViewState newState, String message) {
        setState(newState, message);
    }

    public ErrorViewState getState() {
        return state;
    }

    public ErrorViewState getViewState() {
        return state;
    }

    public void setViewState(ErrorViewState newState) {
        setState(newState);
    }

    /** Starts loading, or ends it (shown content); ending leaves an error or hint in place. */
    public void setLoading(boolean loading) {
        if (loading) {
            setState(ErrorViewState.LOADING);
        } else if (state == ErrorViewState.LOADING) {
            setState(ErrorViewState.SUCCESS);
        }
    }

    public void setForceLoading(boolean loading) {
        setLoading(loading);
    }

    /**
     * With loading disabled, the LOADING state hides the cover.
     */
    public void setLoadingEnabled(boolean enabled) {
        loadingEnabled = enabled;
        // Re-applies the current state so the switch takes effect at once, e.g. a cover already in
        // LOADING disappears when loading is disabled.
        setState(state);
    }

    public String getErrorMessage() {
        // Returns the shown text, which is the default message when an empty one was set.
        return messageView.getText().toString();
    }

    public void setErrorMessage(String message) {
        // null and "" both fall back to the string resource whatever the state; any other text is
        // shown as given.
        messageView.setText(message == null || message.length() == 0
                ? getContext().getString(R.string.custom_error_default_message) : message);
    }

    public int getErrorIcon() {
        return errorIcon;
    }

    public void setErrorIcon(int resId) {
        errorIcon = resId;
        // Sets the image now as well, so an icon already showing changes without a new setState.
        iconView.setImageResource(resId);
    }

    public void setIcon(int resId) {
        setErrorIcon(resId);
    }

    public void setErrorImage(int resId) {
        setErrorIcon(resId);
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        retryListener = listener;
    }

    public void setRetryClickListener(OnClickListener listener) {
        setOnRetryClickListener(listener);
    }

    public void setOnRetryListener(OnClickListener listener) {
        setOnRetryClickListener(listener);
    }

    public void setRetryListener(OnClickListener listener) {
        setOnRetryClickListener(listener);
    }

    public void setRetryEnabled(boolean enabled) {
        retryEnabled = enabled;
        // Re-runs setState so a cover showing ERROR gains or loses its button immediately.
        setState(state);
    }

    public void setRetryButtonVisible(boolean visible) {
        setRetryEnabled(visible);
    }

    public void setRetryVisible(boolean visible) {
        setRetryEnabled(visible);
    }

    public void setRefreshButtonVisible(boolean visible) {
        setRetryEnabled(visible);
    }

    /**
     * Full screen covers take clicks so that nothing below reacts while it shows.
     */
    public void setFullScreen(boolean fullScreen) {
        setClickable(fullScreen);
    }

    public void setContentOffset(int left, int top) {
        // Only left and top change; the current right and bottom padding are kept, e.g. after (16,
        // 48) a right padding of 8 is still 8.
        setPadding(left, top, getPaddingRight(), getPaddingBottom());
    }
}
