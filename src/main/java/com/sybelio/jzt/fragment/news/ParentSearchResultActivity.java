/*
 * Reads the search word and source details from the launching intent, shows the word as the title,
 * and sends one NewsSearchRequest through RequestManager as soon as the screen is created. Both
 * the success and the failure callback go through show(), which refills the parallel item list and
 * title adapter and shows the empty view when nothing was found. On failure, the empty view's text
 * is then replaced by the error message. A tapped row opens the matching item's url in the app's
 * web view.
 */
package com.sybelio.jzt.fragment.news;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.jzt.api.ErrorMessages;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The news found for a search word (opened from the news pages' search): one title a row; a tap
 * opens the article's page. The extras name the word (key_parent_news_search_tag) and where the
 * search came from; they are sent with the search.
 */
public class ParentSearchResultActivity extends Activity {

    /**
     * Holds the found items in the same order as the adapter's titles, so one row position indexes
     * both.
     */
    private final List<NewsItem> items = new ArrayList<NewsItem>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_search_result_activity);
        // A missing tag becomes an empty title here and an empty "tag" parameter in the request.
        String tag = getIntent().getStringExtra("key_parent_news_search_tag");
        ((TextView) findViewById(R.id.parent_search_result_title)).setText(tag == null ? "" : tag);
        findViewById(R.id.parent_search_result_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyView = (TextView) findViewById(R.id.parent_search_result_empty);
        ListView list = (ListView) findViewById(R.id.parent_search_result_list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ParentNavigator.openWebViewByUrl(ParentSearchResultActivity.this, items.get(position).url);
            }
        });
        // The request is sent from onCreate, so every new instance of this activity searches
        // again. An absent source type extra defaults to 0.
        RequestManager.request(new NewsSearchRequest(tag,
                getIntent().getStringExtra("key_news_search_source"),
                getIntent().getIntExtra("parent_news_request_search_source_type", 0),
                getIntent().getStringExtra("parent_news_request_search_source_json")),
                new ResponseCallback<NewsSearchResponse>() {
                    @Override
                    public void onSuccess(NewsSearchResponse response) {
                        show(response.news_list);
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        show(null);
                        // show(null) runs first so the list is emptied and the empty view is made
                        // visible. Its text is then set to the message that ErrorMessages builds
                        // from the code and the message.
                        emptyView.setText(ErrorMessages.getErrorMessage(ParentSearchResultActivity.this, errorCode, message));
                    }
                });
    }

    /**
     * Both lists are cleared before adding, so a repeated call replaces the rows rather than
     * appending to them; null counts as no results.
     */
    private void show(List<NewsItem> found) {
        items.clear();
        adapter.clear();
        if (found != null) {
            for (NewsItem item : found) {
                items.add(item);
                adapter.add(item.title);
            }
        }
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    static class NewsItem {
        String title;
        String url;
    }

    /** The word and where the search came from. */
    public static class NewsSearchRequest implements NetworkRequest {
        private final String tag;
        private final String source;
        private final int sourceType;
        private final String sourceJson;

        NewsSearchRequest(String tag, String source, int sourceType, String sourceJson) {
            this.tag = tag;
            this.source = source;
            this.sourceType = sourceType;
            this.sourceJson = sourceJson;
        }

        @Override
        public ParamMap buildParameter() {
            ParamMap params = new ParamMap();
            // Every value is sent as a string with the ParamValue flag true, and null fields
            // become empty strings; the int source type goes as its decimal text, so 0 is sent as
            // "0".
            params.put("tag", new ParamMap.ParamValue(tag == null ? "" : tag, true));
            params.put("source", new ParamMap.ParamValue(source == null ? "" : source, true));
            params.put("source_type", new ParamMap.ParamValue(String.valueOf(sourceType), true));
            params.put("source_json", new ParamMap.ParamValue(sourceJson == null ? "" : sourceJson, true));
            return params;
        }
    }

    /** The found news: news_list of {title, url}. */
    public static class NewsSearchResponse extends BaseApiResponse {
        List<NewsItem> news_list;

        /**
         * Returns null for empty raw data; otherwise it parses the data with the app's Gson and
         * sets error code 0. Any exception during parsing gives an empty response with error code
         * 2002 instead of throwing.
         */
        public static NewsSearchResponse parseRawData(String rawData) {
            if (!StringUtils.isNotEmpty(rawData)) {
                return null;
            }
            try {
                NewsSearchResponse response = JsonUtils.getGson().fromJson(rawData, NewsSearchResponse.class);
                response.setErrorCode(0);
                return response;
            } catch (Exception e) {
                NewsSearchResponse response = new NewsSearchResponse();
                response.setErrorCode(2002);
                return response;
            }
        }
    }
}
