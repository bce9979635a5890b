package com.sybelio.jzt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The class-question summary of the home tab: the weekly counts and the pages behind it.
 */
public class ParentGrowQuestionInfo implements Serializable {
    private String detail_url;
    private String faq_url;
    private boolean show_effective_question;
    private List<ParentGrowQuestionWeekInfo> week_count_list;

    public String getDetail_url() {
        return detail_url;
    }

    public String getFaq_url() {
        return faq_url;
    }

    public boolean isShow_effective_question() {
        return show_effective_question;
    }

    public List<ParentGrowQuestionWeekInfo> getWeek_count_list() {
        return week_count_list;
    }
}
