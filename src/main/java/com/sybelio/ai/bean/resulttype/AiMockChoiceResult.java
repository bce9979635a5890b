package com.sybelio.ai.bean.resulttype;

import java.io.Serializable;

/**
 * 场景模考，选择题
 */
public class AiMockChoiceResult extends AiTwoChoiceResult implements Serializable {
}
