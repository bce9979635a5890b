/*
 * Builds the follow-read list of one book from the unpacked zip's book.json. load looks up the
 * book's zip url in the cached JSON map and walks the units, filling the shown texts and the
 * audios list in the same order, so a row's position picks its audio file. When no zip is ready
 * the list is empty and an error state without retry is shown. Leaving the screen stops playback.
 */
package com.sybelio.jzt.pointread.followread;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.jzt.MyBaseFragmentActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.audio.AudioPlayer;
import com.sybelio.jzt.pointread.activity.PointReadCache;
import com.sybelio.jzt.pointread.down.ParentBookItemLinearLayout;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Follow-read: the sentences of a downloaded book (its zip url is kept per book in PointReadCache
 * "parent_type_book_zip_url"), from the unit of "key_unit_id" on ("key_show_dirctory" false:
 * that unit only), starting at "key_sentence_postion"; a tap plays a sentence for the child to
 * read after.
 */
public class ParentFollowReadActivity extends MyBaseFragmentActivity {
    /**
     * Runs parallel to the texts that load returns: index i of both lists belongs to the same
     * spot.
     */
    private final List<String> audios = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recite_audio_list_activity);
        ((TextView) findViewById(R.id.recite_list_title)).setText("跟读");
        findViewById(R.id.recite_list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The directory flag defaults to true, which loads every unit from the chosen one onward.
        List<String> texts = load(getIntent().getStringExtra("key_book_id"), getIntent().getStringExtra("key_unit_id"),
                getIntent().getBooleanExtra("key_show_dirctory", true));
        CustomErrorInfoView errorView = (CustomErrorInfoView) findViewById(R.id.recite_list_error_view);
        if (texts.isEmpty()) {
            errorView.setState(CustomErrorInfoView.ErrorViewState.ERROR, "请先下载教材");
            errorView.setRetryEnabled(false);
        } else {
            errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
        }
        ListView list = (ListView) findViewById(R.id.recite_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, texts));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes audios, which was filled in step with the adapter's texts.
                AudioPlayer.getInstance().play(audios.get(position));
            }
        });
        int start = getIntent().getIntExtra("key_sentence_postion", 0);
        // A start of 0 needs no scroll, and a position past the list is ignored.
        if (start > 0 && start < texts.size()) {
            list.setSelection(start);
        }
    }

    private List<String> load(String bookId, String unitId, boolean allUnits) {
        List<String> texts = new ArrayList<>();
        try {
            String urls = PointReadCache.getString("parent_type_book_zip_url");
            // The cache holds a JSON object from book id to zip url; a missing entry gives an
            // empty url, which isZipReady rejects.
            String zipUrl = StringUtils.isEmpty(urls) ? "" : new JSONObject(urls).optString(bookId);
            if (!ParentBookItemLinearLayout.isZipReady(zipUrl)) {
                return texts;
            }
            File dir = ParentBookItemLinearLayout.getBookDir(zipUrl);
            JSONArray units = new JSONObject(new String(Files.readAllBytes(new File(dir, "book.json").toPath()),
                    StandardCharsets.UTF_8)).optJSONArray("units");
            // With no unit id, collecting starts at the first unit and takes all of them.
            boolean started = StringUtils.isEmpty(unitId);
            for (int u = 0; units != null && u < units.length(); u++) {
                JSONObject unit = units.optJSONObject(u);
                boolean thisUnit = unit.optString("unit_id").equals(unitId);
                // Skips the units before the requested one.
                if (!started && !thisUnit) continue;
                // Example with units A, B, C and unit id B: with allUnits false this stops at C
                // and keeps only B; with allUnits true it keeps B and C. Without a unit id it
                // never breaks.
                if (started && !thisUnit && !allUnits && !StringUtils.isEmpty(unitId)) break;
                started = true;
                JSONArray pages = unit.optJSONArray("pages");
                for (int p = 0; pages != null && p < pages.length(); p++) {
                    JSONArray spots = pages.optJSONObject(p).optJSONArray("spots");
                    for (int s = 0; spots != null && s < spots.length(); s++) {
                        // Each spot adds one text and one audio path resolved inside the book
                        // folder; a spot with no text adds an empty row.
                        texts.add(spots.optJSONObject(s).optString("text"));
                        audios.add(new File(dir, spots.optJSONObject(s).optString("audio")).getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
            // A read or parse failure keeps what was collected so far, so the list can be partial.
            e.printStackTrace();
        }
        return texts;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the shared player so a sentence does not keep playing after the page is left.
        AudioPlayer.getInstance().stop();
    }
}
