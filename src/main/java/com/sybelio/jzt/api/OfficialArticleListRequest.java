/*
 * Sends one account id for the article-list call, which RequestManager answers with
 * OfficialArticleListResponse.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/** The articles of an official account. */
public class OfficialArticleListRequest implements NetworkRequest {
    private final String accountId;

    public OfficialArticleListRequest(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap params = new ParamMap();
        // The id travels under the account_id key as given; nothing here checks it for null or
        // empty.
        params.put("account_id", new ParamMap.ParamValue(accountId, true));
        return params;
    }
}
