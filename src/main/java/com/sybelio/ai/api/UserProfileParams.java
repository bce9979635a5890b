/*
 * Builds the parameters for a profile update from a nickname alone.
 */
package com.sybelio.ai.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class UserProfileParams implements NetworkRequest {
    private String nickName;
    private String realName;
    private String gender;
    private String avatar;

    public UserProfileParams(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Only nick_name carries a value. real_name, gender and avatar_dat are always sent as empty
     * strings, whatever the realName, gender and avatar fields hold.
     */
    @Override
    public ParamMap buildParameter() {
        ParamMap param = new ParamMap();
        param.put("nick_name", new ParamMap.ParamValue(nickName));
        param.put("real_name", new ParamMap.ParamValue(""));
        param.put("gender", new ParamMap.ParamValue(""));
        param.put("avatar_dat", new ParamMap.ParamValue(""));
        return param;
    }
}
