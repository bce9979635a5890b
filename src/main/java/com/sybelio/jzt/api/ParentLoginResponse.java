package com.sybelio.jzt.api;

/** Answer of the identity confirmation: the parent's info, read as LoginResponse reads it. */
public class ParentLoginResponse extends LoginResponse {

    public static ParentLoginResponse parseRawData(String rawData) {
        if (rawData == null || rawData.isEmpty()) {
            return null;
        }
        ParentLoginResponse response = new ParentLoginResponse();
        fill(response, rawData);
        return response;
    }
}
