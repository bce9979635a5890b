/*
 * Unpacks a JSON text of card list options into flat request parameters. The caller passes one
 * JSON object string, and buildParameter copies five of its keys into the map.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CardListParameter implements NetworkRequest {

    private String sid = "";
    private String requestType = "";
    private String typeId = "";
    private String jsonParams = "";

    public CardListParameter(String jsonParams) {
        this.jsonParams = jsonParams;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        try {
            // Invalid JSON throws before any put, so the caught case returns an empty map. Missing
            // keys become "" through optString; for example, {"sid":"a1"} sends sid=a1 with
            // request_type, type_id, card_type and group_id all empty.
            JSONObject jsonObject = new JSONObject(jsonParams);

            String sid = jsonObject.optString("sid");
            String requestType = jsonObject.optString("request_type");
            String typeId = jsonObject.optString("type_id");
            String card_type = jsonObject.optString("card_type");
            String groupId = jsonObject.optString("group_id");
            paramMap.put("sid", new ParamMap.ParamValue(sid, true));
            paramMap.put("request_type", new ParamMap.ParamValue(requestType, true));
            paramMap.put("type_id", new ParamMap.ParamValue(typeId, true));
            paramMap.put("card_type", new ParamMap.ParamValue(card_type, true));
            paramMap.put("group_id", new ParamMap.ParamValue(groupId, true));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramMap;
    }

}
