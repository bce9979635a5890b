/*
 * Builds the two start-up dialogs from inflated layouts and hands each to the shared show step.
 * That step sets the content, ignores outside taps and posts EVENT_POPUP_CLOSED from the dismiss
 * listener. The event is sent on every dismiss, so the picture, the button, the close icon and
 * back all post it. A link opens after dismiss, and only when it is not empty.
 */
package com.sybelio.jzt.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sybelio.event.EventBus;
import com.sybelio.jzt.R;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.bean.HomeworkPopupInfo;
import com.sybelio.jzt.popup.PopupDataSource.PopupInfo;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.StringUtils;

/**
 * Shows the start-up popups. Closing one sends event 260001 (popup closed), which lets the main
 * screen show what waited behind it.
 */
public class PopupDialogHelper {

    public static final int EVENT_POPUP_CLOSED = 260001;

    public static Dialog showDialog(final Activity activity, final PopupInfo info) {
        final Dialog dialog = new Dialog(activity, R.style.define_dialog_style);
        View view = LayoutInflater.from(activity).inflate(R.layout.parent_popup_dialog, null);
        AutoDownloadImgView image = (AutoDownloadImgView) view.findViewById(R.id.parent_popup_image);
        // The second argument is the drawable used by default for the picture. The info must not
        // be null, since its fields are read without a check.
        image.setImageUrl(info.getImg_url(), R.drawable.parent_study_progress_default_img);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes before the link check, so the dialog closes whether or not there
                // is a link to open.
                dialog.dismiss();
                if (!StringUtils.isEmpty(info.getLink_url())) {
                    ParentNavigator.openWebViewByUrl(activity, info.getLink_url());
                }
            }
        });
        view.findViewById(R.id.parent_popup_close).setOnClickListener(dismiss(dialog));
        return show(dialog, view);
    }

    public static Dialog showHomeworkDialog(final Activity activity, final HomeworkPopupInfo info) {
        final Dialog dialog = new Dialog(activity, R.style.define_dialog_style);
        View view = LayoutInflater.from(activity).inflate(R.layout.parent_homework_popup_dialog, null);
        ((TextView) view.findViewById(R.id.parent_homework_popup_title)).setText(info.getTitle());
        ((TextView) view.findViewById(R.id.parent_homework_popup_content)).setText(info.getContent());
        view.findViewById(R.id.parent_homework_popup_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!StringUtils.isEmpty(info.getLink_url())) {
                    ParentNavigator.openWebViewByUrl(activity, info.getLink_url());
                }
            }
        });
        view.findViewById(R.id.parent_homework_popup_close).setOnClickListener(dismiss(dialog));
        return show(dialog, view);
    }

    /**
     * Each dialog gets a listener that only dismisses. The closed event still comes from the
     * dismiss listener set in show.
     */
    private static View.OnClickListener dismiss(final Dialog dialog) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
    }

    private static Dialog show(Dialog dialog, View view) {
        dialog.setContentView(view);
        // Taps outside the dialog are ignored, while the buttons and the back key still close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                EventBus.post(new EventBus.Event(EVENT_POPUP_CLOSED));
            }
        });
        dialog.show();
        return dialog;
    }
}
