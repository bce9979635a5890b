package com.galveren.flippedjxb.listener;

import com.galveren.flippedjxb.sdk.data.SpeechReadMode;

/**
 * What a page of the reader (its hot spots, menus, music bar, original-text box) asks of the
 * reader screen: follow-read events, the original text, a unit whose resources are missing, the
 * music bar, an update, and the rights check's outcome.
 */
public interface PageEventListener extends BookUpdateListener, MusicListener, SpeechControlListener {
    void onSpeechReadEvent(SpeechReadMode mode, String result);

    void showOriginalText(String content);

    void onUnitResourceChecked(String unitName, boolean notFound);
}
