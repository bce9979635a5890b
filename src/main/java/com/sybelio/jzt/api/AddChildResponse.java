package com.sybelio.jzt.api;

/** Answer of adding a child: the body as it came (student_id, need_load_identity, message). */
public class AddChildResponse extends BaseApiResponse {
    private String resultString;

    public static AddChildResponse parseRawData(String rawData) {
        if (rawData == null || rawData.isEmpty()) {
            return null;
        }
        AddChildResponse response = new AddChildResponse();
        response.resultString = rawData;
        response.setErrorCode(0);
        return response;
    }

    public String getResultString() {
        return resultString;
    }
}
