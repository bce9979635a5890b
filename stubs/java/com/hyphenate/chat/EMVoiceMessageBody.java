/* Stand-in for the Hyphenate chat SDK: a voice message's content (the recording and its seconds). */
package com.hyphenate.chat;

public class EMVoiceMessageBody extends EMFileMessageBody {
    private final int length;

    public EMVoiceMessageBody(java.io.File voice, int length) {
        super(voice.getAbsolutePath());
        this.length = length;
    }

    public int getLength() {
        return length;
    }
}
