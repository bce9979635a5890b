/*
 * Parses the response body into a ParentSkinBean with Gson and keeps it only when its result is
 * success. Empty input returns null. Any other result gives 2001 with no skin bean, and an
 * exception gives ERROR_PARSE.
 */
package com.sybelio.jzt.api;

import com.sybelio.skinlib.bean.ParentSkinBean;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class SkinInfoResponse extends BaseApiResponse {

    // 皮肤信息
    private ParentSkinBean skinBean;

    public ParentSkinBean getSkinBean() {
        return skinBean;
    }

    public void setSkinBean(ParentSkinBean skinBean) {
        this.skinBean = skinBean;
    }

    // 解析Response
    public static SkinInfoResponse parseRawData(String rawData) {
        SkinInfoResponse response = null;

        // 只有当rawData有数据的时候才做解析
        if (StringUtils.isNotEmpty(rawData)) {
            response = new SkinInfoResponse();

            try {
                ParentSkinBean skinBean = JsonUtils.getGson().fromJson(rawData,
                        ParentSkinBean.class);
                // If Gson yields null, as for the body text null, or getResult() returns null,
                // this line throws. The response then carries ERROR_PARSE rather than 2001.
                if(skinBean.getResult().equals("success")){
                    response.setSkinBean(skinBean);
                    response.setErrorCode(0);
                }else{
                    response.setErrorCode(2001);
                }
            } catch (Exception e) {
                e.printStackTrace();
                response.setErrorCode(ERROR_PARSE);
            }
        }

        return response;
    }
}
