package com.sybelio.jzt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.sybelio.jzt.R;

/**
 * An on/off switch of the settings: shows the open or closed icon; a tap turns it over and tells
 * the listener the new state (1 on, 0 off). setSwitchOn sets the state without telling.
 */
public class SwitchView extends ImageView implements View.OnClickListener {

    /** Told when a tap turned the switch. */
    public interface SwitchStateListener {
        void onSwitchStateChanged(SwitchView switchView, int switchState);
    }

    private boolean on;
    private SwitchStateListener listener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        setSwitchOn(false);
    }

    public void setSwitchOn(boolean on) {
        this.on = on;
        setImageResource(on ? R.drawable.ease_open_icon : R.drawable.ease_close_icon);
    }

    public void setSwitchStateListener(SwitchStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        setSwitchOn(!on);
        if (listener != null) {
            listener.onSwitchStateChanged(this, on ? 1 : 0);
        }
    }
}
