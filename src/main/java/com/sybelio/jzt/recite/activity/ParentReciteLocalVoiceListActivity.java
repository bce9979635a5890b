/*
 * Lists the plain files in the recite cache folder by name, using the same layout as the server
 * lists, and plays the tapped file's path through the shared AudioPlayer. The folder is read once
 * in onCreate, so a recording made while this screen is open appears only after the screen is
 * opened again.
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
import com.sybelio.jzt.audio.AudioPlayer;
import com.sybelio.jzt.recite.constant.ReciteConstants;
import com.sybelio.jzt.view.CustomErrorInfoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The child's recordings of reading aloud (files under ReciteConstants.CACHE_PATH); a tap plays one. */
public class ParentReciteLocalVoiceListActivity extends MyBaseFragmentActivity {
    /**
     * Kept in the same order as the names given to the adapter, so a row position picks its file.
     */
    private final List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recite_audio_list_activity);
        ((TextView) findViewById(R.id.recite_list_title)).setText("我的录音");
        findViewById(R.id.recite_list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // listFiles returns null when the folder does not exist or cannot be read, and that case
        // is handled as no recordings.
        File[] found = new File(ReciteConstants.CACHE_PATH).listFiles();
        List<String> names = new ArrayList<>();
        if (found != null) {
            // File compares by path, so within this one folder the files end up in name order.
            Arrays.sort(found);
            for (File f : found) {
                // Subfolders are skipped.
                if (f.isFile()) {
                    files.add(f);
                    names.add(f.getName());
                }
            }
        }
        CustomErrorInfoView errorView = (CustomErrorInfoView) findViewById(R.id.recite_list_error_view);
        if (files.isEmpty()) {
            errorView.setState(CustomErrorInfoView.ErrorViewState.ERROR, "还没有录音");
            // With no recordings the message is shown with retry turned off, because this screen
            // has no reload path.
            errorView.setRetryEnabled(false);
        } else {
            errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
        }
        ListView list = (ListView) findViewById(R.id.recite_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AudioPlayer.getInstance().play(files.get(position).getAbsolutePath());
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        AudioPlayer.getInstance().stop();
    }
}
