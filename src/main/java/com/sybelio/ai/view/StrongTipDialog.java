/*
 * A tip dialog with an optional title, content, button text and mascot image, plus an action
 * button that stays unclickable until enableActionButton runs. show plays the clip for audioKey
 * and enables the button at once only when play returns false; otherwise a caller must enable it.
 * hide and cancel both stop that clip, and hide dismisses rather than hiding.
 */
package com.sybelio.ai.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.j.dialog.BaseDialog;
import com.sybelio.jzt.R;
import com.sybelio.jzt.audio.AudioPlayer;

public class StrongTipDialog extends BaseDialog {

    public StrongTipDialog(@NonNull Context context, String title, String content, String audioKey, String buttonText, Integer mascotRes, View.OnClickListener listener) {
        super(context);
        this.title = title;
        this.content = content;
        this.audioKey = audioKey;
        this.buttonText = buttonText;
        this.mascotRes = mascotRes;
        this.actionListener = listener;
    }

    /**
     * All fields stay null, so the title is hidden and the layout's own texts and image remain.
     */
    public StrongTipDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_dialog_strong_tip_layout);
        setCanceledOnTouchOutside(false);
        actionButton = (Button) findViewById(R.id.ai_dialog_tip_btn);
        titleView = (TextView) findViewById(R.id.ai_tip_title);
        contentView = (TextView) findViewById(R.id.ai_tip_content);
        mascotView = (ImageView) findViewById(R.id.ai_tip_mascot);
        bindViews();
    }

    /**
     * An empty title hides the title view, while empty content or button text keeps the layout
     * defaults.
     */
    public void bindViews() {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        if (!TextUtils.isEmpty(buttonText)) {
            actionButton.setText(buttonText);
        }
        if (mascotRes != null) {
            mascotView.setImageResource(mascotRes);
        }
        if (actionListener != null) {
            actionButton.setOnClickListener(actionListener);
        }
        // This must come after setOnClickListener, because setting a click listener makes the view
        // clickable again.
        actionButton.setClickable(false);
    }

    @Override
    public void show() {
        super.show();
        // without audio to play, the button is enabled right away
        if (!AudioPlayer.getInstance().play(audioKey)) {
            enableActionButton();
        }
    }

    /**
     * Dismisses instead of merely hiding, then stops the clip even if the dialog was not showing.
     */
    @Override
    public void hide() {
        if (isShowing()) {
            super.dismiss();
        }
        AudioPlayer.getInstance().stop(audioKey);
    }

    @Override
    public void cancel() {
        super.cancel();
        AudioPlayer.getInstance().stop(audioKey);
    }

    public void enableActionButton() {
        actionButton.setBackgroundResource(R.drawable.ai_yellow_corner_15_rectangle);
        actionButton.setClickable(true);
    }

    private String title, content, audioKey, buttonText;
    private Integer mascotRes;
    private View.OnClickListener actionListener;
    private Button actionButton;
    private TextView titleView, contentView;
    private ImageView mascotView;
}
