/*
 * Request sending the current session id from UserInfoManager and, only when present, the unit and
 * book ids.
 */
package com.sybelio.ai.api;

import android.text.TextUtils;

import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class AiOptionalUnitBookRequest implements NetworkRequest {
    private String unitId;
    private String bookId;

    public AiOptionalUnitBookRequest(String unitId, String bookId) {
        this.unitId = unitId;
        this.bookId = bookId;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap paramMap = new ParamMap();
        // The sid is fetched from the singleton when buildParameter runs, so it reflects the
        // session at send time.
        paramMap.put("sid", new ParamMap.ParamValue(UserInfoManager.getInstance().getSid(), false));
        // TextUtils.isEmpty treats null and "" alike, so either value omits the key rather than
        // sending it blank.
        if (!TextUtils.isEmpty(unitId)) {
            paramMap.put("unitId", new ParamMap.ParamValue(String.valueOf(unitId), false));
        }

        if (!TextUtils.isEmpty(bookId)) {
            paramMap.put("bookId", new ParamMap.ParamValue(String.valueOf(bookId), false));
        }

        return paramMap;
    }

}
