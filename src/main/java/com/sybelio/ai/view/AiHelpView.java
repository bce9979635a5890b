/*
 * A help card that shows a title with Chinese and English text and plays one audio clip for them.
 * setData must come after inflation, since onFinishInflate looks up the child views that setData
 * writes into. show makes the card visible and plays the clip, tapping the card plays it again,
 * and the close button hides the card and then calls the CloseListener. Both taps log an analytics
 * event whose name is chosen by pageType, carrying the two tracking values passed to setData.
 */
package com.sybelio.ai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.audio.AudioManager;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.library.views.CustomAnimationList;

public class AiHelpView extends RelativeLayout {
    public static final int MODE_MAIN = 0;
    public static final int MODE_TASK = 1;
    private String title;
    private String cnText;
    private String enText;
    private String audioUrl;
    private TextView titleView;
    private TextView cnTextView;
    private TextView enTextView;
    private CustomAnimationList soundAnimation;
    private CloseListener closeListener;
    /**
     * Compared with MODE_MAIN and MODE_TASK when logging taps; any other value sends no event at
     * all.
     */
    private int pageType;
    private String trackParam1;
    private String trackParam2;
    private String extraText;

    public AiHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AiHelpView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.ai_help_title);
        cnTextView = (TextView) findViewById(R.id.ai_help_cn);
        enTextView = (TextView) findViewById(R.id.ai_help_en);
        soundAnimation = (CustomAnimationList) findViewById(R.id.ai_help_laba);
        // The whole card acts as the play button: each tap stops current audio and starts the clip
        // given to setData again.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio();
                if (pageType == MODE_MAIN) {
                    StatisticsLogger.logEvent("m_yHlg90Q3", "dialogue_mainpage_helpcard_playbutton_click", new String[]{trackParam1, trackParam2});
                } else if (pageType == MODE_TASK) {
                    StatisticsLogger.logEvent("m_yHlg90Q3", "task_NPCpage_helpcard_playbutton_click", new String[]{trackParam1, trackParam2});
                }
            }
        });
        findViewById(R.id.ai_help_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides through setVisibility directly rather than hide(), so stopAudio is not
                // called on this path; the listener is told only after the event is logged.
                setVisibility(GONE);
                if (pageType == MODE_MAIN) {
                    StatisticsLogger.logEvent("m_yHlg90Q3", "dialogue_mainpage_helpcard_closebutton_click", new String[]{trackParam1, trackParam2});
                } else if (pageType == MODE_TASK) {
                    StatisticsLogger.logEvent("m_yHlg90Q3", "task_NPCpage_helpcard_closebutton_click", new String[]{trackParam1, trackParam2});
                }
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void playAudio() {
        // Stopping every clip first keeps this card's audio from overlapping anything else the
        // shared AudioManager is playing.
        AudioManager.getInstance().stopAll();
        AudioManager.getInstance().play(audioUrl);
    }

    public void show() {
        setVisibility(VISIBLE);
        playAudio();
    }

    public void hide() {
        setVisibility(GONE);
        stopAudio();
    }

    public void stopAudio() {
        // Stops only this card's clip, leaving other audio in the shared manager alone.
        AudioManager.getInstance().stop(audioUrl);
    }

    public void setData(String title, String enText, String cnText, String audioUrl, int pageType, String trackParam1, String trackParam2) {
        this.title = title;
        this.cnText = cnText;
        this.enText = enText;
        this.audioUrl = audioUrl;
        // titleView and the other text views are assigned in onFinishInflate; calling setData
        // before inflation finishes would reach them while they are still null.
        titleView.setText(title);
        cnTextView.setText(cnText);
        enTextView.setText(enText);
        this.pageType = pageType;
        this.trackParam1 = trackParam1;
        this.trackParam2 = trackParam2;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public interface CloseListener {
        void onClose();
    }
}
