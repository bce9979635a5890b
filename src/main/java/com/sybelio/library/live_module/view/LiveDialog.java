/*
 * Adapts LiveCommonDialog to an older API: each setter forwards to one base-class call, and a
 * DialogListener is wrapped into the base DialogClickListener so room code can keep its old
 * callback.
 */
package com.sybelio.library.live_module.view;

import android.app.Dialog;
import android.content.Context;

import com.sybelio.library.live.widget.common.LiveCommonDialog;

/**
 * The room's confirm dialog under its older names: LiveCommonDialog (title, message, confirm and
 * cancel buttons), answered through DialogListener; a dialog that is not dismissible keeps
 * showing on back.
 */
public class LiveDialog extends LiveCommonDialog {

    public interface DialogListener {
        void onDialogConfirm(Dialog dialog, boolean confirm);
    }

    public boolean dismissible = true;

    public LiveDialog(Context context) {
        super(context);
    }

    public LiveDialog(Context context, int style, String content, DialogListener listener) {
        super(context, style, content);
        setDialogListener(listener);
    }

    /**
     * A null listener clears the base click listener rather than wrapping null; otherwise the
     * button's submit flag is passed on unchanged as confirm.
     */
    public void setDialogListener(final DialogListener listener) {
        setDialogClickListener(listener == null ? null : new DialogClickListener() {
            @Override
            public void onDialogButtonClick(Dialog dialog, boolean submit) {
                listener.onDialogConfirm(dialog, submit);
            }
        });
    }

    public void setTitle(String title) {
        setTitleText(title);
    }

    public void setMessage(String message) {
        setContent(message);
    }

    public void setConfirmText(String text) {
        setSubmitText(text);
    }

    public void setButtonsVisibility(int confirmVisibility, int cancelVisibility) {
        setButtonVisibility(confirmVisibility, cancelVisibility);
    }

    /**
     * The public field mirrors the value given to setCancelable, so callers can read the state
     * back from this object.
     */
    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
        setCancelable(dismissible);
    }
}
