/*
 * A record button view that switches between an idle look and a recording look. startRecording
 * shows a pulsing background and the stop hint, and stopRecording clears the pulse, hides the
 * background and shows the start hint. Each call sets every view it touches, so either one can
 * follow the other in any order.
 */
package com.sybelio.ai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.jzt.R;

public class AiRecordView extends RelativeLayout {
    private Animation recordingAnimation;
    private ImageView recordIcon;
    private ImageView recordBackground;
    private TextView operateDesc;

    public AiRecordView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and binds the three views that startRecording and
     * stopRecording use.
     */
    public AiRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ai_record_layout,this);
        recordIcon = (ImageView)findViewById(R.id.ai_record_img);
        recordBackground = (ImageView)findViewById(R.id.ai_record_bg);
        operateDesc = (TextView)findViewById(R.id.ai_operate_desc);
    }

    public void startRecording(){
        recordIcon.setImageResource(R.drawable.ai_recording);
        // The pulse animation is loaded on the first start and reused on every later start.
        if(recordingAnimation == null){
            recordingAnimation = AnimationUtils.loadAnimation(getContext(), com.sybelio.jzt.R.anim.ai_record_pulse);
        }
        recordBackground.setVisibility(View.VISIBLE);
        recordBackground.startAnimation(recordingAnimation);
        operateDesc.setText(getContext().getString(R.string.ai_click_stop));
    }

    public void stopRecording(){
        recordIcon.setImageResource(R.drawable.ai_record_nomal);
        // clearAnimation stops the pulse before the background is hidden, so the next start begins
        // the animation afresh.
        recordBackground.clearAnimation();
        recordBackground.setVisibility(View.GONE);
        // The hint text tells the user to tap to start, which is the reverse of the stop hint that
        // startRecording sets.
        operateDesc.setText(getContext().getString(R.string.ai_click_start));
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
