/*
 * A help card showing an English sentence with its Chinese text, whose audio plays through the
 * shared AudioPlayer singleton. showHelp makes the card visible and plays the normal-speed clip;
 * when that clip completes or fails, the player's state callback starts the slow clip, and a
 * speaker animation runs while either clip plays. Tapping the speaker or either text starts the
 * sequence again, and tapping the card itself hides it and stops both clips; for mode 0 or 1 each
 * tap also logs a statistics event. setHelpContent has to run after inflation and before showHelp,
 * since it supplies the URLs that playback and the callbacks compare against.
 */
package com.sybelio.ai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.audio.AudioPlayListener;
import com.sybelio.jzt.audio.AudioPlayer;
import com.sybelio.jzt.audio.PlayState;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.library.views.CustomAnimationList;

public class AiHelpNewView extends RelativeLayout implements AudioPlayListener {
    /**
     * Mode values passed to setHelpContent; the shown code uses them only to choose which
     * statistics event name is logged.
     */
    public static final int MODE_DIALOGUE = 0;
    public static final int MODE_TASK = 1;
    private TextView chineseTextView;
    private TextView englishTextView;


    public interface OnCloseListener {
        void onClose();
    }
    public interface OnPlayListener {
        void onPlay();
    }
    private String helpId;
    private String extraTag;
    private String chineseText;
    private String englishText;
    private String normalAudioUrl;
    private String slowAudioUrl;
    private CustomAnimationList labaAnim;
    private OnCloseListener closeListener;
    private OnPlayListener playListener;
    private int mode;
    private String dialogueId;
    private String lessonId;
    private String url;

