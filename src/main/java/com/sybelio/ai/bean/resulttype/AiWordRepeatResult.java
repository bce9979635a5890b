/*
 * Empty subclass that takes every score field and the audio list from AiSentenceRepeatResult.
 */
package com.sybelio.ai.bean.resulttype;

import java.io.Serializable;

public class AiWordRepeatResult extends AiSentenceRepeatResult implements Serializable {
}
