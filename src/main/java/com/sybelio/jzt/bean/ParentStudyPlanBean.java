/*
 * Holds one parent study-plan payload in three levels: the top bean carries titles, a detail link,
 * a result string, a gray flag and one RecommendInfoBean, then a list of PlanningListBeanX groups,
 * each holding its own list of PlanningListBean entry cards. Getters and setters store and return
 * the given references, so callers share the same lists and nested objects. The one piece of logic
 * is RecommendInfoBean.isNull, which reports whether the recommendation block has nothing to show.
 * The constants give string codes for plan entry kinds and int codes for completion state.
 */
package com.sybelio.jzt.bean;

import com.sybelio.utils.StringUtils;

import java.util.List;

public class ParentStudyPlanBean {
    /**
     * Plan entry kind codes held as plain strings; two names differ from their values
     * (STUDY_PLAN_TYPE_PARENT_PIC_EN is "PICLISTEN_ENGLISH" and STUDY_PLAN_TYPE_PARENT_HW is
     * "PARENT_ASSIGN_HOMEWORK"), so search by value as well as by name when tracing where a code
     * is matched.
     */
    public static final String STUDY_PLAN_TYPE_PARENT_AFENTI_MATH= "AFENTI_MATH";//阿分题数学入口
    public  static final String STUDY_PLAN_TYPE_PARENT_AFENTI_CHINESE = "AFENTI_CHINESE";//阿分题语文入口
    public  static final String STUDY_PLAN_TYPE_PARENT_AFENTI_ENGLISH = "AFENTI_ENGLISH";//阿分题英语入口
    public  static final String STUDY_PLAN_TYPE_PARENT_READING_ENGLISH = "READING_ENGLISH";//绘本阅读
    public  static final String STUDY_PLAN_TYPE_PARENT_PIC_EN = "PICLISTEN_ENGLISH";//看图说话
    public  static final String STUDY_PLAN_TYPE_PARENT_USER_DEFINED = "USER_DEFINED";//自定义
    public  static final String  STUDY_PLAN_TYPE_PARENT_STUDY_TOGETHER=  "STUDY_TOGETHER"; //陪孩子做作业
    public  static final String  STUDY_PLAN_TYPE_PARENT_CHINESE_PRACTICE =  "CHINESE_PRACTICE";// 语文听说
    public  static final String STUDY_PLAN_TYPE_PARENT_ENGLISH_PRACTICE =  "ENGLISH_PRACTICE";//英语听说入口
    public  static final String STUDY_PLAN_TYPE_PARENT_MATH_PRACTICE =  "MATH_PRACTICE";//数学苦手入口
    public  static final String STUDY_PLAN_TYPE_PARENT_HW =  "PARENT_ASSIGN_HOMEWORK";//家长布置作业

    /**
     * Completion codes; they have the same int type as PlanningListBean.finish_status.
     */
    public static final int  STUDY_PLAN_STATUS_COMPLETE_NOT = 0;
    public static final  int STUDY_PLAN_STATUS_COMPLETE = 1;

    private String result;
    private String main_title;
    private String detail_title;
    private String detail_url;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
    /**
     * Starts as true, so a bean whose flag is never set reports true from both getGray_flag and
     * isGray_flag, unlike the other booleans in this file, which start false.
     */
    private boolean gray_flag = true;

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public boolean getGray_flag() {
        return gray_flag;
    }

    public void setGray_flag(boolean gray_flag) {
        this.gray_flag = gray_flag;
    }

    /**
     * Null until setRecommend_info is called, so callers should check for null before calling
     * isNull on it.
     */
    private RecommendInfoBean recommend_info;
    /**
     * Outer level of the plan: each PlanningListBeanX holds its own planning_list of
     * PlanningListBean, so the same field name appears at two depths with different element types.
     */
    private List<PlanningListBeanX> planning_list;

