/*
 * Serializable block for the training section: a prompt string, the list of
 * ParentStudyProTrainInfoNew cards, a more string and one nested ParentTrainRecommendInfo. There
 * are getters and setters only, with no logic.
 */
package com.sybelio.jzt.bean.main;

import java.util.List;
import java.io.Serializable;

/**
 * The training-camp block of the study-progress tab.
 */
public class ParentStudyProgressMyTrainData implements Serializable {
    private String prompt;
    /**
     * Stays null when never set, not empty, so iteration needs a null check.
     */
    private List<ParentStudyProTrainInfoNew> card_list;
    private String more;
    private ParentTrainRecommendInfo recommend;

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public List<ParentStudyProTrainInfoNew> getCard_list() {
        return card_list;
    }

    public void setCard_list(List<ParentStudyProTrainInfoNew> card_list) {
        this.card_list = card_list;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public ParentTrainRecommendInfo getRecommend() {
        return recommend;
    }

    public void setRecommend(ParentTrainRecommendInfo recommend) {
        this.recommend = recommend;
    }

    /**
     * The nested class is static, so it holds no reference to an outer instance and serializes on
     * its own, carrying a title and a url.
     */
    public static class ParentTrainRecommendInfo implements Serializable {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
