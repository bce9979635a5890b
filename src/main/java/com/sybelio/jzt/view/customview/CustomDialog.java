/*
 * Stores the texts and listeners at construction and builds the view only in onCreate, through
 * applyLayout, which sets the chosen layout, fills the known view ids and wires the buttons. Views
 * are found by fixed ids, so a custom layout takes part only where it has those ids, and missing
 * ones are skipped. setLayout and setDialogAnimation take effect at the next applyLayout, so they
 * belong before show or need a later applyLayout call.
 */
package com.sybelio.jzt.view.customview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sybelio.j.dialog.BaseDialog;
import com.sybelio.jzt.R;
import com.sybelio.jzt.view.customview.anim.PointReadAnimation;
import com.sybelio.library.dialog.DialogCallbacks.ConfirmListener;
import com.sybelio.utils.StringUtils;

/**
 * The app's confirm dialog: a title, a message, a confirm and a cancel button (and a close button
 * where the layout has one), in the default layout or the one set. A button calls its listener
 * and closes the dialog (unless auto-dismiss is turned off). Empty texts keep the layout's own.
 */
public class CustomDialog extends BaseDialog {

    private final String title;
    private final String message;
    private final ConfirmListener confirmListener;
    private final ConfirmListener cancelListener;
    private String confirmText;
    private String cancelText;
    private int layout = R.layout.normal_alert_dialog;
    private boolean autoDismiss = true;
    private PointReadAnimation animation;
    /**
     * Null until applyLayout has run, and also null if the layout has no message id.
     */
    private TextView contentText;

    public CustomDialog(Context context, String title, String message, ConfirmListener confirmListener,
            ConfirmListener cancelListener, boolean canCancel) {
        // Empty button texts keep the labels the layout already has, because setText skips empty
        // text.
        this(context, title, message, confirmListener, cancelListener, canCancel, "", "");
    }

    public CustomDialog(Context context, String title, String message, ConfirmListener confirmListener,
            ConfirmListener cancelListener, boolean canCancel, String confirmText, String cancelText) {
        super(context);
        this.title = title;
        this.message = message;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        setCancelable(canCancel);
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public void setContentLayout(int layout) {
        setLayout(layout);
    }

    public void setConfirmButtonText(String text) {
        confirmText = text;
        // If the button is not found yet, the stored text is applied later by applyLayout.
        setText(R.id.custom_alert_dialog_positive_button, text);
    }

    public void setDismissible(boolean dismissible) {
        setCancelable(dismissible);
    }

    public void setCancelOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public void setDialogAnimation(PointReadAnimation animation) {
        this.animation = animation;
    }

    public void setAnimationStyle(int style) {
        if (getWindow() != null) {
            // Without a window nothing happens, and the style is not stored for later.
            getWindow().setWindowAnimations(style);
        }
    }

    /**
     * The message's text view, once the dialog is shown.
     */
    public TextView getContentTextView() {
        return contentText;
    }

    private void setText(int id, String text) {
        View view = findViewById(id);
        // Null or empty text, by StringUtils, and views that are not TextViews are skipped,
        // leaving the layout's own text.
        if (view instanceof TextView && !StringUtils.isEmpty(text)) {
            ((TextView) view).setText(text);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyLayout();
    }

    /**
     * Shows the set layout with the texts and buttons (again, when the layout changed after show).
     */
    public void applyLayout() {
        setContentView(layout);
        contentText = (TextView) findViewById(R.id.custom_alert_dialog_message);
        setText(R.id.custom_alert_dialog_title, title);
        setText(R.id.custom_alert_dialog_message, message);
        setText(R.id.custom_alert_dialog_positive_button, confirmText);
        setText(R.id.custom_alert_dialog_negative_button, cancelText);
        View title = findViewById(R.id.custom_alert_dialog_title);
        // The title view is hidden only when the title text is empty; the message has no such
        // rule.
        if (title != null && StringUtils.isEmpty(this.title)) {
            title.setVisibility(View.GONE);
        }
        bind(R.id.custom_alert_dialog_positive_button, confirmListener);
        bind(R.id.custom_alert_dialog_negative_button, cancelListener);
        // The close button shares the cancel listener, so closing counts as cancelling.
        bind(R.id.custom_alert_dialog_close_button, cancelListener);
        if (animation != null && getWindow() != null) {
            // The animation runs on the window's content view each time the layout is applied.
            animation.start(getWindow().findViewById(android.R.id.content));
        }
    }

    private void bind(int id, final ConfirmListener listener) {
        View button = findViewById(id);
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes before the listener. With autoDismiss off, the dialog stays open
                // until something else dismisses it.
                if (autoDismiss) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }
}
