/*
 * Holds one mock-test item: a video address and a list of picture options. Each option stores its
 * picture, whether it is right and whether it was picked, so the object records the child's answer
 * too.
 */
package com.sybelio.ai.bean.questiontype;

import java.io.Serializable;
import java.util.List;

/**
 * Mock-test choice: a video, then picture options.
 */
public class MockChoice implements Serializable {

    /**
     * Has no setter, so it is read-only from outside and null unless the field is filled directly.
     */
    private String mock_choice_video;
    private List<OptionsBean> options;

    public String getMock_choice_video() {
        return mock_choice_video;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public void setOptions(List<OptionsBean> options) {
        this.options = options;
    }

    /** One picture option; choose marks the picked one. */
    public static class OptionsBean implements Serializable {

        private String option;
        private boolean is_correct;
        /**
         * Defaults to false. Nothing here clears other options when one is set, so keeping a
         * single pick is up to the caller.
         */
        private boolean choose;

        public String getOption() {
            return option;
        }

        public void setOption(String option) {
            this.option = option;
        }

        public boolean isIs_correct() {
            return is_correct;
        }

        public void setIs_correct(boolean is_correct) {
            this.is_correct = is_correct;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
