/*
 * Serializable tree describing one card. The top level holds three strings and a label list. Three
 * nested parts hang off it: SubTitleBean pairs a TextBean with a StarBean, BottomBean pairs a
 * TextBean with a ProgressBean, and JumpBean carries a type, a link and an extra object. TextBean
 * is shared by both the subtitle and the bottom line, so each line carries its own content and
 * color string. Every class only stores and returns values; anything unset stays null, or 0 for
 * the ints and 0.0 for rate.
 */
package com.sybelio.jzt.bean.main;

import java.util.List;
import java.io.Serializable;

/**
 * One training-camp card of the study-progress tab.
 */
public class ParentStudyProTrainInfoNew implements Serializable {
    private String type;
    private String title;
    private String icon;
    /**
     * An unset list stays null rather than empty, so a reader looping over labels has to check for
     * null first.
     */
    private List<String> labels;
    private SubTitleBean sub_title;
    private BottomBean bottom;
    private JumpBean jump;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public SubTitleBean getSub_title() {
        return sub_title;
    }

    public void setSub_title(SubTitleBean sub_title) {
        this.sub_title = sub_title;
    }

    public BottomBean getBottom() {
        return bottom;
    }

    public void setBottom(BottomBean bottom) {
        this.bottom = bottom;
    }

    public JumpBean getJump() {
        return jump;
    }

    public void setJump(JumpBean jump) {
        this.jump = jump;
    }

    /**
     * Content and color are independent strings; the color is passed on as given, with no parsing
     * here.
     */
    public static class TextBean implements Serializable {
        private String content;
        private String color;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
    /**
     * count and total are separate ints, and nothing here keeps count at or below total. A caller
     * working out count/total has to handle a total of 0 itself.
     */
    public static class StarBean implements Serializable {
        private int count;
        private int total;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
    public static class ProgressBean implements Serializable {
        /**
         * rate and rate_text are stored independently, so neither is computed from the other. For
         * example, rate 0.5 can sit next to any text.
         */
        private double rate;
        private String rate_text;

        public double getRate() {
            return rate;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        public String getRate_text() {
            return rate_text;
        }

        public void setRate_text(String rate_text) {
            this.rate_text = rate_text;
        }
    }
    /**
     * Groups the subtitle text with its star rating so the two travel together inside the card.
     */
    public static class SubTitleBean implements Serializable {
        private TextBean text;
        private StarBean star;

        public TextBean getText() {
            return text;
        }

        public void setText(TextBean text) {
            this.text = text;
        }

        public StarBean getStar() {
            return star;
        }

        public void setStar(StarBean star) {
            this.star = star;
        }
    }
    /**
     * Groups the bottom text with its progress values.
     */
    public static class BottomBean implements Serializable {
        private TextBean text;
        private ProgressBean progress;

        public TextBean getText() {
            return text;
        }

        public void setText(TextBean text) {
            this.text = text;
        }

        public ProgressBean getProgress() {
            return progress;
        }

        public void setProgress(ProgressBean progress) {
            this.progress = progress;
        }
    }
    /**
     * Describes where the card leads: a type string, a link, and extra data typed from the
     * com.sybelio.jzt.bean package, hence its fully qualified name.
     */
    public static class JumpBean implements Serializable {
        private String type;
        private String link;
        private com.sybelio.jzt.bean.ParentMyStudyExtraInfo extra;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public com.sybelio.jzt.bean.ParentMyStudyExtraInfo getExtra() {
            return extra;
        }

        public void setExtra(com.sybelio.jzt.bean.ParentMyStudyExtraInfo extra) {
            this.extra = extra;
        }
    }
}
