/*
 * Empty subclass of AiTwoChoiceResult that gives this result kind its own type.
 */
package com.sybelio.ai.bean.resulttype;

import java.io.Serializable;

public class AiChoiceCulturalResult extends AiTwoChoiceResult implements Serializable {
}
