/*
 * Holds the content that QType pairs with the type string "tips": a text, a theme, an audio
 * reference and an ordered list of dialogue lines. Each accessor reads or replaces one field
 * directly. A list passed to setTip_dials is therefore kept as the same object, and later changes
 * to it show through getTip_dials.
 */
package com.sybelio.ai.bean.questiontype;

import java.util.List;

/**
 * 旗标英语 小灯泡解析
 */
public class ChipEnglishTips {

    private String tips;
    private String tip_theme;
    private String tips_audio;
    /**
     * Null until set, because no accessor creates an empty list, so callers that iterate it must
     * check for null first.
     */
    private List<TipDialsBean> tip_dials;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTip_theme() {
        return tip_theme;
    }

    public void setTip_theme(String tip_theme) {
        this.tip_theme = tip_theme;
    }

    public String getTips_audio() {
        return tips_audio;
    }

    public void setTips_audio(String tips_audio) {
        this.tips_audio = tips_audio;
    }

    public List<TipDialsBean> getTip_dials() {
        return tip_dials;
    }

    public void setTip_dials(List<TipDialsBean> tip_dials) {
        this.tip_dials = tip_dials;
    }

    /**
     * One dialogue line with its text, the cn text, an audio reference and the speaker's name and
     * avatar. ChoiceLeadIn.DialoguesBean has the same five fields, but the two types are unrelated
     * and one cannot stand in for the other.
     */
    public static class TipDialsBean {

        private String dia_text;
        private String dia_text_cn;
        private String dia_audio;
        private String speaker_name;
        private String speaker_avatar;

        public String getDia_text() {
            return dia_text;
        }

        public void setDia_text(String dia_text) {
            this.dia_text = dia_text;
        }

        public String getDia_text_cn() {
            return dia_text_cn;
        }

        public void setDia_text_cn(String dia_text_cn) {
            this.dia_text_cn = dia_text_cn;
        }

        public String getDia_audio() {
            return dia_audio;
        }

        public void setDia_audio(String dia_audio) {
            this.dia_audio = dia_audio;
        }

        public String getSpeaker_name() {
            return speaker_name;
        }

        public void setSpeaker_name(String speaker_name) {
            this.speaker_name = speaker_name;
        }

        public String getSpeaker_avatar() {
            return speaker_avatar;
        }

        public void setSpeaker_avatar(String speaker_avatar) {
            this.speaker_avatar = speaker_avatar;
        }
    }
}
