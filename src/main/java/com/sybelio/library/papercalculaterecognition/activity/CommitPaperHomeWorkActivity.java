/*
 * Keeps the homework's picture list in one ArrayList shared with the grid adapter and changes it
 * only through EventBus: event 77010 appends pictures, and 77011 replaces the whole list. The
 * header opens the album picker, and a grid tap opens the big preview with the list and the tapped
 * position. The listeners added in onCreate are removed in onDestroy.
 */
package com.sybelio.library.papercalculaterecognition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.sybelio.activity.BaseActivity;
import com.sybelio.event.EventBus;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.adapter.ImageGridAdapter;
import com.sybelio.library.papercalculaterecognition.model.Image;
import com.sybelio.library.papercalculaterecognition.view.PaperCommonHeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * The paper homework's pictures: those checked on the preview page (event 77010) are added, the
 * list left after deleting in the big preview (77011) replaces them. "添加" picks more from the
 * album; a tap opens the big preview at that picture.
 */
public class CommitPaperHomeWorkActivity extends BaseActivity implements EventBus.EventListener {
    /**
     * The same list object is given to the adapter, so changes made here show after
     * notifyDataSetChanged.
     */
    private final ArrayList<Image> images = new ArrayList<Image>();
    private ImageGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select);
        PaperCommonHeaderView header = findViewById(R.id.paper_header_view);
        header.setCenterText("口算作业");
        header.setRightText("添加");
        header.setOnHeaderClickListener(new PaperCommonHeaderView.HeaderClickListener() {
            @Override
            public void onHeaderClick(int which) {
                // which 0 is the left header action and 1 the right text; any other value is
                // ignored.
                if (which == 0) {
                    onBackPressed();
                } else if (which == 1) {
                    // Started with startActivity, so nothing returns here directly; pictures to
                    // add arrive later as events.
                    startActivity(new Intent(CommitPaperHomeWorkActivity.this, ImageSelectActivity.class)
                            .putExtra("intent_key_limit", 9));
                }
            }
        });
        GridView grid = findViewById(R.id.image_gride_view);
        adapter = new ImageGridAdapter(this, images);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(CommitPaperHomeWorkActivity.this, CommitPreviewActivity.class)
                        .putParcelableArrayListExtra("intent_key_images", images)
                        .putExtra("intent_key_position", position));
            }
        });
        EventBus.addEventListener(77010, this);
        EventBus.addEventListener(77011, this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onEvent(EventBus.Event event) {
        // Null events and events without a List payload are dropped before the list is touched.
        if (event == null || !(event.data instanceof List)) {
            return;
        }
        if (event.type == 77011) {
            images.clear();
        }
        for (Image image : (List<Image>) event.data) {
            // The selected flag is cleared because the shared adapter dims selected pictures to
            // half alpha; a picture checked on the preview page would otherwise show dimmed here.
            image.isSelected = false;
            images.add(image);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // The listeners are removed first, so the destroyed page receives no further events.
        EventBus.removeEventListener(77010, this);
        EventBus.removeEventListener(77011, this);
        adapter.release();
        super.onDestroy();
    }
}
