/*
 * List row for an announcement. setData picks the icon, sets the text and formats the timestamp,
 * and small setters expose the row's click listener, divider and own visibility.
 */
package com.sybelio.jzt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.util.TimeUtils;

public class AnnouncementItemView extends LinearLayout {

    private ImageView notifyIcon;

    private TextView contentText;

    private TextView timeText;

    private View divider;

    public AnnouncementItemView(Context context) {
        super(context, null);
    }

    public AnnouncementItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        notifyIcon = (ImageView) findViewById(R.id.announcement_notify);
        contentText = (TextView) findViewById(R.id.announcement_notify_content);
        timeText = (TextView) findViewById(R.id.announcement_notify_time);
        divider = findViewById(R.id.announcement_divider);
    }

    public void setItemClickListener(OnClickListener listener) {
        // Registers the listener on the whole row, not on a child view.
        setOnClickListener(listener);
    }

    public void setData(int isDefault, String content, String time) {
        // Only 1 selects the default icon; any other value shows the hot icon.
        if (isDefault == 1) {
        	notifyIcon.setImageResource(R.drawable.acconcement_default);
        } else {
        	notifyIcon.setImageResource(R.drawable.acconcement_hot);
        }
        contentText.setText(content);
        // time must be a numeric string, because Long.parseLong throws NumberFormatException
        // otherwise.
        timeText.setText(TimeUtils.formatTime(Long.parseLong(time)));
    }

    public void setDividerVisibility(int visible) {
        // Takes a View visibility constant such as VISIBLE or GONE.
        divider.setVisibility(visible);
    }

    public void setItemVisibility(int visible) {
        setVisibility(visible);
    }
}
