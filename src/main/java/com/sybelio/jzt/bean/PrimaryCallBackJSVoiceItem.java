package com.sybelio.jzt.bean;

import java.util.List;

/**
 * The page's uploadVoiceCallback: the id the page gave the voice request and the voices (empty
 * when nothing was recorded).
 */
public class PrimaryCallBackJSVoiceItem {

    private String id;
    private List<PrimaryJSVoice> voices;

    public PrimaryCallBackJSVoiceItem(String id, List<PrimaryJSVoice> voices) {
        this.id = id;
        this.voices = voices;
    }
}
