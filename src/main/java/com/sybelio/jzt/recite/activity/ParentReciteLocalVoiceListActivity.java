package com.sybelio.jzt.recite.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sybelio.activity.BaseActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.audio.AudioPlayListener;
import com.sybelio.jzt.audio.AudioPlayer;
import com.sybelio.jzt.audio.PlayState;
import com.sybelio.jzt.recite.constant.ReciteConstants;
import com.sybelio.jzt.view.CommonHeaderView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The child's recitation recordings kept on the device (newest first): a tap plays one, a tap on
 * the playing one stops it.
 */
public class ParentReciteLocalVoiceListActivity extends BaseActivity implements AudioPlayListener {

    private final List<File> recordings = new ArrayList<>();
    private String playing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_recite_local_voice_list);
        CommonHeaderView header = (CommonHeaderView) findViewById(R.id.parent_recite_local_voice_header);
        header.setTitle("录音列表");
        header.setButtonVisibility(View.VISIBLE, View.GONE);
        header.setOnHeaderClickListener(new CommonHeaderView.HeaderClickListener() {
            @Override
            public void onHeaderClick(int which) {
                if (which == CommonHeaderView.BUTTON_LEFT) {
                    finish();
                }
            }
        });
        File[] files = new File(ReciteConstants.CACHE_PATH).listFiles();
        if (files != null) {
            recordings.addAll(Arrays.asList(files));
        }
        Collections.sort(recordings, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> rows = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        for (File f : recordings) {
            rows.add(f.getName() + "\n" + format.format(new Date(f.lastModified())));
        }
        ListView list = (ListView) findViewById(R.id.parent_recite_local_voice_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = recordings.get(position).getAbsolutePath();
                if (path.equals(playing)) {
                    AudioPlayer.getInstance().stop(path);
                } else {
                    AudioPlayer.getInstance().play(path);
                }
            }
        });
        findViewById(R.id.parent_recite_local_voice_empty).setVisibility(recordings.isEmpty() ? View.VISIBLE : View.GONE);
        AudioPlayer.getInstance().addListener(this);
    }

    @Override
    public void onPlayStateChanged(String url, PlayState state) {
        if (state == PlayState.Start || state == PlayState.Play) {
            playing = url;
        } else if (url != null && url.equals(playing)) {
            playing = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playing != null) {
            AudioPlayer.getInstance().stop(playing);
        }
    }

    @Override
    protected void onDestroy() {
        AudioPlayer.getInstance().removeListener(this);
        super.onDestroy();
    }
}
