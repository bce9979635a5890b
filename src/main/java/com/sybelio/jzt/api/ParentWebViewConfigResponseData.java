/*
 * Parses a reply whose "open_need_source" field holds a JSON list encoded as a string. It decodes
 * that list into ParentWebViewConfigBean objects and also keeps the raw text in source. Empty
 * input returns null. An empty field gives code 2002, and a missing field or bad JSON gives
 * ERROR_PARSE.
 */
package com.sybelio.jzt.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sybelio.jzt.bean.ParentWebViewConfigBean;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.List;

import org.json.JSONObject;

public class ParentWebViewConfigResponseData extends BaseApiResponse {

    private List<ParentWebViewConfigBean> configs;
    
    private String source;

    public static ParentWebViewConfigResponseData parseRawData(String responseString) {
        if (!StringUtils.isNotEmpty(responseString)) {
            return null;
        } else {
            ParentWebViewConfigResponseData response = new ParentWebViewConfigResponseData();
            try {
                Gson gson = JsonUtils.getGson();
                JSONObject data = new JSONObject(responseString);
                // getString throws when the key is absent, so a missing field ends in ERROR_PARSE,
                // not 2002.
                String dataSource = data.getString("open_need_source");
                if (!StringUtils.isEmpty(dataSource)) {
                    // The anonymous TypeToken subclass keeps the list's element type at runtime.
                    // For example, "[{...},{...}]" becomes a list of two beans.
                    response.setConfigs(gson.fromJson(dataSource, new TypeToken<List<ParentWebViewConfigBean>>() {
                    }.getType()));
                    response.setSource(dataSource);
                    response.setErrorCode(0);
                }else{
                    // configs and source stay null on this path.
                    response.setErrorCode(2002);
                }
            } catch (Exception e) {
                e.printStackTrace();
                response.setErrorCode(ERROR_PARSE);
            }
            return response;
        }
    }

    public List<ParentWebViewConfigBean> getConfigs() {
        return configs;
    }

    public void setConfigs(List<ParentWebViewConfigBean> configs) {
        this.configs = configs;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
    
    

}
