package com.sybelio.ai.bean;

import java.io.Serializable;

/**
 * Knowledge tip of a dialogue turn: its explanation and explanation audio.
 */
public class Knowledge implements Serializable {

    private String explain;
    private String explain_audio;

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getExplain_audio() {
        return explain_audio;
    }

    public void setExplain_audio(String explain_audio) {
        this.explain_audio = explain_audio;
    }
}
