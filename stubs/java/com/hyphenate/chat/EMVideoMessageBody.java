/* Stand-in for the Hyphenate chat SDK: a video message's content (the video and its thumbnail). */
package com.hyphenate.chat;

public class EMVideoMessageBody extends EMFileMessageBody {
    private final String localThumb;
    private final int length;

    public EMVideoMessageBody(String videoPath, String thumbPath, int length, long size) {
        super(videoPath);
        this.localThumb = thumbPath;
        this.length = length;
    }

    public int getDuration() {
        return length;
    }
}
