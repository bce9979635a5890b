/*
 * Parses a study-plan recommendation response and classifies its time slot. parseRawData returns
 * null for empty input. Otherwise it reads result, and only when that equals success does it read
 * recommend_time_quantum and recommend_info; an empty object maps to a null recommendInfo.
 * RecommendTimeSlot maps the integer codes 0 to 3 to a label and a recommendable flag.
 */
package com.sybelio.jzt.api;

import com.google.gson.Gson;
import com.sybelio.jzt.pointread.bean.ParentStudyPlanRecommendInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

public class ParentStudyPlanRecommendResponse extends BaseApiResponse {

    //推荐时间段
    public enum RecommendTimeSlot {
        MORNING(1, "早晨", true),//早晨 可推荐
        NOON(2, "下午", true),   //下午 可推荐
        NIGHT(3, "晚上", true),  //晚上 可推荐
        /**
         * Code 0 is the only slot marked not recommendable.
         */
        NO_INNER(0, "不在推荐时间段内", false);

        String label;  //时间段标签

        int value;

        boolean recommendable;

        private RecommendTimeSlot(int value, String label, boolean recommendable) {
            this.value = value;
            this.recommendable = recommendable;
            this.label = label;
        }
        public int getValue() {
            return value;
        }
        public boolean isRecommendable() {
            return recommendable;
        }
        public String getLabel() {
            return label;
        }
        /**
         * This is a linear search over the values. An unknown code such as 5 matches no slot and
         * yields false, the same result as code 0.
         */
        public static boolean isRecommendableByValue(int value) {
            boolean recommendable = false;
            for (RecommendTimeSlot slot : RecommendTimeSlot.values()) {
                if (slot.getValue() == value) {
                    recommendable = slot.isRecommendable();
                    break;
                }
            }
            return recommendable;
        }
        /**
         * Returns null, not NO_INNER, for a code with no matching slot, so callers must
         * null-check: fromValue(4) is null while fromValue(0) is NO_INNER.
         */
        public static RecommendTimeSlot fromValue(int value) {
            for (RecommendTimeSlot slot : RecommendTimeSlot.values()) {
                if (slot.getValue() == value) {
                    return slot;
                }
            }
            return null;
        }
    }

    private String result; //推荐结果
    private int recommendTimeQuantum; //推荐时间段
    private ParentStudyPlanRecommendInfo recommendInfo;// 推荐信息


    // 解析Response
    public static ParentStudyPlanRecommendResponse parseRawData(String rawData) {

        ParentStudyPlanRecommendResponse response = null;

        // 只有当rawData有数据的时候才做解析
        if (StringUtils.isNotEmpty(rawData)) {

            response = new ParentStudyPlanRecommendResponse();

            try {
                Gson gson = JsonUtils.getGson();
                final JSONObject jsonObject = new JSONObject(rawData);
                // getString throws when result is missing, which lands in the catch with code
                // 2002.
                response.setResult(jsonObject.getString("result"));
                // Any result other than success gives 2002, with recommendTimeQuantum left at 0
                // and recommendInfo left null.
                if ("success".equals(response.getResult())) {
                    String recommendInfoStr = jsonObject.getString("recommend_info");
                    // getInt throws when the key is missing, which sends the whole parse to 2002
                    // even though result was success.
                    response.setRecommendTimeQuantum(jsonObject.getInt("recommend_time_quantum"));
                    // Only the exact text {} is treated as no recommendation; any other text is
                    // handed to Gson.
                    if (recommendInfoStr.equals("{}")) {
                        response.setRecommendInfo(null);
                    }else {
                        response.setRecommendInfo(gson.fromJson(recommendInfoStr, ParentStudyPlanRecommendInfo.class));
                    }
                    response.setErrorCode(0);
                } else {
                    response.setErrorCode(2002);
                }
            } catch (Exception e) {
                e.printStackTrace();
                response.setErrorCode(2002);
            }
        }

        return response;
    }

    public int getRecommendTimeQuantum() {
        return recommendTimeQuantum;
    }

    public void setRecommendTimeQuantum(int recommendTimeQuantum) {
        this.recommendTimeQuantum = recommendTimeQuantum;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public ParentStudyPlanRecommendInfo getRecommendInfo() {
        return recommendInfo;
    }

    public void setRecommendInfo(ParentStudyPlanRecommendInfo recommendInfo) {
        this.recommendInfo = recommendInfo;
    }
}
