/*
 * Builds a bar of speech-reading controls for play/pause, repeat, single sentence, serial read,
 * translation, settings, back and an image, and turns each tap into changes to a shared
 * SpeechConfig, the MusicPlayer state and the button icons. It then reports the outcome to a
 * SpeechReadListener, and sends a PageEventListener DISMISS event whenever a mode is switched off.
 * The config is taken from AppSession's cache map under "speech" on every attach, so other readers
 * of that cached object see the mode and flags set here. Taps on the mode buttons are gated on the
 * cached "speechResourceIsDownload" flag. Both listeners must be set before the first tap, because
 * onClick calls them without checking.
 */
package com.galveren.flippedjxb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galveren.flippedjxb.dialog.ReadDialog;
import com.galveren.flippedjxb.listener.PageEventListener;
import com.galveren.flippedjxb.sdk.R;
import com.galveren.flippedjxb.sdk.model.SpeechConfig;
import com.galveren.flippedjxb.sdk.data.SpeechReadMode;
import com.galveren.flippedjxb.sdk.manager.AppSession;
import com.galveren.flippedjxb.sdk.media.MusicPlayer;
import com.galveren.flippedjxb.sdk.util.ScreenMetrics;

public class SpeechRelative extends RelativeLayout implements View.OnClickListener {
    /**
     * Callbacks fired only from onClick. onResumeRead is also the single callback for every
     * control tap except back and image while the speech resources are not marked as downloaded.
     */
    public interface SpeechReadListener {
        void onRepeatToggled(boolean isOn);

        void onSingleToggled(boolean isOn);

        void onResumeRead();

        void onBackClicked();

        void onSpeechStarted();

        void onImageClicked();

        void onTranslateToggled();

    }

    private Context context;
    private View contentView;
    private ImageView playButton;
    private ImageView repeatButton;
    private ImageView singButton;
    private ImageView serialReadButton;
    private ImageView translateButton;
    private SpeechReadListener listener;
    private ImageView setButton;

    /**
     * Loaded from the session cache on each attach, so resetReadState and onClick need at least
     * one attach before use; mode changes are written straight into the shared cached object.
     */
    private SpeechConfig speechConfig;

    private PageEventListener updateListener;
    /**
     * Replaced by a new dialog on each settings tap; nothing here closes the previous one.
     */
    private ReadDialog readDialog;

    public SpeechRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SpeechRelative(Context context) {
        super(context);
        this.context = context;
    }

    public void setListener(SpeechReadListener listener) {
        this.listener = listener;
    }

    public void setUpdateListener(PageEventListener updateListener) {
        this.updateListener = updateListener;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Views are built on attach, not in the constructor, so the public methods below fail
        // until the view is attached. Only the first attach inflates and adds the content view;
        // a later one keeps it.
        if (contentView == null) {
            contentView = inflate(context, R.layout.ienglish_speech_relative, null);
            playButton = (ImageView) contentView.findViewById(R.id.speech_read_play);
            repeatButton = (ImageView) contentView.findViewById(R.id.speech_read_repeat);
            singButton = (ImageView) contentView.findViewById(R.id.speech_read_sing);
            serialReadButton = (ImageView) contentView.findViewById(R.id.speech_read_serialread);
            translateButton = (ImageView) contentView.findViewById(R.id.speech_read_translate);
            setButton = (ImageView) contentView.findViewById(R.id.speech_read_set);

            playButton.setOnClickListener(this);
            repeatButton.setOnClickListener(this);
            singButton.setOnClickListener(this);
            serialReadButton.setOnClickListener(this);
            translateButton.setOnClickListener(this);
            setButton.setOnClickListener(this);
            contentView.findViewById(R.id.speech_read_back).setOnClickListener(this);
            contentView.findViewById(R.id.fyyl_img).setOnClickListener(this);
            addView(contentView);
        }

        // Re-read on every attach, not only the first, so a config swapped into the cache while
        // detached is picked up. The translate icon is refreshed to match its flag.
        speechConfig = (SpeechConfig) AppSession.getInstance().getCacheMap().get("speech");
        if (speechConfig.isTranslateShown()) {
            translateButton.setImageResource(R.drawable.ienglish_speech_translate_click);
        } else {
            translateButton.setImageResource(R.drawable.ienglish_speech_translate_unclick);
        }
    }


    /**
     * Returns every mode to off: hides the play button without keeping its space, clears all three
     * mode icons and sets the mode to UNNORMAL. Player state and playback are left unchanged.
     */
    public void resetReadState() {
        playButton.setVisibility(GONE);
        repeatButton.setImageResource(R.drawable.ienglish_speech_repeat_unclick);
        singButton.setImageResource(R.drawable.ienglish_speech_sing_unclick);
        serialReadButton.setImageResource(R.drawable.ienglish_speech_serialread_unclick);
        speechConfig.setReadMode(SpeechReadMode.UNNORMAL.value());
    }

    public void showPauseState() {
        playButton.setVisibility(VISIBLE);
        playButton.setImageResource(R.drawable.ienglish_speech_pause);
    }