    /**
     * The layout is inflated here, but the child views are bound later in onFinishInflate.
     */
    public AiHelpNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ai_help_new_dialog, this);
    }

    public AiHelpNewView(Context context) {
        super(context);
    }

    /**
     * Binds the views and registers this view with AudioPlayer, which onDetachedFromWindow undoes.
     * The speaker icon and both text views share one play handler.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        chineseTextView = (TextView) findViewById(R.id.ai_help_cn);
        englishTextView = (TextView) findViewById(R.id.ai_help_en);
        labaAnim = (CustomAnimationList) findViewById(R.id.ai_help_laba);
        labaAnim.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayClicked();
            }
        });
        chineseTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayClicked();
            }
        });

        englishTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayClicked();
            }
        });

        // Clicks on the card's own area close it, while clicks taken by the three children above
        // go to the play handler instead.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideHelp();
                if(mode == MODE_DIALOGUE){
                    StatisticsLogger.logEvent("m_yHlg90Q3", "dialogue_mainpage_helpcard_closebutton_click", new String[]{dialogueId,lessonId});
                }else if(mode == MODE_TASK){
                    StatisticsLogger.logEvent("m_yHlg90Q3", "task_NPCpage_helpcard_closebutton_click", new String[]{dialogueId,lessonId});
                }
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
        AudioPlayer.getInstance().addListener(this);
    }

    /**
     * Follows the same start sequence as showHelp: playNormalAudio stops all clips first, and if
     * the normal clip cannot start, the slow clip is tried at once. The event and the onPlay
     * listener fire whether or not either clip started.
     */
    private void onPlayClicked() {
        boolean playingNormal = playNormalAudio();

        if (!playingNormal) {
            playSlowAudio();
        }

        if(mode == MODE_DIALOGUE){
            StatisticsLogger.logEvent("m_yHlg90Q3", "dialogue_mainpage_helpcard_playbutton_click", new String[]{dialogueId,lessonId});
        }else if(mode == MODE_TASK){
            StatisticsLogger.logEvent("m_yHlg90Q3", "task_NPCpage_helpcard_playbutton_click", new String[]{dialogueId,lessonId});
        }
        if (playListener != null) {
            playListener.onPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AudioPlayer.getInstance().removeListener(this);
    }

    /**
     * The animation starts only when AudioPlayer reports that the slow clip began.
     */
    private void playSlowAudio() {
        boolean playingSlow = AudioPlayer.getInstance().play(slowAudioUrl);
        if (playingSlow) {
            startLabaAnimation();
        }
    }

    /**
     * stopAll runs first, so any other clip, including a slow clip still playing from this card,
     * stops before the normal clip starts. The result is returned so that callers can fall back to
     * the slow clip.
     */
    private boolean playNormalAudio() {
        AudioPlayer.getInstance().stopAll();
        boolean playingNormal = AudioPlayer.getInstance().play(normalAudioUrl);
        if (playingNormal) {
            startLabaAnimation();
        }
        return playingNormal;
    }

    public void showHelp() {
        setVisibility(View.VISIBLE);
        boolean playingNormal = playNormalAudio();
        if (!playingNormal) {
            playSlowAudio();
        }
    }

    /**
     * Stops only this card's two URLs; the view is GONE before the stop callbacks reset the
     * animation.
     */
    public void hideHelp() {
        setVisibility(View.GONE);
        stopAudio();
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    public void setOnPlayListener(OnPlayListener listener) {
        this.playListener = listener;
    }

    public void stopAudio() {
        AudioPlayer.getInstance().stop(normalAudioUrl);
        AudioPlayer.getInstance().stop(slowAudioUrl);
    }

    /**
     * Shows both texts and stores the URLs that the playback methods and the state callbacks
     * compare against, along with the mode and the ids used in logged events.
     */
    public void setHelpContent(String helpId, String englishText, String chineseText, String normalUrl, String slowUrl,int mode,String dialogueId,String extraTag,String lessonId) {
        this.helpId = helpId;
        this.chineseText = chineseText;
        this.englishText = englishText;
        this.normalAudioUrl = normalUrl;
        this.slowAudioUrl = slowUrl;

        chineseTextView.setText(chineseText);
        englishTextView.setText(englishText);
        this.mode = mode;
        this.extraTag = extraTag;
        this.dialogueId = dialogueId;
        this.lessonId = lessonId;
    }

    public void applyWhiteTheme() {
        findViewById(R.id.ai_help_parent).setBackgroundResource(R.drawable.ai_white_top_corner_rectangle);
        findViewById(R.id.ai_help_close_center).setBackgroundColor(getResources().getColor(R.color.ai_white_help_close_color));
        englishTextView.setTextColor(getResources().getColor(R.color.ai_text_black));
        chineseTextView.setTextColor(getResources().getColor(R.color.ai_text_gray));
    }

    /**
     * AudioPlayer reports each clip's state to every registered listener, so the handlers below
     * compare url against this card's two URLs and ignore any other. Errors count as completion,
     * so a failed normal clip still moves on to the slow clip.
     */
    @Override
    public void onPlayStateChanged(String url, PlayState state) {
        switch (state) {
            case Stop:
                onAudioStopped(url);
                break;
            case PlayError:
            case PlayErrorNoFile:
            case Complete:
                onAudioFinished(url);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayProgress(String url, int playSeconds, int totalSeconds) {
    }

    public void onPlayTime(String url, int playSeconds) {
    }

    /**
     * Chains normal then slow: completion of the normal clip starts the slow one, and completion
     * of the slow one ends the sequence. url must be non-null, because equals is called on it.
     */
    private void onAudioFinished(String url) {
        if (url.equals(normalAudioUrl)) {
            stopLabaAnimation();
            playSlowAudio();
        } else if (url.equals(slowAudioUrl)) {
            stopLabaAnimation();
        }
    }

    /**
     * An explicit stop only resets the animation and starts nothing, which is why hideHelp ends
     * the sequence instead of moving on to the slow clip.
     */
    private void onAudioStopped(String url) {
        if (url.equals(normalAudioUrl) || url.equals(slowAudioUrl)) {
            stopLabaAnimation();
        }
    }

    /**
     * Swaps the speaker to the animated resource before starting it; stopLabaAnimation puts the
     * static icon back.
     */
    private void startLabaAnimation() {
        labaAnim.setImageResource(R.anim.ai_new_playing_anim);
        labaAnim.start();
    }

    private void stopLabaAnimation() {
        labaAnim.setImageResource(R.drawable.ai_scene_import_audio_play);
        labaAnim.stop();
    }
}
