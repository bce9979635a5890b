package com.sybelio.ai.bean;

import java.io.Serializable;

/**
 * Result of a question of the old (v1) lesson flow, sent whole as JSON by AiQuestionFragment.submitResult.
 */
public class AiResult implements Serializable {
}
