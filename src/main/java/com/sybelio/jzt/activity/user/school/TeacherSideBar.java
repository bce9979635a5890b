/*
 * Draws the 27 index letters in equal horizontal bands down the view's height. Each touch is
 * mapped to the band under the finger, and that band's letter goes to the one listener set after
 * construction. Drawing and touch handling both divide the height by the letter count, so the
 * letter drawn in a band is the one a touch there reports.
 */
package com.sybelio.jzt.activity.user.school;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** The A-Z (and #) index beside a sorted list: touching a letter tells the listener. */
public class TeacherSideBar extends View {

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener listener;

    public TeacherSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 is multiplied by the screen density, so the text is 12dp on any screen.
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // Each letter's baseline sits at the bottom of its band. With a height of 540, each of
            // the 27 bands is 20px, so "A" sits on y=20 and "#" on y=540.
            canvas.drawText(LETTERS[i], getWidth() / 2f, step * (i + 1), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a height of 540, y=45 gives 45/540*27=2.25, truncated to 2, which is "C". A finger
        // below the view gives 27 or more, and the check below drops it. The cast truncates toward
        // zero, so a y just above the top still gives 0.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (listener != null && index >= 0 && index < LETTERS.length) {
            listener.onLetterChanged(LETTERS[index]);
        }
        // Returning true for every event, down included, keeps the gesture's move events coming,
        // so a drag reports each letter passed. The listener runs on every event, so the same
        // letter can be reported several times.
        return true;
    }
}
