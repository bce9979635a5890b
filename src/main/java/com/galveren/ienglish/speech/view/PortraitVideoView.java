package com.galveren.ienglish.speech.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** The dialogue's video in the upper part of a portrait screen: a VideoView as wide as the screen, in the video's own proportions. */
public class PortraitVideoView extends VideoView {
    public PortraitVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = getMeasuredHeight();
        setMeasuredDimension(width, height > 0 ? height : width * 9 / 16);
    }
}
