/*
 * A horizontal bar of icon, text and close mark built in code that reports taps through one
 * TipClickListener with a type code. setTipInfo fills the icon and the text. The close mark has
 * its own click listener, so a tap on it reports only TIP_CLOSE.
 */
package com.sybelio.jzt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.library.views.AutoDownloadImgView;

/**
 * A tip bar: an icon and a text. A tap on it reports TIP_OPEN (1), a tap on its close mark
 * TIP_CLOSE (3), which also hides the bar.
 */
public class ExtendView extends LinearLayout {
    public static final int TIP_OPEN = 1;
    public static final int TIP_CLOSE = 3;

    public interface TipClickListener {
        void onTipClick(int type);
    }

    private final AutoDownloadImgView icon;
    private final TextView content;
    private final TextView close;
    private TipClickListener tipClickListener;

    public ExtendView(Context context) {
        this(context, null);
    }

    public ExtendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 24 dp in pixels for both the icon and the close mark, e.g. 48 px at density 2.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        icon = new AutoDownloadImgView(context);
        addView(icon, new LayoutParams(size, size));
        content = new TextView(context);
        // Width 0 with weight 1 gives the text all the width left between the two fixed squares.
        addView(content, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        close = new TextView(context);
        close.setText("×");
        addView(close, new LayoutParams(size, size));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipClickListener != null) {
                    tipClickListener.onTipClick(TIP_OPEN);
                }
            }
        });
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden before the listener runs, so the listener can still show the bar again.
                setVisibility(GONE);
                if (tipClickListener != null) {
                    tipClickListener.onTipClick(TIP_CLOSE);
                }
            }
        });
    }

    public void setTipClickListener(TipClickListener listener) {
        this.tipClickListener = listener;
    }

    public void setTipInfo(String iconUrl, int defaultIconRes, String text) {
        // The bundled icon is set first and stays when the url is null or empty; with a url, the
        // remote image is requested after it.
        icon.setImageResource(defaultIconRes);
        if (iconUrl != null && !iconUrl.isEmpty()) {
            icon.setImageUrl(iconUrl);
        }
        content.setText(text);
    }
}
