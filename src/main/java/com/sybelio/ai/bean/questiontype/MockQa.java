/*
 * Holds the content that QType maps to "mock_qa": string references for a question video and its
 * cover picture, a feedback video and its cover picture, the question text, and a reference answer
 * with its audio. It also holds jsgf data, both as one combined string and as a list of entries.
 * Each entry holds a jsgf string with its level, variables, sentence patterns and keywords. All
 * accessors read or replace a field directly, so nothing checks that the combined string and the
 * list agree.
 */
package com.sybelio.ai.bean.questiontype;

import java.util.List;

/**
 * 视频对话测试
 * <p>
 * 题型名称：mock_qa
 */
public class MockQa {

    /**
     * Kept apart from cover_pic, each with its own accessors, so setting one leaves the other
     * unchanged and either can be null.
     */
    private String feedback_cover_pic;
    private String cover_pic;
    private String mock_qa_video;
    private String question_content;
    private String ref_answer;
    private String ref_answer_audio;
    private String feedback_video;
    private String jsgf_combine;
    private List<JsgfContentBean> jsgf_content;

    public String getFeedback_cover_pic() {
        return feedback_cover_pic;
    }

    public void setFeedback_cover_pic(String feedback_cover_pic) {
        this.feedback_cover_pic = feedback_cover_pic;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public void setCover_pic(String cover_pic) {
        this.cover_pic = cover_pic;
    }

    public String getMock_qa_video() {
        return mock_qa_video;
    }

    public void setMock_qa_video(String mock_qa_video) {
        this.mock_qa_video = mock_qa_video;
    }

    public String getQuestion_content() {
        return question_content;
    }

    public void setQuestion_content(String question_content) {
        this.question_content = question_content;
    }

    public String getRef_answer() {
        return ref_answer;
    }

    public void setRef_answer(String ref_answer) {
        this.ref_answer = ref_answer;
    }

    public String getRef_answer_audio() {
        return ref_answer_audio;
    }

    public void setRef_answer_audio(String ref_answer_audio) {
        this.ref_answer_audio = ref_answer_audio;
    }

    public String getFeedback_video() {
        return feedback_video;
    }

    public void setFeedback_video(String feedback_video) {
        this.feedback_video = feedback_video;
    }

    public String getJsgf_combine() {
        return jsgf_combine;
    }

    public void setJsgf_combine(String jsgf_combine) {
        this.jsgf_combine = jsgf_combine;
    }

    public List<JsgfContentBean> getJsgf_content() {
        return jsgf_content;
    }

    public void setJsgf_content(List<JsgfContentBean> jsgf_content) {
        this.jsgf_content = jsgf_content;
    }

    /**
     * One jsgf entry, tagged by a level string. Because level is a String, any ordering of entries
     * by level has to be done by comparing or parsing the text outside this class.
     */
    public static class JsgfContentBean {

        private String jsgf;
        private String level;
        /**
         * The three string lists are independent: nothing here requires them to have equal lengths
         * or to line up index by index, and each stays null until its setter runs.
         */
        private List<String> variables;
        private List<String> sentence_patterns;
        private List<String> keywords;

        public String getJsgf() {
            return jsgf;
        }

        public void setJsgf(String jsgf) {
            this.jsgf = jsgf;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public List<String> getVariables() {
            return variables;
        }

        public void setVariables(List<String> variables) {
            this.variables = variables;
        }

        public List<String> getSentence_patterns() {
            return sentence_patterns;
        }

        public void setSentence_patterns(List<String> sentence_patterns) {
            this.sentence_patterns = sentence_patterns;
        }

        public List<String> getKeywords() {
            return keywords;
        }

        public void setKeywords(List<String> keywords) {
            this.keywords = keywords;
        }
    }
}
