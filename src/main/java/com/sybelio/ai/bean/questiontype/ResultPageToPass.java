package com.sybelio.ai.bean.questiontype;

import java.io.Serializable;
import java.util.List;

/**
 * Result page of the must-pass lesson: the questions and answers to go over.
 */
public class ResultPageToPass implements Serializable {

    private List<ResultPageToPassBean> contents;

    public List<ResultPageToPassBean> getContents() {
        return contents;
    }

    public void setContents(List<ResultPageToPassBean> contents) {
        this.contents = contents;
    }

    /** One question with its answer. */
    public static class ResultPageToPassBean implements Serializable {

        private String question_content;
        private String answer_content;

        public String getQuestion_content() {
            return question_content;
        }

        public void setQuestion_content(String question_content) {
            this.question_content = question_content;
        }

        public String getAnswer_content() {
            return answer_content;
        }
    }
}
