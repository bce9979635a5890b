/*
 * Lists the device's jpeg and png images in a grid, newest first, from one named album or from all
 * of them. A background thread runs the query, and a content observer reloads the grid whenever
 * the media store reports a change. The query thread posts to a main-thread Handler: 77001 shows
 * the loading view on the first load, 77002 replaces the list, and 77003 hides the loading view
 * when no cursor comes back. The Handler and the observer are created in onStart and torn down in
 * onStop, after the running query has been interrupted and joined. Tapping a grid item or
 * confirming opens CommonTakePictureActivity or ImagePreviewActivity with the chosen images.
 */
package com.sybelio.library.papercalculaterecognition.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.Process;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.sybelio.activity.BaseActivity;
import com.sybelio.j.toast.ToastHelper;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.adapter.ImageGridAdapter;
import com.sybelio.library.papercalculaterecognition.commonpicfun.activity.CommonTakePictureActivity;
import com.sybelio.library.papercalculaterecognition.model.Image;
import com.sybelio.library.papercalculaterecognition.view.PaperCommonHeaderView;
import com.sybelio.library.papercalculaterecognition.view.PaperLoadingView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ImageSelectActivity extends BaseActivity {
    private PaperCommonHeaderView headerView;
    private PaperLoadingView loadingView;
    private GridView gridView;

    private ArrayList<Image> images;
    /**
     * Column order matters: the query reads id, display name and file path through projection[0],
     * [1] and [2].
     */
    private final String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
    private ImageGridAdapter gridAdapter;
    private String albumName;
    /**
     * selectedCount tracks how many images toggleSelection has marked; selectionLimit caps it and
     * is 1 when the intent carries no limit.
     */
    private int selectedCount, selectionLimit;

    private ContentObserver mediaObserver;
    private Handler handler;
    private  Thread loadThread;
    /**
     * Read from the intent. It changes the header icon and makes confirm pass one image to
     * CommonTakePictureActivity instead of passing the list to the preview.
     */
    private boolean isPicModelTool = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select);

        if (getIntent() != null) {
            albumName = getIntent().getStringExtra("intent_key_album");
            selectionLimit = getIntent().getIntExtra("intent_key_limit", 1);
            isPicModelTool = getIntent().getBooleanExtra("intent_key_is_pic_model_tool", false);
        }

        initViews();
    }

    private void initViews() {
        loadingView = findViewById(R.id.loading_view);
        gridView = findViewById(R.id.image_gride_view);

        headerView = findViewById(R.id.paper_header_view);
        headerView.setCenterText(albumName);
        if(isPicModelTool){
            headerView.setLeftImage(R.drawable.common_pic_head_left);
        }
        // Confirm starts disabled; toggleSelection enables it once an image is selected.
        headerView.setRightText("");
        headerView.setRightEnabled(false);

        headerView.setOnHeaderClickListener(new PaperCommonHeaderView.HeaderClickListener() {
            @Override
            public void onHeaderClick(int position) {
                switch (position) {
                    case 0:
                        onBackPressed();
                        break;
                    case 1:
                        Intent intent;
                        if(isPicModelTool){
                            // getSelectedImages builds a new list on each call. In tool mode only
                            // the first selected image is passed on, and with none selected a
                            // toast is shown instead.
                            if(getSelectedImages() != null && getSelectedImages().size() >= 1){
                                intent = new Intent(ImageSelectActivity.this, CommonTakePictureActivity.class);
                                // The cast to Parcelable picks the Parcelable overload of
                                // putExtra.
                                intent.putExtra("intent_key_images_single", (Parcelable) getSelectedImages().get(0));
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }else{
                                ToastHelper.makeToast("请选择一张图片").show();
                            }
                        }else{
                            intent = new Intent(ImageSelectActivity.this, ImagePreviewActivity.class);
                            intent.putParcelableArrayListExtra("intent_key_images", getSelectedImages());
                            startActivity(intent);
                        }
                        break;
                }
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ImageSelectActivity.this, CommonTakePictureActivity.class);
                // Grid taps ignore selection and pass just the tapped image on.
                intent.putExtra("intent_key_images_single", (Parcelable) images.get(position));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    @Override
    protected void onStart() {
        super.onStart();
        // Created on the main thread in onStart, so its messages run there, and so do the media
        // observer's callbacks, which are delivered through this handler.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 77001:
                        loadingView.setVisibility(View.VISIBLE);
                        break;
                    case 77002:
                        loadingView.setVisibility(View.GONE);
                        if (images == null) {
                            images = new ArrayList<>();
                        }

                        // The list is cleared and refilled in place, so the list object given to
                        // the adapter on the first load now holds the new results.
                        images.clear();
                        images.addAll((List<Image>) msg.obj);
                        // The adapter is created once, on the first result; later reloads only
                        // notify it.
                        if (gridAdapter == null) {
                            gridAdapter = new ImageGridAdapter(ImageSelectActivity.this, images);
                            gridView.setAdapter(gridAdapter);
                        } else {
                            gridAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 77003:
                        loadingView.setVisibility(View.GONE);
                        break;
                    default:
                        super.handleMessage(msg);
                }

            }
        };
        mediaObserver = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                reloadImages();
            }
        };

        // Registered for the external images URI without descendants, so each change there starts
        // a fresh query; reloadImages then runs the first load.
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, mediaObserver);
        reloadImages();
    }

    private ArrayList<Image> getSelectedImages() {
        ArrayList<Image> selectedImages = new ArrayList<>();

        int count = images.size();
        for (int i = 0; i < count; i++) {
            if (images.get(i).isSelected) {
                selectedImages.add(images.get(i));
            }
        }
        return selectedImages;
    }

    private void toggleSelection(int position) {
        // A new selection is allowed only below the limit, while deselecting always works. With a
        // limit of 3 and 3 selected, tapping an unselected image does nothing; tapping a selected
        // one drops the count to 2 and clears the full flag.
        if (selectedCount < selectionLimit	|| images.get(position).isSelected) {
            images.get(position).isSelected = !images.get(position).isSelected;
            if (images.get(position).isSelected) {
                selectedCount++;
            } else {
                selectedCount--;
            }
            gridAdapter.setSelectionFull(selectedCount >= selectionLimit);
            gridAdapter.notifyDataSetChanged();

            if (selectedCount > 0) {
                headerView.setRightEnabled(true);
            } else {
                headerView.setRightEnabled(false);
            }
        }
    }

    private void reloadImages() {
        // Stops any earlier query first, so two load threads never run at once.
        cancelLoading();

        ImageQueryTask queryTask = new ImageQueryTask();
        loadThread = new Thread(queryTask);
        loadThread.start();
    }

    private void cancelLoading() {
        if (loadThread != null && loadThread.isAlive()) {
            // interrupt only sets a flag that the task reads at its Thread.interrupted checks;
            // join then blocks the main thread until the task has returned.
            loadThread.interrupt();
            try {
                loadThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
                ToastHelper.makeToast(e.toString()).show();
                //当前线程被中断
            }
        }
    }

    private class ImageQueryTask implements Runnable {
        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            // The loading view is shown only before the first result; later reloads keep the
            // current grid on screen.
            if (gridAdapter == null) {
                Message msg = handler.obtainMessage();
                msg.what = 77001;
                msg.sendToTarget();
            }

            // Thread.interrupted also clears the flag, so each later check point needs a fresh
            // interrupt.
            if (Thread.interrupted()) return;

            // Collects the ids of images that are selected and still exist on disk, so the
            // selection survives a reload: new rows with those ids come back marked selected.
            Set<Long> selectedImageIds = new HashSet<>();
            if (images != null) {
                int imageCount = images.size();
                for (int i = 0; i < imageCount; i++) {
                    Image image = images.get(i);
                    if (new File(image.path).exists() && image.isSelected) {
                        selectedImageIds.add(image.id);
                    }
                }
            }

            // Filters by album name (all albums when none is named, as from the camera page) and
            // by jpeg or png type, in ascending DATE_ADDED order.
            Cursor cursor = getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    (albumName == null ? "1" : MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?") + " and (" + MediaStore.Images.Media.MIME_TYPE
                            + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?)",
                    albumName == null ? new String[]{"image/jpeg", "image/png"} : new String[]{albumName, "image/jpeg", "image/png"},
                    MediaStore.Images.Media.DATE_ADDED
            );

            // A null cursor means the query could not run; only the loading view is hidden, and
            // the current list stays.
            if (cursor == null) {
                Message msg = handler.obtainMessage();
                msg.what = 77003;
                msg.sendToTarget();
            } else {
                List<Image> buffer = new ArrayList<>(cursor.getCount());

                int selectedCount = 0;

                // Walks backwards from the last row, so with ascending DATE_ADDED the newest
                // images come first. An empty cursor skips the loop and posts an empty list.
                if (cursor.moveToLast()) {
                    do {
                        // Checked on every row so a cancelled load stops quickly and still closes
                        // its cursor.
                        if (Thread.interrupted()) {
                            cursor.close();
                            return;
                        }
                        long id = cursor.getLong(cursor.getColumnIndex(projection[0]));
                        String name = cursor.getString(cursor.getColumnIndex(projection[1]));
                        String path = cursor.getString(cursor.getColumnIndex(projection[2]));

                        boolean selected = selectedImageIds.contains(id);
                        if (selected) {
                            selectedCount++;
                        }
                        // Rows whose file no longer exists are skipped, so the posted list can be
                        // shorter than the cursor count.
                        if (new File(path).exists()) {
                            Image image = new Image(id, name, path, selected);
                            buffer.add(image);
                        }
                    } while (cursor.moveToPrevious());
                }
                cursor.close();

                Message msg = handler.obtainMessage();
                msg.what = 77002;
                // arg1 carries how many rows in this query matched a remembered selected id.
                msg.arg1 = selectedCount;
                msg.obj = buffer;
                msg.sendToTarget();

                if (Thread.interrupted()) return;
            }
        }
    }

    @Override
    protected void onStop() {
        // The query is interrupted and joined before the handler is cleared, so the worker has
        // stopped running by the time handler becomes null.
        cancelLoading();
        getContentResolver().unregisterContentObserver(mediaObserver);
        mediaObserver = null;

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // On destroy the list is dropped, the adapter is released if one was created, and the
        // grid's click listener is cleared.
        images = null;
        if(gridAdapter != null){
            gridAdapter.release();
        }
        gridView.setOnItemClickListener(null);
        super.onDestroy();
    }

}
