package com.galveren.ienglish.speech.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A switch of three positions (0, 1, 2), shown as three marks with the chosen one filled. A tap
 * moves it to the next position (after 2 comes 0) and tells the listener; setNum only shows one.
 */
public class SwitchView extends TextView implements View.OnClickListener {
    public interface SwitchListener {
        void onSwitch(int whichOne);
    }

    private int num;
    private SwitchListener listener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(this);
        show();
    }

    public void setNum(int num) {
        this.num = num;
        show();
    }

    public int getNum() {
        return num;
    }

    public void setOnSwitchClickListener(SwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        setNum((num + 1) % 3);
        if (listener != null) {
            listener.onSwitch(num);
        }
    }

    private void show() {
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            marks.append(i == num ? '●' : '○');
        }
        setText(marks);
    }
}
