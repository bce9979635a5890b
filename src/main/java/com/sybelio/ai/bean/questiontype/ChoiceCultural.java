/*
 * Holds one culture choice question: its text, its audio and a list of options. Each option
 * carries its text, whether it is right and whether it was picked. The picked flag is writable, so
 * the same object carries both the question and the child's answer.
 */
package com.sybelio.ai.bean.questiontype;

import java.io.Serializable;
import java.util.List;

/**
 * Culture choice question (text options): question, its audio and the options.
 */
public class ChoiceCultural implements Serializable {

    private String content;
    private String content_audio;
    /**
     * Null until set. Nothing here limits the list to a single correct or a single chosen option,
     * so callers must enforce that themselves.
     */
    private List<OptionsBean> options;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_audio() {
        return content_audio;
    }

    public void setContent_audio(String content_audio) {
        this.content_audio = content_audio;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public void setOptions(List<OptionsBean> options) {
        this.options = options;
    }

    /** One option; choose marks the one the child picked. */
    public static class OptionsBean implements Serializable {

        private String option;
        /**
         * Both is_correct and choose are primitives that default to false, so an option read with
         * no data counts as wrong and unpicked.
         */
        private boolean is_correct;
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
