/*
 * Card view of the homework feed, inflated from layout XML. onFinishInflate looks up its child
 * views once, and bindData fills them from a feed item on each bind. The card and both buttons are
 * public fields for code outside the view to use. The bottom line and both buttons show only when
 * their text is non-empty, and this is set on every bind, so a reused card never keeps a button
 * from an earlier item.
 */
package com.sybelio.jzt.activity.hkdynamic.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.bean.ParentHomeworkDynInfo;

/**
 * One card of the homework feed: who sent it and when, its text, a reward button and a right
 * button (each shown when the card has its text), and its bottom line.
 */
public class ParentHkDynamicItemView extends LinearLayout {
    public View cardView;
    public TextView rewardButton;
    public TextView rightButton;
    private TextView publisher;
    private TextView date;
    private TextView content;
    private TextView bottom;

    public ParentHkDynamicItemView(Context context, AttributeSet attrs) {
        // Only the XML constructor exists, so the view is created by inflation, which also runs
        // onFinishInflate.
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The views are found only after inflation completes, so calling bindData before that
        // would hit null fields.
        cardView = findViewById(R.id.parent_hw_card);
        rewardButton = (TextView) findViewById(R.id.parent_hw_reward_button);
        rightButton = (TextView) findViewById(R.id.parent_hw_right_button);
        publisher = (TextView) findViewById(R.id.parent_hw_publisher);
        date = (TextView) findViewById(R.id.parent_hw_date);
        content = (TextView) findViewById(R.id.parent_hw_content);
        bottom = (TextView) findViewById(R.id.parent_hw_bottom_text);
    }

    /**
     * context and position are not used in this method.
     */
    public void bindData(ParentHomeworkDynInfo.ParentHwDynItem item, Context context, int position) {
        publisher.setText(item.publisher_name);
        date.setText(item.message_date);
        content.setText(item.content);
        bottom.setText(item.bottom_text);
        // TextUtils.isEmpty treats null and empty text alike, so the line is hidden in both cases.
        bottom.setVisibility(TextUtils.isEmpty(item.bottom_text) ? GONE : VISIBLE);
        show(rewardButton, item.reward_button_text);
        show(rightButton, item.button_text);
    }

    private static void show(TextView button, String text) {
        button.setText(text);
        button.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
