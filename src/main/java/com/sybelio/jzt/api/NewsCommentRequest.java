/*
 * Sends a news id and a comment text as "news_id" and "news_comment".
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

public class NewsCommentRequest implements NetworkRequest {

    private String newsId;
    private String newsComment;

    public NewsCommentRequest(String newsId, String newsComment) {
        this.newsId = newsId;
        this.newsComment = newsComment;
    }

    @Override
    public ParamMap buildParameter() {

        ParamMap params = new ParamMap();

        // Both values are concatenated with "", so a null id or comment is sent as the literal
        // text "null". Otherwise the text is passed exactly as given.
        params.put("news_id", new ParamValue("" + newsId, true));
        params.put("news_comment", new ParamValue("" + newsComment, true));
        return params;
    }

}
