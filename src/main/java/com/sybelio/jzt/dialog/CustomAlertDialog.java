/*
 * A two-button alert dialog that stores its title, message, button texts, listeners and styling in
 * fields and applies them only when onCreate inflates the layout. Setters called before the dialog
 * is shown are picked up by onCreate. After creation, only the title and message setters and
 * ellipsizeTitle change the visible views. The button handlers dismiss the dialog, unless keepOpen
 * is set, and then call the stored listener. The handlers read the listener fields when clicked,
 * so replacing a listener later still takes effect.
 */
package com.sybelio.jzt.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.log.Logger;
import com.sybelio.utils.StringUtils;
import com.sybelio.j.dialog.BaseDialog;
import com.sybelio.j.dialog.DialogPriority;

/**
 * CustomAlertDialog
 */
public class CustomAlertDialog extends BaseDialog {
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    private String negativeText;
    private String positiveText;
    private String title;
    private String message;
    private Drawable positiveBackground = null;
    private Drawable negativeBackground = null;
    /**
     * A size of 0 means "leave the layout's size". Any other value is applied in pixels
     * (COMPLEX_UNIT_PX) by onCreate.
     */
    private int positiveTextSize = 0;
    private int negativeTextSize = 0;
    private int titleTextSize = 0;
    private int messageTextSize = 0;

    private boolean cancelable;
    private boolean cancelOnTouchOutside = false;
    private Button negativeButton;
    private Button positiveButton;
    private TextView messageView;
    private TextView titleView;
    private View dividerView;
    /**
     * When true, both button handlers skip dismiss(), so the caller's listener decides when the
     * dialog closes.
     */
    private boolean keepOpen = false;

    /**
     * Empty or null okText and noText fall back to the base_pos/base_neg string resources. A null
     * title, message or listener is kept as null, and onCreate treats it as "hide that view".
     */
    public CustomAlertDialog(Context context, String title, String message,
                             DialogInterface.OnClickListener positiveListener,
                             DialogInterface.OnClickListener negativeListener, boolean cancelable, String okText, String noText,
                             DialogPriority priority) {
        super(context, priority);
        this.title = title;
        this.message = message;
        String pos = StringUtils.isEmpty(okText) ? context
                .getString(R.string.base_pos_button_text) : okText;
        String neg = StringUtils.isEmpty(noText) ? context
                .getString(R.string.base_neg_button_text) : noText;
        this.positiveText = pos;
        this.negativeText = neg;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
        this.cancelable = cancelable;
    }

    /**
     * Convenience form that uses the default button texts and LOW priority.
     */
    public CustomAlertDialog(Context context, String title, String message,
                             DialogInterface.OnClickListener positiveListener,
                             DialogInterface.OnClickListener negativeListener, boolean cancelable) {
        this(context, title, message, positiveListener, negativeListener, cancelable, null, null, DialogPriority.LOW);
    }

    /**
     * Backgrounds are read only in onCreate, so this must be called before the dialog is first
     * shown. A null drawable keeps the layout's background.
     */
    public void setButtonBackgrounds(Drawable positiveBackground,
                                     Drawable negativeBackground) {
        this.positiveBackground = positiveBackground;
        this.negativeBackground = negativeBackground;
    }

