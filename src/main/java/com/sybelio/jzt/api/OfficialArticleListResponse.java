/*
 * Reads the article-list answer with Gson straight into this class, so article_list fills articles
 * and each entry's title, summary and url map by their SerializedName keys. Every response this
 * returns has a non-null list, whether the parse worked or failed.
 */
package com.sybelio.jzt.api;

import com.google.gson.annotations.SerializedName;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/** An official account's articles (title, summary, page). Null for empty input; 2002 when unreadable. */
public class OfficialArticleListResponse extends BaseApiResponse {
    @SerializedName("article_list")
    public List<Article> articles = new ArrayList<>();

    public static class Article {
        @SerializedName("title")
        public String title;
        @SerializedName("summary")
        public String summary;
        @SerializedName("url")
        public String url;
    }

    public static OfficialArticleListResponse parseRawData(String rawData) {
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        OfficialArticleListResponse data;
        try {
            data = JsonUtils.getGson().fromJson(rawData, OfficialArticleListResponse.class);
            // If Gson leaves the field null, for example for "article_list": null, an empty list
            // replaces it so callers can iterate without a null check.
            if (data.articles == null) {
                data.articles = new ArrayList<>();
            }
            data.setErrorCode(0);
        } catch (Exception e) {
            // On any failure, Gson's exceptions included, a fresh instance with its initial empty
            // list carries code 2002.
            data = new OfficialArticleListResponse();
            data.setErrorCode(ERROR_PARSE);
        }
        return data;
    }
}
