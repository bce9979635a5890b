package com.sybelio.library.live.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A questionnaire the student filled in on the questionnaire page (its "surveyCommit" JSON):
 * the questionnaire id, its type and the chosen answers.
 */
public class Questionnaire {
    private String question_id;
    private int type;
    private List<String> answers;

    public String getQuestionId() {
        return question_id;
    }

    public int getType() {
        return type;
    }

    /** The answers to send; empty when none were chosen. */
    public List<String> toAnswerList() {
        return answers == null ? new ArrayList<String>() : new ArrayList<>(answers);
    }
}
