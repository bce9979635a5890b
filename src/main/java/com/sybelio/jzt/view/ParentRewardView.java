package com.sybelio.jzt.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The reward button of the study-progress header: its text names the rewards waiting, and it is
 * highlighted while there are some.
 */
public class ParentRewardView extends TextView {

    private static final int COLOR_HAS_REWARD = Color.parseColor("#FFFF8A00");
    private static final int COLOR_NO_REWARD = Color.parseColor("#FF9E9E9E");

    public ParentRewardView(Context context) {
        this(context, null);
    }

    public ParentRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setHasReward(false);
    }

    public void setRewardText(String text) {
        setText(text);
    }

    public String getRewardText() {
        return getText().toString();
    }

    public void setHasReward(boolean hasReward) {
        setSelected(hasReward);
        setBackgroundColor(hasReward ? COLOR_HAS_REWARD : COLOR_NO_REWARD);
    }
}
