/*
 * Shows a questionnaire broadcast in a dialog that cannot be cancelled and that hosts a web view
 * with JavaScript enabled, picking a portrait or landscape layout from the shared layout data.
 * showQuestionnaire first tears down any previous dialog and presenter, then builds new ones,
 * loads the questionnaire URL and turns on touch interception. dismissDialog is reached from the
 * close icon, from unregister and from each new broadcast; it releases both and turns interception
 * off, so at most one questionnaire is live at a time.
 */
package com.sybelio.library.live.widget.tips.questionnaire;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.sybelio.library.live.R;
import com.sybelio.library.live.model2.Orientation;
import com.sybelio.library.live.presenter.QuestionnairePresenter;
import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.library.live.widget.tips.BaseTipsObserver;
import com.sybelio.library.live.widget.webkit.LiveWebView;

/**
 * 问卷小贴士
 */
public class QuestionnaireTip extends BaseTipsObserver {

    private QuestionnairePresenter surveyHelper;
    private AlertDialog dialog;

    public QuestionnaireTip(ViewGroup container) {
        super(container);
    }

    @Override
    public void unregister() {
        super.unregister();
        dismissDialog();
    }

    public void showQuestionnaire(ResponseMessage.QuestionnaireBroadcast broadcast) {

        // dismissDialog nulls the dialog field, so the check below always builds a fresh dialog;
        // skipping this step would leave the previous presenter unreleased.
        dismissDialog();
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity, R.style.dialog).create();
            dialog.setCancelable(false);
        }

        int layoutResId;
        if (layoutData.getOrientation() == Orientation.PORTRAIT)
            layoutResId = R.layout.survey_dialog_vertical;
        else
            layoutResId = R.layout.survey_dialog_horizontal;
        View v = View.inflate(activity, layoutResId, null);

        LiveWebView webview = (LiveWebView) v.findViewById(R.id.survey_webview);
        WebSettings set = webview.getSettings();
        set.setJavaScriptEnabled(true);

        v.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        surveyHelper = new QuestionnairePresenter(webview, activity, broadcast);
        // The view is set after show(), once the dialog's window exists, so the custom layout
        // replaces the dialog's default content.
        dialog.show();
        dialog.setContentView(v);
        webview.loadUrl(broadcast.questionnaire_url);
        setTouchIntercept(true);
    }

    /**
     * Can be called repeatedly: each part is released only if present, while touch interception is
     * cleared on every call, even when nothing was showing.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (surveyHelper != null) {
            surveyHelper.release();
            surveyHelper = null;
        }
        setTouchIntercept(false);
    }
}
