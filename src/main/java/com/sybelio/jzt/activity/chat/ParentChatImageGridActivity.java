/*
 * Queries the media store for the device's external videos, newest first, and fills three parallel
 * lists: paths and durations for the result, file names for display. A tap returns that row's path
 * and duration with RESULT_OK and finishes. With no videos the empty view is shown.
 */
package com.sybelio.jzt.activity.chat;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sybelio.jzt.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Picks one of the device's videos for the chat: the result holds its "path" and "dur" (seconds). */
public class ParentChatImageGridActivity extends Activity {

    private final List<String> paths = new ArrayList<String>();
    private final List<Integer> durations = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_video_pick);
        List<String> names = new ArrayList<String>();
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION}, null, null,
                MediaStore.Video.Media.DATE_ADDED + " DESC");
        // The query may return null, so both the loop and the close check it; column 0 is DATA and
        // 1 is DURATION, in the projection's order.
        while (cursor != null && cursor.moveToNext()) {
            paths.add(cursor.getString(0));
            // The store gives milliseconds and integer division drops the rest, so 90500 ms
            // becomes 90.
            durations.add(cursor.getInt(1) / 1000);
            names.add(new File(cursor.getString(0)).getName());
        }
        if (cursor != null) {
            cursor.close();
        }
        ListView list = (ListView) findViewById(R.id.chat_video_list);
        list.setEmptyView(findViewById(R.id.chat_video_empty));
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes paths and durations because names was filled in the same order,
                // one entry per row.
                setResult(RESULT_OK, new Intent().putExtra("path", paths.get(position)).putExtra("dur", durations.get(position)));
                finish();
            }
        });
    }
}
