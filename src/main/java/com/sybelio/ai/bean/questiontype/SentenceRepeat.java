/*
 * Holds one repeat-after-me item: the sentence, its audio, and the speaker's name and avatar. All
 * four are settable strings and may be null.
 */
package com.sybelio.ai.bean.questiontype;

import java.io.Serializable;

/**
 * Repeat a sentence after the speaker.
 */
public class SentenceRepeat implements Serializable {

    /**
     * Stored exactly as given; nothing here trims or checks it before it is shown or compared with
     * what the child says.
     */
    private String sentence;
    private String sentence_audio;
    private String speaker_name;
    private String speaker_avatar;

    public String getSentence() {
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public String getSentence_audio() {
        return sentence_audio;
    }

    public void setSentence_audio(String sentence_audio) {
        this.sentence_audio = sentence_audio;
    }

    public String getSpeaker_name() {
        return speaker_name;
    }

    public void setSpeaker_name(String speaker_name) {
        this.speaker_name = speaker_name;
    }

    public String getSpeaker_avatar() {
        return speaker_avatar;
    }

    public void setSpeaker_avatar(String speaker_avatar) {
        this.speaker_avatar = speaker_avatar;
    }
}