    public RecommendInfoBean getRecommend_info() {
        return recommend_info;
    }

    public void setRecommend_info(RecommendInfoBean recommend_info) {
        this.recommend_info = recommend_info;
    }

    public List<PlanningListBeanX> getPlanning_list() {
        return planning_list;
    }

    public void setPlanning_list(List<PlanningListBeanX> planning_list) {
        this.planning_list = planning_list;
    }

    public String getMain_title() {
        return main_title;
    }

    public void setMain_title(String main_title) {
        this.main_title = main_title;
    }

    public String getDetail_title() {
        return detail_title;
    }

    public void setDetail_title(String detail_title) {
        this.detail_title = detail_title;
    }

    /**
     * Returns the same field as getGray_flag, so the two accessors cannot disagree.
     */
    public boolean isGray_flag() {
        return gray_flag;
    }

    /**
     * Recommendation block of the plan: two texts, a button link and label, sign text, a pending
     * count, an extra-info object and a type id.
     */
    public static class RecommendInfoBean {
        private String recommend_common_text;
        private String recommend_text;
        private String button_text;

        /**
         * True only when recommend_common_text, recommend_text, button_url, sign_text and
         * button_text are all empty as judged by StringUtils.isEmpty and not_finish_count is
         * exactly 0. extra and type_id are not checked, so a block that sets only those still
         * reports true. Example: all strings empty but not_finish_count 3 gives false; so does a
         * count of -1, since the test is equality with 0, not a range.
         */
        public boolean isNull(){
            return StringUtils.isEmpty(recommend_common_text) && StringUtils.isEmpty(recommend_text) && StringUtils.isEmpty(button_url) && StringUtils.isEmpty(sign_text)
                    && StringUtils.isEmpty(button_text) && not_finish_count == 0;
        }
        public String getButton_url() {
            return button_url;
        }

        public void setButton_url(String button_url) {
            this.button_url = button_url;
        }

        private String button_url;
        private String sign_text;

        public String getSign_text() {
            return sign_text;
        }

        public void setSign_text(String sign_text) {
            this.sign_text = sign_text;
        }

        public int getNot_finish_count() {
            return not_finish_count;
        }

        public void setNot_finish_count(int not_finish_count) {
            this.not_finish_count = not_finish_count;
        }

        /**
         * Defaults to 0, which isNull treats as nothing pending.
         */
        private int not_finish_count;

        private ParentMyStudyExtraInfo extra;

        public String getRecommend_common_text() {
            return recommend_common_text;
        }

        public void setRecommend_common_text(String recommend_common_text) {
            this.recommend_common_text = recommend_common_text;
        }

        public String getRecommend_text() {
            return recommend_text;
        }

        public void setRecommend_text(String recommend_text) {
            this.recommend_text = recommend_text;
        }

        public String getButton_text() {
            return button_text;
        }

        public void setButton_text(String button_text) {
            this.button_text = button_text;
        }

        public ParentMyStudyExtraInfo getExtra() {
            return extra;
        }

        public void setExtra(ParentMyStudyExtraInfo extra) {
            this.extra = extra;
        }

