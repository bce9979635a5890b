package com.sybelio.jzt.bean.main;

import java.io.Serializable;
import java.util.List;

/**
 * The study-progress tab's training camps: the child's cards, a recommendation, a prompt and a "more" link.
 */
public class ParentStudyProgressMyTrainData implements Serializable {

    /** A recommended camp shown when the child has none. */
    public static class ParentTrainRecommendInfo implements Serializable {
        private String title;
        private String link;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    private List<ParentStudyProgressMyTrainInfo> card_list;
    private ParentTrainRecommendInfo recommend;
    private String prompt;
    private String more;

    public List<ParentStudyProgressMyTrainInfo> getCard_list() {
        return card_list;
    }

    public void setCard_list(List<ParentStudyProgressMyTrainInfo> card_list) {
        this.card_list = card_list;
    }

    public ParentTrainRecommendInfo getRecommend() {
        return recommend;
    }

    public void setRecommend(ParentTrainRecommendInfo recommend) {
        this.recommend = recommend;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }
}
