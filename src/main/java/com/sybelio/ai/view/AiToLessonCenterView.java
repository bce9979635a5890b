/*
 * Inflates the lesson center layout into this LinearLayout and binds its single button in the
 * two-argument constructor.
 */
package com.sybelio.ai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sybelio.jzt.R;

public class AiToLessonCenterView extends LinearLayout {
    private Button lessonCenterButton;
    /**
     * The layout is inflated, and the button is bound and given its listener, only here; the
     * one-argument constructor inflates nothing.
     */
    public AiToLessonCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ai_to_lesson_center_layout, this);
        lessonCenterButton = (Button)findViewById(R.id.ai_to_lesson_center);
        lessonCenterButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
    public AiToLessonCenterView(Context context) {
        super(context);
    }
}