    /**
     * Can be set after creation, because the click handler reads the field at click time.
     */
    public void setPositiveListener(OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    /**
     * Whether the negative button is visible is decided once in onCreate. Setting a listener later
     * does not reveal a button that was hidden because the listener was null then.
     */
    public void setNegativeListener(OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    public String getNegativeText() {
        return negativeText;
    }

    /**
     * Stored text is applied to the button only in onCreate. A later call does not change an
     * existing button.
     */
    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    /**
     * Updates the live view if onCreate has already run. Otherwise the value is applied when the
     * dialog is created.
     */
    public void setTitleText(String title) {
        this.title = title;
        if (null != titleView)
            titleView.setText(title);
    }

    public void setMessageText(String message) {
        this.message = message;
        if (null != messageView)
            messageView.setText(message);
    }

    public String getTitleText() {
        return title;
    }

    public String getMessageText() {
        return message;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public DialogInterface.OnClickListener getPositiveListener() {
        return positiveListener;
    }

    public DialogInterface.OnClickListener getNegativeListener() {
        return negativeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.log("dialog factory", "on create custom alert dialog");

        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.update_alert_dialog);

        // Sets the window title, separate from the custom titleView below.
        super.setTitle(title);
        super.setCancelable(cancelable);

        positiveButton = (Button) this
                .findViewById(R.id.custom_alert_dialog_positive_button);
        negativeButton = (Button) this
                .findViewById(R.id.custom_alert_dialog_negative_button);
        if (positiveBackground != null) {
            positiveButton.setBackgroundDrawable(positiveBackground);
        }
        if (negativeBackground != null) {
            negativeButton.setBackgroundDrawable(negativeBackground);
        }

        messageView = (TextView) this
                .findViewById(R.id.custom_alert_dialog_msg_text);
        // An empty or null message hides its view instead of showing a blank line.
        if (StringUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
        }
        // Lets a long message scroll inside its TextView.
        messageView.setMovementMethod(ScrollingMovementMethod
                .getInstance());
        titleView = (TextView) this.findViewById(R.id.alert_title_text);
        if (StringUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        // Dismissal happens before the listener call. A listener that wants to keep or re-show the
        // dialog needs keepOpen set.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!keepOpen) {
                    dismiss();
                }
                if (positiveListener != null) {
                    positiveListener.onClick(CustomAlertDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });

        // With no negative listener the button is hidden, giving a single-button dialog. Its text
        // is still set below, which does no harm.
        if (null == negativeListener) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!keepOpen) {
                        dismiss();
                    }
                    if (negativeListener != null) {
                        negativeListener.onClick(CustomAlertDialog.this, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
        }
        positiveButton.setText(positiveText);
        negativeButton.setText(negativeText);
        dividerView = findViewById(R.id.view_line);
        // The divider between title and message appears only when both are non-empty. For example,
        // a title with no message leaves only the title and hides the line.
        if (dividerView != null) {
            if (StringUtils.isEmpty(title)
                    || StringUtils.isEmpty(message)) {
                dividerView.setVisibility(View.GONE);
            }
        }
        if (positiveTextSize != 0 && positiveButton != null) {
            positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    positiveTextSize);
        }
        if (negativeTextSize != 0 && negativeButton != null) {
            negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    negativeTextSize);
        }
        if (titleTextSize != 0 && titleView != null) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }
        if (messageTextSize != 0 && messageView != null) {
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    messageTextSize);
        }
    }

    /**
     * 设置相应的text size
     *
     * @param positiveTextSize 确定按钮text size
     */
    public void setPositiveTextSize(int positiveTextSize) {
        this.positiveTextSize = positiveTextSize;
    }

    /**
     * 设置相应的text size
     *
     * @param negativeTextSize 取消按钮text size
     */
    public void setNegativeTextSize(int negativeTextSize) {
        this.negativeTextSize = negativeTextSize;
    }

    /**
     * 设置相应的text size
     *
     * @param titleTextSize 标题text size
     */
    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    /**
     * 设置相应的text size
     *
     * @param messageTextSize 内容text size
     */
    public void setMessageTextSize(int messageTextSize) {
        this.messageTextSize = messageTextSize;
    }

    /**
     * Also records the flag in a field, while the actual behaviour is handed straight to the
     * platform dialog.
     */
    public void setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        super.setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    public TextView getMessageView() {
        return messageView;
    }

    public boolean isKeepOpen() {
        return keepOpen;
    }

    public void setKeepOpen(boolean keepOpen) {
        this.keepOpen = keepOpen;
    }

    /**
     * Does nothing before onCreate, because titleView is still null then. Call it after the dialog
     * has been shown.
     */
    public void ellipsizeTitle() {
        if (null != titleView) {
            titleView.setSingleLine(true);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
        }

    }

}
