/*
 * Sets click handlers on the chat and rank tabs after inflation. A click on the other tab selects
 * it and then passes its index to the listener's removeRemoteVideo, while calling selectTab from
 * code changes only the selection.
 */
package com.sybelio.library.live_module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.library.live_module.R;

/** The two lower tabs of the room: chat (0) and rank (1). */
public class LiveCommonTab2View extends LinearLayout {

    public interface TabListener extends TabChangeListener {
    }

    private TabListener listener;
    private TextView[] tabs;
    /**
     * Starts at 0, though no tab shows as selected until selectTab runs.
     */
    private int selected;

    public LiveCommonTab2View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both ids must be in the inflated layout, because the click setup below uses each of
        // them.
        tabs = new TextView[]{(TextView) findViewById(R.id.live_tab_chat), (TextView) findViewById(R.id.live_tab_rank)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the tab that is already selected does nothing and calls no
                    // listener.
                    if (index == selected) return;
                    selectTab(index);
                    if (listener != null) listener.removeRemoteVideo(index);
                }
            });
        }
    }

    public void setTabListener(TabListener listener) {
        this.listener = listener;
    }

    public void selectTab(int index) {
        selected = index;
        for (int i = 0; i < tabs.length; i++) tabs[i].setSelected(i == index);
    }

    public int getSelectedTab() {
        return selected;
    }
}
