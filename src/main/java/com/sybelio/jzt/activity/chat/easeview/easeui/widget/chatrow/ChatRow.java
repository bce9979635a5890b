/*
 * Base of a chat list row. The constructor has the subclass inflate its layout into this vertical
 * LinearLayout, looks up the shared views by id and then lets the subclass find its own views. The
 * adapter calls setUpView on each bind: it fills the time and nick, wires the bubble and status
 * clicks to the current listener, then calls onSetUpView. Subclasses call handleSendMessage, which
 * registers a status callback on the message. When the send succeeds or fails, that callback moves
 * to the UI thread, and onUpdateView redraws the list through the adapter.
 */
package com.sybelio.jzt.activity.chat.easeview.easeui.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;
import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.chat.easeview.easeui.util.EaseUserHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One message of the chat list. The subclass inflates its layout (which holds the common views:
 * timestamp, iv_userhead, tv_userid, bubble, progress_bar, msg_status, percentage) and fills it;
 * this base shows the time, the sender and the send state, and hands bubble taps to the list's
 * listener.
 */
public abstract class ChatRow extends LinearLayout {

    /** Hears taps on a row: onBubbleClick returns true when it handled the tap. */
    public interface MessageListItemClickListener {
        /**
         * Returning false lets the row run its own onBubbleClick.
         */
        boolean onBubbleClick(EMMessage message);

        /**
         * Called from a tap on the status icon, which handleSendMessage shows for created and
         * failed messages.
         */
        void onResendClick(EMMessage message);

        /**
         * The long-click handler consumes the event whether or not a listener is set.
         */
        void onBubbleLongClick(EMMessage message);
    }

    /**
     * Must be an Activity, because updateView casts it in order to run on the UI thread.
     */
    protected final Context context;
    protected final LayoutInflater inflater;
    protected EMMessage message;
    protected int position;
    /**
     * Used only by onUpdateView to redraw the list.
     */
    protected BaseAdapter adapter;
    protected TextView timeStampView;
    protected ImageView userAvatarView;
    protected View bubbleLayout;
    protected TextView usernickView;
    protected ProgressBar progressBar;
    protected ImageView statusView;
    protected TextView percentageView;
    protected MessageListItemClickListener itemClickListener;

    public ChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        setOrientation(VERTICAL);
        // Subclass methods called here run before the subclass's own field initializers, so they
        // may use only what the base has already set (inflater, message). A subclass view field
        // with an initializer would be reset after onFindViewById.
        onInflatView();
        // Each lookup returns null when the subclass layout has no view with that id; setUpView
        // and handleSendMessage check for this.
        timeStampView = (TextView) findViewById(R.id.timestamp);
        userAvatarView = (ImageView) findViewById(R.id.iv_userhead);
        bubbleLayout = findViewById(R.id.bubble);
        usernickView = (TextView) findViewById(R.id.tv_userid);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        statusView = (ImageView) findViewById(R.id.msg_status);
        percentageView = (TextView) findViewById(R.id.percentage);
        // Runs after the shared views are found, so a subclass can rely on them.
        onFindViewById();
    }

    /** Shows the message at the position of the list. */
    public void setUpView(EMMessage message, int position, MessageListItemClickListener itemClickListener) {
        // The adapter reuses rows, so the message, position and listener are replaced on every
        // bind. The click handlers read these fields when the click happens, so they always see
        // the current message.
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        if (timeStampView != null) {
            // Two-digit month and day, then the 24-hour time of the message; a new formatter is
            // built on each bind.
            timeStampView.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(message.getMsgTime())));
        }
        if (usernickView != null) {
            usernickView.setText(EaseUserHelper.getUserInfo(message.getFrom()).getNick());
        }
        if (bubbleLayout != null) {
            bubbleLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list's listener handles the tap first. The row's own handler runs when
                    // no listener is set or when the listener returns false.
                    if (ChatRow.this.itemClickListener == null || !ChatRow.this.itemClickListener.onBubbleClick(ChatRow.this.message)) {
                        onBubbleClick();
                    }
                }
            });
            bubbleLayout.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (ChatRow.this.itemClickListener != null) ChatRow.this.itemClickListener.onBubbleLongClick(ChatRow.this.message);
                    return true;
                }
            });
        }
        if (statusView != null) {
            statusView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ChatRow.this.itemClickListener != null) ChatRow.this.itemClickListener.onResendClick(ChatRow.this.message);
                }
            });
        }
        // Called last, so subclasses see the new message and listener.
        onSetUpView();
    }

    /** The send state of a sent message: spinner while in progress, the status icon when created or failed. */
    protected void handleSendMessage() {
        // Only sent messages have a send state; received rows keep the visibility their layout
        // gives these views.
        if (message.direct() != EMMessage.Direct.SEND) {
            return;
        }
        // Registered again on each bind, so the callback always refers to the row's current
        // message.
        setMessageSendCallback();
        EMMessage.Status status = message.status();
        if (progressBar != null) progressBar.setVisibility(status == EMMessage.Status.INPROGRESS ? VISIBLE : GONE);
        if (statusView != null) {
            // The icon shows both for messages not yet sent (CREATE) and for failed ones; tapping
            // it goes to onResendClick. Any other status hides both the spinner and the icon.
            statusView.setVisibility(status == EMMessage.Status.CREATE || status == EMMessage.Status.FAIL ? VISIBLE : GONE);
        }
        // This class keeps the percentage hidden, and onProgress below does not update it.
        if (percentageView != null) percentageView.setVisibility(GONE);
    }

    /** Updates the row when the send finishes. */
    protected void setMessageSendCallback() {
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                // Success and error both just redraw; the next bind reads the new status from the
                // message.
                updateView();
            }

            @Override
            public void onError(int code, String error) {
                updateView();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /** A received file's content comes with the message here: nothing is downloaded later. */
    protected void setMessageReceiveCallback() {
    }

    /**
     * Moves the refresh onto the UI thread, where the adapter has to be notified.
     */
    private void updateView() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onUpdateView();
            }
        });
    }

    protected abstract void onInflatView();

    protected abstract void onFindViewById();

    protected abstract void onSetUpView();

    protected void onUpdateView() {
        // Redraws the whole list rather than this row alone. The adapter's next bind calls
        // setUpView again, which shows the new status.
        adapter.notifyDataSetChanged();
    }

    protected abstract void onBubbleClick();
}
