package com.galveren.flippedjxb.listener;

/** The result of checking a unit's rights before a download: the book must be bought, or its download may open. */
public interface SpeechControlListener {
    void onNeedBuy();

    void onOpenDownload();
}
