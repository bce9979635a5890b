/* Stand-in for the Hyphenate chat SDK: a message's content (text, image, video, voice). */
package com.hyphenate.chat;

import java.io.Serializable;

public abstract class EMMessageBody implements Serializable {
}
