package com.sybelio.ai.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Questions of one lesson of the old (v1) flow, keyed by question id.
 */
public class Questions implements Serializable {

    private String lessonId;
    private Map<String, Object> questions;

    public String getLessonId() {
        return lessonId;
    }

    public Map<String, Object> getQuestions() {
        return questions;
    }
}
