/* Stand-in for the Hyphenate chat SDK: an image message's content (the image is its own thumbnail). */
package com.hyphenate.chat;

public class EMImageMessageBody extends EMFileMessageBody {
    public EMImageMessageBody(java.io.File image) {
        super(image.getAbsolutePath());
    }

    public String thumbnailLocalPath() {
        return getLocalUrl();
    }

}
