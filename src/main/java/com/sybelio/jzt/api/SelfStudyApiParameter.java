/*
 * Builds a self-study progress request in one of two shapes. When multiple is non-blank and
 * toJsonArray returns a non-empty string, only a multiple field is sent. It holds a JSON array in
 * which every element is tagged with this object's self_study_type. Otherwise the single fields
 * self_study_type, sid and progress_id are sent instead.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

public class SelfStudyApiParameter implements NetworkRequest {

    public static final String TYPE_WALKMAN = "WALKMAN_ENGLISH";
    public static final String TYPE_PICLISTEN = "PICLISTEN_ENGLISH";
    public static final String TYPE_TEXTREAD = "TEXTREAD_CHINESE";

    private String selfStudyType = "";
    private String sid = "";
    private String progressId = "";
    private String multiple = "";

    public SelfStudyApiParameter(String self_study_type, String sid,
            String progress_id, String multiple) {
        this.selfStudyType = self_study_type;
        this.sid = sid;
        this.progressId = progress_id;
        this.multiple = multiple;
    }

    // 把 "sid,progress_id,time;..." 转成 JSON 数组字符串
    private String toJsonArray(String orignStr) {
        String result = "";

        // String.split drops trailing empty strings, so input made only of separators, such as ;;,
        // yields no items. That returns an empty result, which makes buildParameter fall back to
        // the single fields.
        String[] items = orignStr.split(";");
        if (items == null || items.length == 0) {
            return result;
        }

        StringBuilder sbMulti = new StringBuilder();

        sbMulti.append("[");
        for (String item : items) {
            String trimmedItem = item.trim();
            if (trimmedItem.equals("")) {
                continue;
            }

            String[] array = trimmedItem.split(",");
            // Entries without exactly three comma-separated parts are skipped: 12,p1 is dropped
            // while 12,p1,30 is kept.
            if (array == null || array.length != 3) {
                continue;
            }

            sbMulti.append("{");

            // sid and time are copied unquoted and progress_id quoted. With TYPE_WALKMAN, the
            // entry 12,p1,30 becomes
            // {"sid":12,"self_study_type":"WALKMAN_ENGLISH","progress_id":"p1","time":30}.
            sbMulti.append("\"sid\":").append(array[0].trim()).append(",");

            sbMulti.append("\"self_study_type\":").append("\"")
                    .append(selfStudyType).append("\"").append(",");

            sbMulti.append("\"progress_id\":").append("\"")
                    .append(array[1].trim()).append("\"").append(",");

            sbMulti.append("\"time\":").append(array[2].trim());

            sbMulti.append("}").append(",");
        }

        // Removes the comma after the last object. When no entry was kept, the builder holds only
        // [ and the result is [], which is still sent as multiple.
        if (sbMulti.length() > 1) {
            sbMulti.deleteCharAt(sbMulti.length() - 1);
        }

        sbMulti.append("]");

        return sbMulti.toString();
    }

    @Override
    public ParamMap buildParameter() {

        ParamMap params = new ParamMap();
        boolean buildByMultiple = false;
        // The do-while(false) acts as a breakable block: each break skips the multiple field and
        // leaves buildByMultiple false.
        do {
            if (multiple == null || multiple.equals("")) {
                break;
            }

            String newMultiple = multiple.trim();
            String jsonArray = toJsonArray(newMultiple);

            if (jsonArray == null || jsonArray.equals("")) {
                break;
            }

            params.put("multiple", new ParamValue(jsonArray, true));
            buildByMultiple = true;
        } while (false);

        if (!buildByMultiple) {
            params.put("self_study_type", new ParamValue(selfStudyType, true));
            params.put("sid", new ParamValue(sid, true));
            params.put("progress_id", new ParamValue(progressId, true));
        }

        return params;
    }
}
