/*
 * Maps the entire JSON reply to a single ParentClazzListItem with Gson and stores it on the
 * response with an error code.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.ParentClazzListItem;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class ParentClazzListItemResponse extends BaseApiResponse {

    private ParentClazzListItem clazzItem;

    public static ParentClazzListItemResponse parseRawData(String rawData) {
        ParentClazzListItemResponse response = null;
        if (!StringUtils.isNotEmpty(rawData)) {
            // The response is still null here, so empty input produces no object at all.
            return response;
        }

        response = new ParentClazzListItemResponse();

        try {
            // Success depends only on whether Gson throws. Any mappable reply gets code 0, while a
            // mapping exception sets ERROR_PARSE and leaves clazzItem null.
            ParentClazzListItem item = JsonUtils.getGson().fromJson(rawData, ParentClazzListItem.class);

            response.setClazzItem(item);

            response.setErrorCode(0);

        } catch (Exception e) {
            response.setErrorCode(ERROR_PARSE);
            e.printStackTrace();
        }

        return response;
    }

    /**
     * @return the clazzItem
     */
    public ParentClazzListItem getClazzItem() {
        return clazzItem;
    }

    /**
     * @param clazzItem
     *            the clazzItem to set
     */
    public void setClazzItem(ParentClazzListItem clazzItem) {
        this.clazzItem = clazzItem;
    }

}