        private String type_id;

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }
    }

    /**
     * One group of the plan: quantum_time, quantum_desc, two quantum icon strings, a
     * cross_band_color and a lighten flag, plus the list of PlanningListBean entries that belong
     * to it.
     */
    public static class PlanningListBeanX {
        private String quantum_icon_ver1;
        private String quantum_icon_ver2;



        private String cross_band_color;


        private String quantum_time;
        private String quantum_desc;
        /**
         * Defaults to false when never set; separate from the lighten flag on each inner
         * PlanningListBean, and nothing here copies one to the other.
         */
        private boolean lighten;
        private List<PlanningListBean> planning_list;

        public String getQuantum_icon_ver1() {
            return quantum_icon_ver1;
        }

        public void setQuantum_icon_ver1(String quantum_icon_ver1) {
            this.quantum_icon_ver1 = quantum_icon_ver1;
        }

        public String getQuantum_icon_ver2() {
            return quantum_icon_ver2;
        }

        public void setQuantum_icon_ver2(String quantum_icon_ver2) {
            this.quantum_icon_ver2 = quantum_icon_ver2;
        }

        public String getCross_band_color() {
            return cross_band_color;
        }

        public void setCross_band_color(String cross_band_color) {
            this.cross_band_color = cross_band_color;
        }



        public String getQuantum_desc() {
            return quantum_desc;
        }

        public void setQuantum_desc(String quantum_desc) {
            this.quantum_desc = quantum_desc;
        }

        public boolean isLighten() {
            return lighten;
        }

        public void setLighten(boolean lighten) {
            this.lighten = lighten;
        }

        public String getQuantum_time() {
            return quantum_time;
        }

        public void setQuantum_time(String quantum_time) {
            this.quantum_time = quantum_time;
        }

        public List<PlanningListBean> getPlanning_list() {
            return planning_list;
        }

        public void setPlanning_list(List<PlanningListBean> planning_list) {
            this.planning_list = planning_list;
        }

        /**
         * One entry card inside a group: icons, button and card text, naming and type fields, a
         * tag, a lighten flag, a finish status and an extra-info object.
         */
        public static class PlanningListBean {

            /**
             * Independent of the group's cross_band_color; a card that never sets it stays null
             * even when its group has a colour.
             */
            private String cross_band_color;



            private String icon_ver1;
            private String icon_ver2;
            private String button_text;
            /**
             * type_id, type and function_type are three separate strings; nothing in this class
             * derives one from another, so each must be set on its own.
             */
            private String type_id;
            /**
             * Same ParentMyStudyExtraInfo type that RecommendInfoBean carries, so both levels can
             * hold the same kind of extra data.
             */
            private ParentMyStudyExtraInfo extra;
            private String tag;
            private String icon;
            private boolean lighten;
            private String function_key;
            private String type;
            private String name;
            private String function_type;
            private String id;

            public String getCross_band_color() {
                return cross_band_color;
            }

            public void setCross_band_color(String cross_band_color) {
                this.cross_band_color = cross_band_color;
            }


            /**
             * Defaults to 0, which equals STUDY_PLAN_STATUS_COMPLETE_NOT, so a card with no status
             * set reads as not complete.
             */
            private int finish_status;



            private String card_text;

            public String getIcon_ver1() {
                return icon_ver1;
            }

            public void setIcon_ver1(String icon_ver1) {
                this.icon_ver1 = icon_ver1;
            }

            public String getIcon_ver2() {
                return icon_ver2;
            }

            public void setIcon_ver2(String icon_ver2) {
                this.icon_ver2 = icon_ver2;
            }

            public String getButton_text() {
                return button_text;
            }

            public void setButton_text(String button_text) {
                this.button_text = button_text;
            }

            public String getType_id() {
                return type_id;
            }

            public void setType_id(String type_id) {
                this.type_id = type_id;
            }

            public ParentMyStudyExtraInfo getExtra() {
                return extra;
            }

            public void setExtra(ParentMyStudyExtraInfo extra) {
                this.extra = extra;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public boolean isLighten() {
                return lighten;
            }

            public void setLighten(boolean lighten) {
                this.lighten = lighten;
            }

            public String getFunction_key() {
                return function_key;
            }

            public void setFunction_key(String function_key) {
                this.function_key = function_key;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getFunction_type() {
                return function_type;
            }

            public void setFunction_type(String function_type) {
                this.function_type = function_type;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getFinish_status() {
                return finish_status;
            }

            public void setFinish_status(int finish_status) {
                this.finish_status = finish_status;
            }

            public String getCard_text() {
                return card_text;
            }

            public void setCard_text(String card_text) {
                this.card_text = card_text;
            }
        }
    }
}
