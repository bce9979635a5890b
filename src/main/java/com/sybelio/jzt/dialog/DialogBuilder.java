/*
 * An AlertDialog.Builder whose setters only record the title, message, button texts and listeners
 * instead of configuring the platform builder. create() turns these values into a
 * CustomAlertDialog. Code that expects a standard AlertDialog.Builder therefore gets this app's
 * dialog. Only the overridden setters are captured, so any other builder option never reaches the
 * dialog.
 */
package com.sybelio.jzt.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.sybelio.j.dialog.DialogPriority;

public class DialogBuilder extends AlertDialog.Builder {

    private CharSequence title;

    private CharSequence message;

    private CharSequence positiveText;

    private CharSequence negativeText;

    private DialogInterface.OnClickListener positiveListener;

    private DialogInterface.OnClickListener negativeListener;

    /**
     * Kept so that create() can hand the same context to CustomAlertDialog.
     */
    private Context context;

    /**
     * Creates a builder for an alert dialog that uses the default alert dialog
     * theme.
     *
     * @param context The parent context.
     */
    public DialogBuilder(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public AlertDialog.Builder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    @Override
    public AlertDialog.Builder setTitle(int titleId) {
        // The resource id is resolved to a string immediately, so the builder stores text only.
        this.title = getContext().getResources().getString(titleId);
        return this;
    }

    @Override
    public AlertDialog.Builder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    @Override
    public AlertDialog.Builder setMessage(int messageId) {
        this.message = getContext().getResources().getString(messageId);
        return this;
    }

    /**
     * A later call replaces both the text and the listener. Passing a null listener makes
     * CustomAlertDialog show the positive button without a callback.
     */
    @Override
    public AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    @Override
    public AlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        this.positiveText = getContext().getResources().getString(textId);
        this.positiveListener = listener;
        return this;
    }

    /**
     * A null listener here means the negative button will be hidden in the created dialog.
     */
    @Override
    public AlertDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    @Override
    public AlertDialog.Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        this.negativeText = getContext().getResources().getString(textId);
        this.negativeListener = listener;
        return this;
    }

    @Override
    public AlertDialog create() {
        // The dialog is always non-cancelable and uses HIGHEST priority. toText turns each
        // CharSequence into plain text, so any styling spans are dropped; unset values stay null.
        return new CustomAlertDialog(this.context, toText(title),
                toText(message), positiveListener, negativeListener, false, toText(positiveText),
                toText(negativeText), DialogPriority.HIGHEST);
    }

    /**
     * Keeps null as null, so CustomAlertDialog can fall back to default button text or hide empty
     * views.
     */
    private static String toText(CharSequence text) {
        return text == null ? null : text.toString();
    }

}
