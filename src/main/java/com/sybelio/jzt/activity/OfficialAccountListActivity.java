package com.sybelio.jzt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.jzt.MyBaseFragmentActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.api.ErrorMessages;
import com.sybelio.jzt.api.OfficialArticleListRequest;
import com.sybelio.jzt.api.OfficialArticleListResponse;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.view.CustomErrorInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * An official account's articles ("parent_account_id", titled "parent_message_title"); a tap
 * opens the article's page.
 */
public class OfficialAccountListActivity extends MyBaseFragmentActivity {
    private final List<OfficialArticleListResponse.Article> articles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recite_audio_list_activity);
        ((TextView) findViewById(R.id.recite_list_title)).setText(getIntent().getStringExtra("parent_message_title"));
        findViewById(R.id.recite_list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final CustomErrorInfoView errorView = (CustomErrorInfoView) findViewById(R.id.recite_list_error_view);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = (ListView) findViewById(R.id.recite_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ParentNavigator.openWebViewByUrl(OfficialAccountListActivity.this, articles.get(position).url);
            }
        });
        errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        RequestManager.request(new OfficialArticleListRequest(getIntent().getStringExtra("parent_account_id")),
                new ResponseCallback<OfficialArticleListResponse>() {
                    @Override
                    public void onSuccess(OfficialArticleListResponse response) {
                        articles.addAll(response.articles);
                        for (OfficialArticleListResponse.Article a : articles) {
                            adapter.add(a.title);
                        }
                        errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        errorView.setState(CustomErrorInfoView.ErrorViewState.ERROR,
                                ErrorMessages.getErrorMessage(OfficialAccountListActivity.this, errorCode, errorMessage));
                    }
                });
    }
}
