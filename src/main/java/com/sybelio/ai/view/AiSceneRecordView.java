/*
 * A scene record control that switches between a start image with a visible hint and a recording
 * image with a frame animation. startRecording hides the start image and the hint and starts the
 * animation; stopRecording undoes each of those visibility changes and stops the animation. The
 * two methods touch the same four views, so either can follow the other.
 */
package com.sybelio.ai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.library.views.CustomAnimationList;

public class AiSceneRecordView extends RelativeLayout {
    private CustomAnimationList recordingAnim;
    private ImageView recordingImage;
    private ImageView startImage;
    private TextView operateDesc;

    public AiSceneRecordView(Context context) {
        super(context);
    }

    /**
     * The layout is inflated and the four views are bound only on this constructor path.
     */
    public AiSceneRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ai_scene_record_layout,this);
        recordingAnim = (CustomAnimationList) findViewById(R.id.ai_recording_anim);
        recordingImage = (ImageView)findViewById(R.id.ai_recording_img);
        startImage = (ImageView)findViewById(R.id.ai_record_start_img);
        operateDesc = (TextView)findViewById(R.id.ai_operate_desc);
    }

    public void startRecording(){
        startImage.setVisibility(View.GONE);
        recordingImage.setVisibility(View.VISIBLE);
        recordingAnim.setVisibility(View.VISIBLE);
        // The animation resource is set on each start, before start is called.
        recordingAnim.setImageResource(R.anim.ai_scene_recording_anim);
        recordingAnim.start();
        // The hint stays hidden while recording, though its text is still updated; stopRecording
        // shows it again with the record hint.
        operateDesc.setVisibility(View.GONE);
        operateDesc.setText(getContext().getString(R.string.ai_recording));
    }

    public void stopRecording(){
        startImage.setVisibility(View.VISIBLE);
        recordingImage.setVisibility(View.GONE);
        recordingAnim.setVisibility(View.GONE);
        // The animation view is hidden before it is stopped; on the next start, both its
        // visibility and its resource are set again.
        recordingAnim.stop();
        operateDesc.setVisibility(View.VISIBLE);
        operateDesc.setText(getContext().getString(R.string.ai_click_record));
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
