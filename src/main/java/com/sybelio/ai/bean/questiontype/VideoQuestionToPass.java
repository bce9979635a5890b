/*
 * Holds a must-pass video with timed questions. The outer class stores the video, its cover and
 * the question list. Each QuestionsBean holds an id, a time point, a settable pass flag and its
 * options. OptionsBean sits beside QuestionsBean, not inside it. Nothing here decides when a
 * question appears or checks answers; callers read time_point and set pass.
 */
package com.sybelio.ai.bean.questiontype;

import java.io.Serializable;
import java.util.List;

/**
 * Must-pass video with questions asked at given times of the video.
 */
public class VideoQuestionToPass implements Serializable {

    private String video;
    private String cover_pic;
    private List<QuestionsBean> questions;

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public void setCover_pic(String cover_pic) {
        this.cover_pic = cover_pic;
    }

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionsBean> questions) {
        this.questions = questions;
    }

    /** A question shown at time_point (seconds); pass once answered right. */
    public static class QuestionsBean implements Serializable {

        private String uuid;
        /**
         * Whole seconds as an int, so a point inside a second can't be expressed. It has no setter
         * and defaults to 0 when absent, which places the question at the video start.
         */
        private int time_point;
        /**
         * Defaults to false and is the only flag callers can change. Nothing resets it, so a
         * replay sees questions that are already passed.
         */
        private boolean pass;
        private List<OptionsBean> options;

        public String getUuid() {
            return uuid;
        }

        public int getTime_point() {
            return time_point;
        }

        public boolean isPass() {
            return pass;
        }

        public void setPass(boolean pass) {
            this.pass = pass;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        public void setOptions(List<OptionsBean> options) {
            this.options = options;
        }
    }

    /** One option. */
    public static class OptionsBean implements Serializable {

        private String option;
        private boolean is_correct;

        public String getOption() {
            return option;
        }

        public void setOption(String option) {
            this.option = option;
        }

        /**
         * Named getIs_correct, unlike isIs_correct in the other option beans, so code reading this
         * class must use that name.
         */
        public boolean getIs_correct() {
            return is_correct;
        }

        public void setIs_correct(boolean is_correct) {
            this.is_correct = is_correct;
        }
    }
}
