/*
 * Builds the type and page parameters of a notice-list request, turning the int page into its
 * decimal text.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/** One page of system or order notices. */
public class SystemNotifyApiParameter implements NetworkRequest {
    private String type = "";
    private int page;

    public SystemNotifyApiParameter(String type, int page) {
        this.type = type;
        this.page = page;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        paramMap.put("type", new ParamMap.ParamValue(type, true));
        // Page 3 is sent as "3"; there is no range check, so 0 or a negative page is sent as is.
        paramMap.put("page", new ParamMap.ParamValue(String.valueOf(page), true));
        return paramMap;
    }
}
