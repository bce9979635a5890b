package com.galveren.ienglish.speech.listener;

/**
 * What the speech fragments ask of their host screen (SpeechActivity): isCatalog true names the
 * voice catalogue, false the current module.
 */
public interface SpeechActivityCallback {

    /** The resources are not downloaded: offer to download them. */
    void showNeedDownloadDialog(boolean isCatalog);

    /** The original-sound switch takes taps only while auto-play runs. */
    void setSwitchClickable(boolean clickable);

    /** Checks the purchase of a module that is not free; true downloads it once bought. */
    void checkAndLoadModule(boolean isCatalog);
}
