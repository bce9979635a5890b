package com.sybelio.jzt.bean;

import java.io.Serializable;

/**
 * One week of the class-question chart: its label and the child's count.
 */
public class ParentGrowQuestionWeekInfo implements Serializable {
    private String week_date_str;
    private int my_week_count;

    public String getWeek_date_str() {
        return week_date_str;
    }

    public int getMy_week_count() {
        return my_week_count;
    }
}
