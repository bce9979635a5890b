/*
 * A base for list screens: each subclass supplies the title and the request for a book id and
 * subject. This activity inflates the shared list layout, loads through RequestManager and fills
 * an ArrayAdapter with labels. The items list and the adapter stay in the same order, so a row
 * position picks the item whose audio URL goes to the shared AudioPlayer. The error view shows
 * loading, success, or an error with a retry, and the player stops when the screen pauses.
 */
package com.sybelio.jzt.recite.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.jzt.MyBaseFragmentActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.api.ErrorMessages;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.audio.AudioPlayer;
import com.sybelio.jzt.recite.api.AudioListResponse;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.network.api.NetworkRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that list a book's things to listen to (lessons, words, tracks) for the book of
 * "key_book_id" and the subject of "key_subject_name": loaded from the server, a tap plays one.
 */
public abstract class AudioListActivity extends MyBaseFragmentActivity {
    /**
     * Holds the parsed items in step with the adapter's strings. Each successful load replaces the
     * whole list.
     */
    private final List<AudioListResponse.Item> items = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private CustomErrorInfoView errorView;

    protected abstract String title();

    protected abstract NetworkRequest request(String bookId, String subject);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recite_audio_list_activity);
        ((TextView) findViewById(R.id.recite_list_title)).setText(title());
        findViewById(R.id.recite_list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        errorView = (CustomErrorInfoView) findViewById(R.id.recite_list_error_view);
        ListView list = (ListView) findViewById(R.id.recite_list);
        // The adapter starts on a fresh, growable list, so the clear and add calls below can
        // change it.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into items because each item adds exactly one adapter
                // row, in the same order.
                AudioPlayer.getInstance().play(items.get(position).audio_url);
            }
        });
        load();
    }

    private void load() {
        errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        // A missing extra passes null on to the subclass request.
        NetworkRequest request = request(getIntent().getStringExtra("key_book_id"), getIntent().getStringExtra("key_subject_name"));
        RequestManager.request(request, new ResponseCallback<AudioListResponse>() {
            @Override
            public void onSuccess(AudioListResponse response) {
                items.clear();
                items.addAll(response.items);
                adapter.clear();
                for (AudioListResponse.Item item : items) {
                    // The label is the title alone when text is null or empty. Otherwise it is the
                    // title, two spaces, then the text: title "Lesson 1" with text "Spring" shows
                    // "Lesson 1  Spring".
                    adapter.add(item.text == null || item.text.isEmpty() ? item.title : item.title + "  " + item.text);
                }
                errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                errorView.setState(CustomErrorInfoView.ErrorViewState.ERROR,
                        ErrorMessages.getErrorMessage(AudioListActivity.this, errorCode, errorMessage));
                // The retry listener calls load again, which first sets the view back to LOADING.
                errorView.setOnRetryListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        load();
                    }
                });
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is one shared instance, so playback stops whenever this screen is left or
        // goes to the background.
        AudioPlayer.getInstance().stop();
    }
}
