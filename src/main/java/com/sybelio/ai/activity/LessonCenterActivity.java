/*
 * Shows the user's lesson list and lets them switch which lesson is active. On create it requests
 * the list with an empty request, fills LessonListAdapter, and moves the error view between
 * loading, success and a tap-to-retry error. Tapping an inactive lesson that is not expired opens
 * a confirmation dialog. Confirming sends that lesson's id, and on success the adapter marks the
 * tapped row active, clears the previously active row and redraws. The adapter's activeIndex is
 * the state that links the initial load to later switches.
 */
package com.sybelio.ai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.sybelio.ai.api.AiEmptyRequest;
import com.sybelio.ai.api.AiIdRequest;
import com.sybelio.ai.api.AiLessonCenterResult;
import com.sybelio.ai.api.AiStatusResult;
import com.sybelio.ai.bean.AiLessonCenter;
import com.sybelio.ai.router.AiConstants;
import com.sybelio.ai.view.ConfirmDialog;
import com.sybelio.jzt.view.customview.LoadingDialog;
import com.sybelio.jzt.MyBaseFragmentActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.jzt.view.transform.RoundedCornerTransform;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LessonCenterActivity extends MyBaseFragmentActivity {
    /**
     * Status values compared with each lesson's getStatus(). The adapter maps each one to a label
     * or a badge, and the click handler uses STATUS_EXPIRED to refuse a switch.
     */
    public final static String STATUS_UNBEGIN = "UnBegin";
    public final static String STATUS_IN_TIME = "InTime";
    public final static String STATUS_EXPIRED = "Expired";
    public final static String STATUS_FINISHED = "Finished";

    private ListView lessonList;
    private CustomErrorInfoView errorInfoView;
    private LessonListAdapter adapter;
    /**
     * Held in a field so the confirm listener, which is created while the dialog is being
     * constructed, can dismiss the same dialog.
     */
    private ConfirmDialog switchDialog;
    private LoadingDialog loadingDialog;

    static public void start(Context context) {
        Intent intent = new Intent(context, LessonCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        enableStatistics("LessonCenterActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_lesson_center);

        lessonList = findViewById(R.id.ai_lesson_list);
        errorInfoView = findViewById(R.id.ai_error_info_layout);
        adapter = new LessonListAdapter(this);
        lessonList.setAdapter(adapter);
        lessonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Taps on the lesson that is already active do nothing. An expired lesson only
                // gets a toast. Every other inactive status, Finished included, goes through the
                // confirmation dialog.
                if (!adapter.getLesson(position).isActive()) {
                    if (STATUS_EXPIRED.equals(adapter.getLesson(position).getStatus())) {
                        ToastUtils.makeCustomToast("已失效").show();
                    } else {
                        switchDialog = new ConfirmDialog(LessonCenterActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switchDialog.dismiss();
                                // The id and row come from the tapped position. The flag is set as
                                // soon as the user confirms, before the switch request returns, so
                                // it is set whatever the outcome of the request.
                                switchLesson(adapter.getLesson(position).getId(), position);
                                AiConstants.courseLoadFlag = true;
                            }
                        });
                        switchDialog.show();
                    }
                }
            }
        });
        findViewById(R.id.ai_lesson_center_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        loadLessons();
    }

    private void loadLessons() {
        // Puts the error view into loading; one of the callbacks below always replaces that state
        // unless the activity is finishing or destroyed.
        errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        AiEmptyRequest request = new AiEmptyRequest();

        RequestManager.sendRequest(request, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The reply can arrive after the user has left the screen, so view updates are
                // skipped then.
                if (isFinishing() || isActivityDestroyed()) {
                    return;
                }

                // A null response is treated as a parse error, which also makes the error view
                // tappable to reload.
                if (response == null) {
                    showState(false, getString(R.string.error_data_parse));
                    return;
                }
                AiLessonCenterResult result = (AiLessonCenterResult) response;
                // Appends to the adapter's list and recomputes activeIndex; a null or empty list
                // leaves the rows untouched but still shows success.
                adapter.setLessons(result.getLessonCenterList());
                showState(true, null);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (isFinishing() || isActivityDestroyed()) {
                    return;
                }
                // Falls back to the generic parse-error text when the server gives no message.
                String errString;
                if (StringUtils.isEmpty(message)) {
                    errString = getString(R.string.error_data_parse);
                } else {
                    errString = message;
                }
                showState(false, errString);
            }
        });
    }

    private void switchLesson(String id, final int position) {
        // The loading dialog covers the request. Every callback path that passes the finishing
        // check dismisses it.
        showLoading();
        AiIdRequest request = new AiIdRequest(id);

        RequestManager.sendRequest(request, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (isFinishing() || isActivityDestroyed()) {
                    return;
                }

                if (response == null) {
                    hideLoading();
                    return;
                }
                AiStatusResult result = (AiStatusResult) response;
                // The order is needed because activeIndex still points at the old row until
                // setActiveIndex runs. Example: row 2 active, user confirms row 5, so row 5
                // becomes true, row 2 becomes false, and activeIndex becomes 5.
                adapter.getLesson(position).setActive(true);
                // no lesson may have been active before
                if (adapter.getActiveIndex() >= 0) {
                    adapter.getLesson(adapter.getActiveIndex()).setActive(false);
                }
                adapter.setActiveIndex(position);
                adapter.notifyDataSetChanged();

                ToastUtils.makeCustomToast("切换课程成功").show();
                hideLoading();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (isFinishing() || isActivityDestroyed()) {
                    return;
                }
                String errString;
                if (StringUtils.isEmpty(message)) {
                    errString = getString(R.string.error_data_parse);
                } else {
                    errString = message;
                }
                ToastUtils.makeCustomToast(errString).show();
                hideLoading();
            }
        });
    }

    protected void showLoading() {
        // Created lazily on first use and then reused for later switches.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(LessonCenterActivity.this, R.style.base_loading_dialog, null, false, null);
        }
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * On success, clears any retry listener. On failure, shows msg and makes the whole error view
     * a retry target that sets loading and requests the list again.
     */
    private void showState(boolean succ, String msg) {
        if (succ) {
            errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
            // Removes the retry listener so a tap after a successful load does not trigger another
            // request.
            errorInfoView.setOnClickListener(null);
        } else {
            errorInfoView.setStateWithMessage(CustomErrorInfoView.ErrorViewState.ERROR, msg);
            // The retry button is hidden; the click listener on the view below does the retry
            // instead.
            errorInfoView.setRetryButtonVisible(false);
            errorInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                    loadLessons();
                }
            });
        }
    }

    /**
     * Holds the lessons and the index of the active one; -1 means no active row is known.
     */
    private static class LessonListAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<AiLessonCenter> lessons = new ArrayList<>();
        private int activeIndex = -1;

        public LessonListAdapter(Context context) {
            super();
            this.context = context;
        }

        /**
         * Null or empty input is ignored. Otherwise the lessons are appended and activeIndex
         * becomes the last row whose isActive() is true. If no row is active, activeIndex keeps
         * its previous value. Example: active flags [false, true, false, true] give activeIndex 3.
         */
        public void setLessons(List<AiLessonCenter> newLessons) {
            if (newLessons == null || newLessons.size() == 0) {
                return;
            }
            lessons.addAll(newLessons);
            for (int i = 0; i < lessons.size(); i++) {
                if (lessons.get(i).isActive()) {
                    activeIndex = i;
                }
            }
            notifyDataSetChanged();
        }

        public int getActiveIndex() {
            return activeIndex;
        }

        public void setActiveIndex(int activeIndex) {
            this.activeIndex = activeIndex;
        }

        @Override
        public int getCount() {
            return lessons.size();
        }

        @Override
        public Object getItem(int position) {
            return getLesson(position);
        }

        public AiLessonCenter getLesson(int position) {
            return lessons.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LessonItemViewHolder holder;
            // Inflates a row and caches its views in a holder only when there is no view to
            // recycle. Otherwise the holder comes from the recycled view's tag.
            if (convertView == null) {
                holder = new LessonItemViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.ai_lesson_center_item, parent, false);
                holder.image = convertView.findViewById(R.id.ai_lesson_img);
                holder.chooseIcon = convertView.findViewById(R.id.ai_lesson_choose);
                holder.nameText = convertView.findViewById(R.id.ai_lesson_name);
                holder.statusText = convertView.findViewById(R.id.ai_lesson_status);
                convertView.setTag(holder);
            } else {
                holder = (LessonItemViewHolder) convertView.getTag();
            }
            // Visibility is set both ways because a recycled row may still show the check from
            // another lesson.
            if (getLesson(position).isActive()) {
                holder.chooseIcon.setVisibility(View.VISIBLE);
            } else {
                holder.chooseIcon.setVisibility(View.GONE);
            }

            // Loads the lesson image with its top corners rounded by 5 dp.
            Glide.with(context)
                    .load(getLesson(position).getImage())
                    .transform(new BitmapTransformation[]{new RoundedCornerTransform(context, StringUtils.dpToPx
                            (5.0F), RoundedCornerTransform.CornerPosition.TOP)})
                    .into(holder.image);
            holder.nameText.setText(getLesson(position).getName());
            String status = getLesson(position).getStatus();
            // Resets the name to black first because a recycled row may carry the gray used for an
            // expired lesson.
            holder.nameText.setTextColor(context.getResources().getColor(R.color.ai_text_black));
            // Finished and Expired show a text label with no background. InTime and UnBegin clear
            // the text and show a badge drawable instead.
            if (STATUS_FINISHED.equals(status)) {
                holder.statusText.setText("已结课");
                holder.statusText.setBackground(null);
            } else if (STATUS_EXPIRED.equals(status)) {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.ai_text_gray));
                holder.statusText.setText("已失效");
                holder.statusText.setBackground(null);
            } else if (STATUS_IN_TIME.equals(status)) {
                holder.statusText.setText("");
                holder.statusText.setBackgroundResource(R.drawable.ai_lesson_center_working);
            } else if (STATUS_UNBEGIN.equals(status)) {
                holder.statusText.setText("");
                holder.statusText.setBackgroundResource(R.drawable.ai_lesson_center_unstart);
            }

            return convertView;
        }

        class LessonItemViewHolder {
            ImageView image;
            TextView nameText;
            TextView statusText;
            ImageView chooseIcon;
        }
    }
}
