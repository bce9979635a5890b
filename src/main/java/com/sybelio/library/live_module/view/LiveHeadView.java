/*
 * Head bar that reports its back click to the room through HeadListener and shows the course name
 * given by setCourseName.
 */
package com.sybelio.library.live_module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.live_module.R;

/** The room's head bar over the slides: back and the course name. */
public class LiveHeadView extends RelativeLayout {

    /** position 0: the back button. */
    public interface HeadListener {
        void renderRemoteVideo(int position);
    }

    private HeadListener listener;
    private TextView courseName;

    public LiveHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        courseName = (TextView) findViewById(R.id.live_head_course_name);
        findViewById(R.id.live_head_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the back click does nothing; otherwise it always reports
                // position 0.
                if (listener != null) listener.renderRemoteVideo(0);
            }
        });
    }

    public void setHeadListener(HeadListener listener) {
        this.listener = listener;
    }

    public void setCourseName(String name) {
        // courseName is found in onFinishInflate, so calling this before inflation finishes throws
        // NullPointerException.
        courseName.setText(name);
    }
}
