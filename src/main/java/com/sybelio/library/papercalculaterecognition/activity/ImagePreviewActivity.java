/*
 * Compresses the images passed in the intent one at a time, then checks their quality on a worker
 * thread while a loading view covers the screen. The worker reports completion as message 77004 to
 * a main-thread Handler, which refreshes the pager, the thumbnail strip and the header. That
 * Handler exists only between onStart and onStop, and checkFinished lets onStart replay a result
 * that arrived while stopped. The pager and the horizontal thumbnail strip share the images list
 * and follow each other. Confirming drops images whose checkResult is not 0, posts the rest as
 * event 77010 and returns to CommitPaperHomeWorkActivity.
 */
package com.sybelio.library.papercalculaterecognition.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sybelio.event.EventBus;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.transform.RoundedBitmapTransform;
import com.sybelio.library.papercalculaterecognition.util.ImageCompressor;
import com.sybelio.library.papercalculaterecognition.util.ImageUtil;
import com.sybelio.library.papercalculaterecognition.fragment.ViewPagerFragment;
import com.sybelio.library.papercalculaterecognition.model.Image;
import com.sybelio.library.papercalculaterecognition.view.PaperCommonHeaderView;
import com.sybelio.library.papercalculaterecognition.view.PaperLoadingView;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class ImagePreviewActivity extends FragmentActivity implements Handler.Callback {
    private PaperCommonHeaderView headerView;
    private PaperLoadingView loadingView;
    private RecyclerView recyclerView;
    private ViewPager viewPager;
    private PreviewPagerAdapter pagerAdapter;
    private ThumbnailAdapter thumbnailAdapter;

    private ArrayList<Image> images;

    private ImageCompressor compressor;
    /**
     * Volatile because the worker thread reads it while the main thread sets and clears it in
     * onStart and onStop.
     */
    private volatile Handler handler;
    /**
     * Set by the worker thread once every image has been checked.
     */
    private volatile boolean checkFinished;
    /**
     * One-based number of the page on screen, used only for the header title.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);

        images = getIntent().getParcelableArrayListExtra("intent_key_images");
        initViews();
        startProcessing();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The handler only exists between onStart and onStop. The worker thread checks it for null
        // before posting, so a result that finishes after onStop is shown here on the next start.
        handler = new Handler(this);
        // Replays only while the loading view is still showing, so a result already handled before
        // onStop is not processed twice.
        if (checkFinished && loadingView.getVisibility() == View.VISIBLE) {
            handler.sendEmptyMessage(77004);
        }
    }

    private void initViews() {
        headerView = findViewById(R.id.paper_header_view);
        loadingView = findViewById(R.id.loading_view);
        recyclerView = findViewById(R.id.recycler_view);
        viewPager = findViewById(R.id.view_pager);

        headerView.setRightText("确定");
        updateHeader();
        headerView.setOnHeaderClickListener(headerListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
        pagerAdapter = new PreviewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        thumbnailAdapter = new ThumbnailAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(thumbnailAdapter);
    }

    PaperCommonHeaderView.HeaderClickListener headerListener = new PaperCommonHeaderView.HeaderClickListener() {
        @Override
        public void onHeaderClick(int position) {
            switch (position) {
                case 1:
                    // Removing through the iterator drops entries during the walk without skipping
                    // any or raising ConcurrentModificationException.
                    Iterator<Image> iterator = images.iterator();
                    while (iterator.hasNext()) {
                        Image image = iterator.next();
                        if (image.checkResult != 0) {
                            iterator.remove();
                        }
                    }
                    // The filtered list is posted before the next screen starts.
                    // FLAG_ACTIVITY_CLEAR_TOP returns to an existing CommitPaperHomeWorkActivity
                    // in the task and closes the screens above it, rather than stacking a new one.
                    EventBus.post(new EventBus.Event(77010, images));
                    Intent intent = new Intent(ImagePreviewActivity.this, CommitPaperHomeWorkActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    break;
                case 0:
                    onBackPressed();
                    break;
            }
        }
    };

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position + 1;
            updateHeader();
            // Keeps the thumbnail strip in step with the pager: the selection box moves, and the
            // strip scrolls until the matching thumbnail is visible.
            thumbnailAdapter.setSelectedPosition(position);
            recyclerView.smoothScrollToPosition(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void startProcessing() {
        loadingView.setVisibility(View.VISIBLE);
        // Compression settings come from shared preferences, with fallbacks of 1080 for the width
        // and 80 for the factor.
        int width = PreferenceUtils.getInt("shared_preferences_set", "shared_preferences_max_width_for_compress", 1080);
        int factor = PreferenceUtils.getInt("shared_preferences_set", "shared_preferences_factor_for_compress", 80);
        compressor = new ImageCompressor(width, factor);

        // Starts the chain at the first image. Each callback passes on to the next through
        // processNext, so compression runs in list order, one image at a time.
        processImage(images.get(0));
    }

    private void processImage(final Image image) {
        compressor.compress(image.path, new ImageCompressor.CompressCallback() {
            @Override
            public void onSuccess(String newPath) {
                // On success the image now points at the compressed file. On failure it keeps its
                // original path and the chain still moves on, so one bad file does not stop the
                // rest.
                image.path = newPath;
                processNext(image);
            }

            @Override
            public void onFailure(String oldPath, String errorMsg) {
                processNext(image);
            }
        });
    }

    private void processNext(Image image) {
        // Finds where this image sits to decide what comes next. With three images, finishing
        // index 2 (size - 1) starts the quality check, while finishing index 0 or 1 compresses the
        // following image.
        int index = images.indexOf(image);
        if (index == images.size()-1) {
            runCheckInBackground();
        } else {
            processImage(images.get(index+1));
        }
    }

    private void runCheckInBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each image's checkResult is written here, off the main thread; a result of 0
                // counts as a pass in updateHeader, the thumbnail mask and the confirm filter.
                for (Image image : images) {
                    image.checkResult = ImageUtil.checkImageQuality(image.path);
                }

                // Set before the handler is read, so if onStop has already cleared the handler,
                // the flag still tells the next onStart to show the result.
                checkFinished = true;
                // Copied into a local so the null check and the send use the same reference, even
                // if the main thread clears the field in between.
                Handler h = handler;
                if (h != null) {
                    Message msg = h.obtainMessage();
                    msg.what = 77004;
                    msg.sendToTarget();
                }
            }
        }).start();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 77004) {
            // Rebuilds pages and thumbnails so they pick up the compressed paths and check
            // results, then removes the loading cover.
            pagerAdapter.notifyDataSetChanged();
            thumbnailAdapter.notifyDataSetChanged();
            updateHeader();
            loadingView.setVisibility(View.GONE);
        }
        // Returning true marks every message as handled, so the Handler's own handleMessage is not
        // called.
        return true;
    }

    private void updateHeader() {
        // For example, page 2 of 5 images shows 2/5.
        headerView.setCenterText(currentPage+"/"+images.size());
        // Counts images with checkResult 0; the confirm action is enabled only when at least one
        // passes.
        int pass = 0;
        for (Image image : images) {
            if (image.checkResult == 0) {
                pass++;
            }
        }
        headerView.setRightEnabled(pass != 0);
    }

    @Override
    protected void onStop() {
        if (handler != null) {
            // Drops any pending 77004 so it is not handled while stopped; onStart replays it from
            // checkFinished instead.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onStop();
    }

    class PreviewPagerAdapter extends FragmentStatePagerAdapter {

        public PreviewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ViewPagerFragment fragment = new ViewPagerFragment();
            fragment.setImagePath(images.get(position).path);
            fragment.setCheckResult(images.get(position).checkResult);
            return fragment;
        }

        @Override
        public int getCount() {
            return images != null ? images.size() : 0;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so new
            // paths, check results and deletions appear.
            return POSITION_NONE;
        }
    }

    class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailViewHolder> {
        private Context context;
        /**
         * Index of the thumbnail that shows the selection box; onPageSelected keeps it equal to
         * the pager's page.
         */
        private int selectedPosition;

        public ThumbnailAdapter(Context context) {
            this.context = context;
        }

        public void setSelectedPosition(int pos) {
            selectedPosition = pos;
            // A full refresh rebinds every row, so the previously selected thumbnail also loses
            // its box.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ThumbnailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @NonNull
        public ThumbnailViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.preview_image_item, parent, false);
            return new ThumbnailViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ThumbnailViewHolder holder, int position) {
            bindThumbnail(holder, position);
        }

        public void bindThumbnail(@NonNull final ThumbnailViewHolder holder, int position) {
            // Glide center-crops the thumbnail, rounds its corners by 4 dp converted to pixels,
            // and shows a placeholder until the image arrives.
            Glide.with(context).load(images.get(position).path)
                    .transform(new BitmapTransformation[]{new CenterCrop(context),
                            new RoundedBitmapTransform(context, StringUtils.dip2px(context, 4f))})
                    .placeholder(R.drawable.image_placeholder)
                    .into(holder.image);

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's adapter position at click time, because the position
                    // given to bind can be stale after deletions.
                    viewPager.setCurrentItem(holder.getAdapterPosition());
                }
            });

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes from the list shared with the pager, then refreshes both adapters
                    // and the header so page count, title and confirm state match. When the list
                    // becomes empty, the back press runs before the refreshes.
                    images.remove(holder.getAdapterPosition());
                    if (images.size() == 0) {
                        onBackPressed();
                    }
                    pagerAdapter.notifyDataSetChanged();
                    notifyDataSetChanged();
                    updateHeader();
                }
            });

            if (selectedPosition == position) {
                holder.selectionBox.setVisibility(View.VISIBLE);
            } else {
                holder.selectionBox.setVisibility(View.GONE);
            }

            // A mask is drawn over thumbnails whose checkResult is not 0.
            if (images.get(position).checkResult == 0) {
                holder.disabledMask.setVisibility(View.GONE);
            } else {
                holder.disabledMask.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return images != null ? images.size() : 0;
        }

        class ThumbnailViewHolder extends RecyclerView.ViewHolder {
            ImageView image, selectionBox, deleteButton, disabledMask;

            public ThumbnailViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.iv_image);
                selectionBox = itemView.findViewById(R.id.iv_box);
                deleteButton = itemView.findViewById(R.id.iv_delete);
                disabledMask = itemView.findViewById(R.id.iv_disabled);
            }
        }

    }

}
