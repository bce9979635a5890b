/*
 * Builds request parameter strings for customer-service calls. buildQueryParams turns a JSON
 * object string into "&key=value" pairs, with each value URL-encoded as UTF-8. buildUserParams
 * puts userId and fromType in front of those pairs. buildRequestBytes adds the common params and
 * returns the whole string as bytes.
 */
package com.sybelio.jzt.customerservice;

import com.sybelio.log.Logger;
import com.sybelio.jzt.MyApplication;
import com.sybelio.jzt.util.UrlUtils;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

public class CustomerServiceUtils {
    private static Logger         logger                  = new Logger("CustomerServiceUtils");
    public  static final String   KEY_SERVICE_INFO        = "service_info";
    public  static final String   KEY_QUESTION_TYPE       = "question_type";
    public  static final String   KEY_DEST_ID             = "dest_id";

    /**
     * For example, {"a":"x y","b":1} gives "&a=x+y&b=1". Keys are not encoded. Pairs appended
     * before a parse or encode error are kept, and invalid JSON gives "".
     */
    private static String buildQueryParams(String paramString) {
        if (StringUtils.isEmpty(paramString)) return "";
        StringBuilder sb = new StringBuilder();
        try {
            JSONObject json = new JSONObject(paramString);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                sb.append("&" + key + "=" + URLEncoder.encode(json.optString(key), "utf-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        logger.e("params=" + sb.toString());
        return sb.toString();
    }


    /**
     * 构建用户参数
     */
    public static String buildUserParams(String fromType, String paramString) {
        String userId = "";
        // Reads login_user_id only when skins are enabled, so otherwise the result starts with
        // "userId=&fromType=".
        if (MyApplication.getInstance().isSkinEnabled()) {
            userId = PreferenceUtils.getString(
                    "shared_preferences_set",
                    "login_user_id", "");
        }
        StringBuilder sb = new StringBuilder();
        sb.append("userId=").append(userId);
        // fromType is appended as given, without encoding.
        sb.append("&fromType=").append(fromType);
        sb.append(buildQueryParams(paramString));
        return sb.toString();
    }

    public static byte[] buildRequestBytes(String fromType, String paramString){
        // An "&" joins the user part and the common params.
        StringBuilder sb = new StringBuilder(buildUserParams(fromType, paramString)).append("&").append(UrlUtils.getCommonParams());
        byte[] bytes;
        try {
            bytes = sb.toString().getBytes("UTF-8");
        } catch (Exception e) {
            bytes = sb.toString().getBytes();
        }
        return bytes;
    }


}
