/*
 * Turns a raw server reply into a response holding a BabyNotifyData bean, and the bean's own
 * parseRawData does the field mapping. Empty input returns null. Any exception during parsing
 * keeps the default empty bean and sets ERROR_PARSE.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.BabyNotifyData;
import com.sybelio.utils.StringUtils;

public class BabyNotifyResponseData extends BaseApiResponse {

    /**
     * Starts as an empty bean, so getData is non-null even after a failed parse.
     */
    private BabyNotifyData data = new BabyNotifyData();

    public static BabyNotifyResponseData parseRawData(String responseString) {
        if (!StringUtils.isNotEmpty(responseString)) {
            return null;
        } else {
            BabyNotifyResponseData responseData = new BabyNotifyResponseData();
            try {
            	BabyNotifyData bean = new BabyNotifyData();
            	responseData.setData(bean.parseRawData(responseString));
                responseData.setErrorCode(0);
            } catch (Exception e) {
            	responseData.setErrorCode(ERROR_PARSE);
            }
            return responseData;
        }
    }

	public BabyNotifyData getData() {
		return data;
	}

	public void setData(BabyNotifyData data) {
		this.data = data;
	}
}
