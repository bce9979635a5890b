/*
 * Shows a bar with the name of a playing sound and a stop button, and drives the shared
 * AudioPlayer. The page url, sound url and title are static, so every instance and any caller of
 * the static getters see the same track. play fills them and stop clears them. The keep-playing
 * flag is only stored and read here, through setKeepPlaying and isKeepPlaying.
 */
package com.sybelio.jzt.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.jzt.audio.AudioPlayer;

/**
 * The bar that shows the online audio a web page started (its name), with a stop button. What
 * plays, and from which page, is kept for the whole app.
 */
public class CommonServerPlayView extends LinearLayout {

    private static String sourcePageUrl;
    private static String playingUrl;
    private static String playingTitle;
    private static boolean keepPlaying;

    private final TextView nameText;

    public CommonServerPlayView(Context context) {
        this(context, null);
    }

    public CommonServerPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#FFF5E6"));
        // 8 dp turned into pixels by the screen density, e.g. density 3 gives 24 px on each side.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        nameText = new TextView(context);
        // Width 0 with weight 1 lets the name take all the space the stop button leaves; -2 is a
        // WRAP_CONTENT height.
        addView(nameText, new LayoutParams(0, -2, 1));
        TextView stopButton = new TextView(context);
        stopButton.setText("停止");
        stopButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared state first, then hides only this bar.
                stop();
                setVisibility(GONE);
            }
        });
        addView(stopButton);
    }

    /**
     * Shows the sound of the page and plays it (unless it already plays).
     */
    public void play(String h5Url, String name, String url) {
        sourcePageUrl = h5Url;
        playingTitle = name;
        playingUrl = url;
        nameText.setText(name);
        setVisibility(VISIBLE);
        AudioPlayer.getInstance().play(url);
    }

    public static void stop() {
        // The player is asked to stop only when a url was started; the fields are cleared either
        // way, so a second call just clears fields that are already empty.
        if (playingUrl != null) {
            AudioPlayer.getInstance().stop(playingUrl);
        }
        playingUrl = null;
        playingTitle = null;
        sourcePageUrl = null;
    }

    public static void stopPlay() {
        stop();
    }

    public static void setKeepPlaying(boolean keep) {
        keepPlaying = keep;
    }

    public static boolean isKeepPlaying() {
        return keepPlaying;
    }

    public static String getSourcePageUrl() {
        return sourcePageUrl;
    }

    public static String getPlayingUrl() {
        return playingUrl;
    }

    public static String getPlayingTitle() {
        return playingTitle;
    }
}