    public void hidePlayButton() {
        // INVISIBLE keeps the button's layout space, unlike the GONE used when a mode is turned
        // off, so neighbouring buttons do not shift.
        playButton.setVisibility(INVISIBLE);
    }

    public void resetRepeatIcon() {
        repeatButton.setImageResource(R.drawable.ienglish_speech_repeat_unclick);
    }


    /**
     * Always shows the pause icon whatever the flag. This is the public way to make play clickable
     * again after the repeat tap leaves it unclickable.
     */
    public void setReadPlayEnable(boolean enable) {
        playButton.setImageResource(R.drawable.ienglish_speech_pause);
        playButton.setClickable(enable);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back and image taps skip the download check; back also stops playback before notifying.
        if (id == R.id.speech_read_back) {
            MusicPlayer.stop();
            listener.onBackClicked();
        } else if (id == R.id.fyyl_img) {
            listener.onImageClicked();
        } else {
            // The flag counts as set only when it is present and Boolean TRUE; absent or false
            // sends every remaining button, settings included, to onResumeRead with no state
            // change.
            if (AppSession.getInstance().getCacheMap().get("speechResourceIsDownload") == null || (Boolean) AppSession.getInstance().getCacheMap().get("speechResourceIsDownload") != true) {
                listener.onResumeRead();
            } else {
                if (id == R.id.speech_read_play) {
                    // With player state 2 the tap pauses and records state 1, and any other state
                    // resumes. The mode branches below set state 2 when they start reading, so the
                    // next play tap pauses.
                    if (MusicPlayer.getState() == 2) {
                        MusicPlayer.getPlayer().pause();
                        playButton.setImageResource(R.drawable.ienglish_speech_play);
                        MusicPlayer.setState(1);
                    } else {
                        MusicPlayer.resume();
                        playButton.setImageResource(R.drawable.ienglish_speech_pause);
                    }
                } else if (id == R.id.speech_read_repeat) {
                    // All three mode icons are cleared first, so each branch below relights only
                    // the icon for the mode it leaves active.
                    resetModeIcons();
                    // Leaving repeat: if single was switched on inside repeat, the tap falls back
                    // to SINGLE mode, otherwise reading stops and the mode becomes UNNORMAL. In
                    // both cases singleOn is cleared afterwards.
                    if (speechConfig.getReadMode() == SpeechReadMode.REPEAT.value() || speechConfig.getReadMode() == SpeechReadMode.WILLREPEAT.value()) {
                        if (speechConfig.isSingleOn()) {
                            singButton.setImageResource(R.drawable.ienglish_speech_sing_click);
                            speechConfig.setReadMode(SpeechReadMode.SINGLE.value());
                            ScreenMetrics.showToast(context, "已切换为单句模式", 0);
                            listener.onSingleToggled(true);
                        } else {
                            playButton.setVisibility(GONE);
                            stopSpeech();
                            speechConfig.setReadMode(SpeechReadMode.UNNORMAL.value());
                            listener.onRepeatToggled(false);
                            updateListener.onSpeechReadEvent(SpeechReadMode.DISMISS, "关闭复读模式");
                        }
                        speechConfig.setSingleOn(false);
                    } else {
                        // Entering repeat only arms WILLREPEAT. Playback is stopped and play shows
                        // its play icon but stays unclickable until setReadPlayEnable or another
                        // mode tap enables it.
                        repeatButton.setImageResource(R.drawable.ienglish_speech_repeat_click);
                        playButton.setVisibility(VISIBLE);
                        speechConfig.setReadMode(SpeechReadMode.WILLREPEAT.value());
                        stopSpeech();
                        playButton.setImageResource(R.drawable.ienglish_speech_play);
                        playButton.setClickable(false);
                        listener.onRepeatToggled(true);
                    }
                } else if (id == R.id.speech_read_sing) {
                    resetModeIcons();

                    // Every single-sentence tap re-enables play, including a tap that then turns
                    // reading off.
                    playButton.setClickable(true);
                    // Inside REPEAT the mode stays REPEAT and only singleOn toggles, so repeatOn
                    // is its inverse. The repeat icon is relit after the toggle, since
                    // resetModeIcons cleared it.
                    if (speechConfig.getReadMode() == SpeechReadMode.REPEAT.value()) {
                        if (speechConfig.isSingleOn()) {
                            speechConfig.setSingleOn(false);
                            singButton.setImageResource(R.drawable.ienglish_speech_sing_unclick);
                            speechConfig.setRepeatOn(true);
                            speechConfig.setReadMode(SpeechReadMode.REPEAT.value());
                            ScreenMetrics.showToast(context, "恢复复读模式", 0);
                        } else {
                            speechConfig.setRepeatOn(false);
                            speechConfig.setSingleOn(true);
                            singButton.setImageResource(R.drawable.ienglish_speech_sing_click);
                            ScreenMetrics.showToast(context, "开启单句模式，复读模式已暂停", 0);

                        }
                        playButton.setImageResource(R.drawable.ienglish_speech_pause);
                        repeatButton.setImageResource(R.drawable.ienglish_speech_repeat_click);
                        MusicPlayer.setState(2);
                        listener.onResumeRead();

                    } else if (speechConfig.getReadMode() == SpeechReadMode.SERIALREAD.value()) {
                        if (speechConfig.isSingleOn()) {
                            speechConfig.setSingleOn(false);
                            singButton.setImageResource(R.drawable.ienglish_speech_sing_unclick);
                            serialReadButton.setImageResource(R.drawable.ienglish_speech_serialread_click);
                            speechConfig.setReadMode(SpeechReadMode.SERIALREAD.value());
                            ScreenMetrics.showToast(context, "恢复连读模式", 0);
                        } else {
                            speechConfig.setSingleOn(true);
                            singButton.setImageResource(R.drawable.ienglish_speech_sing_click);
                            ScreenMetrics.showToast(context, "开启单句模式，连读模式已暂停", 0);
                        }
                        playButton.setImageResource(R.drawable.ienglish_speech_pause);
                        serialReadButton.setImageResource(R.drawable.ienglish_speech_serialread_click);
                        MusicPlayer.setState(2);
                        listener.onResumeRead();
                    } else if (speechConfig.getReadMode() == SpeechReadMode.SINGLE.value()) {
                        singButton.setImageResource(R.drawable.ienglish_speech_sing_unclick);
                        speechConfig.setReadMode(SpeechReadMode.UNNORMAL.value());
                        playButton.setVisibility(GONE);
                        stopSpeech();
                        updateListener.onSpeechReadEvent(SpeechReadMode.DISMISS, "关闭单句模式");
                    } else {
                        // From UNNORMAL or WILLREPEAT the tap enters SINGLE as its own mode.
                        // singleOn is cleared because that flag marks single inside repeat or
                        // serial read, as the branches above show. Here onSpeechStarted is fired
                        // before onResumeRead.
                        speechConfig.setSingleOn(false);
                        singButton.setImageResource(R.drawable.ienglish_speech_sing_click);
                        speechConfig.setReadMode(SpeechReadMode.SINGLE.value());
                        ScreenMetrics.showToast(context, "开启单句模式", 0);
                        playButton.setVisibility(VISIBLE);
                        MusicPlayer.setState(2);
                        playButton.setImageResource(R.drawable.ienglish_speech_pause);
                        listener.onSpeechStarted();
                        listener.onResumeRead();

                    }

                } else if (id == R.id.speech_read_serialread) {
                    resetModeIcons();
                    playButton.setClickable(true);
                    // Serial read always clears any single sub-mode, whether it is being turned on
                    // or off.
                    speechConfig.setSingleOn(false);
                    if (speechConfig.getReadMode() == SpeechReadMode.SERIALREAD.value()) {
                        serialReadButton.setImageResource(R.drawable.ienglish_speech_serialread_unclick);
                        speechConfig.setReadMode(SpeechReadMode.UNNORMAL.value());
                        playButton.setVisibility(GONE);
                        playButton.setImageResource(R.drawable.ienglish_speech_play);
                        stopSpeech();
                        updateListener.onSpeechReadEvent(SpeechReadMode.DISMISS, "关闭连读模式");
                    } else {
                        // Entering serial read starts reading at state 2. Note the callback order
                        // is onResumeRead then onSpeechStarted, the reverse of the single-sentence
                        // entry.
                        serialReadButton.setImageResource(R.drawable.ienglish_speech_serialread_click);
                        speechConfig.setReadMode(SpeechReadMode.SERIALREAD.value());
                        ScreenMetrics.showToast(context, "开启连读模式", 0);
                        playButton.setVisibility(VISIBLE);
                        MusicPlayer.setState(2);
                        playButton.setImageResource(R.drawable.ienglish_speech_pause);
                        listener.onResumeRead();
                        listener.onSpeechStarted();
                    }
                } else if (id == R.id.speech_read_translate) {
                    // Translation toggling is independent of the read mode; the listener is told
                    // after the flag and icon change.
                    if (speechConfig.isTranslateShown()) {
                        speechConfig.setTranslateShown(false);
                        translateButton.setImageResource(R.drawable.ienglish_speech_translate_unclick);
                        ScreenMetrics.showToast(context, "不显示课文翻译", 0);

                    } else {
                        speechConfig.setTranslateShown(true);
                        translateButton.setImageResource(R.drawable.ienglish_speech_translate_click);
                        ScreenMetrics.showToast(context, "显示课文翻译", 0);
                    }
                    listener.onTranslateToggled();

                } else {
                    // The only registered button left for this branch is the settings button.
                    readDialog = new ReadDialog(context, R.style.dialog);
                    readDialog.setDialogListener(new SpeechSetListener(this));
                    readDialog.show();
                }
            }
        }

    }

    /**
     * 停止朗读
     */
    private void stopSpeech() {
        MusicPlayer.stop();
    }

    /**
     * 重置模式
     */
    private void resetModeIcons() {
        // Callers relight at most one icon afterwards, so only the mode left active shows its
        // clicked icon.
        repeatButton.setImageResource(R.drawable.ienglish_speech_repeat_unclick);
        singButton.setImageResource(R.drawable.ienglish_speech_sing_unclick);
        serialReadButton.setImageResource(R.drawable.ienglish_speech_serialread_unclick);
    }


}
