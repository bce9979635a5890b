/*
 * Shows one unit's course detail. On every resume it requests the unit and book from the server,
 * stores the result in courseDetail and in the static AiConstants.currentCourseDetail, then binds
 * the goal HTML, the summary button and the lesson list. The first successful bind plays the goal
 * audio and sets loaded; after that, reloads keep the current content visible instead of showing
 * the loading state. Tapping an unlocked row opens that lesson through AiNavigator. The summary
 * button opens the summary once every lesson is finished, and otherwise shows a tip dialog for
 * three seconds. A failed load turns the error view into a tap-to-retry target.
 */
package com.sybelio.ai.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.ai.api.AiCourseDetailResult;
import com.sybelio.ai.api.AiUnitBookRequest;
import com.sybelio.ai.router.AiConstants;
import com.sybelio.ai.router.AiNavigator;
import com.sybelio.ai.router.AiUtils;
import com.sybelio.ai.bean.CourseDetail;
import com.sybelio.ai.view.SummaryTipDialog;
import com.sybelio.jzt.MyBaseActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.audio.AudioPlayer;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

/**
 * <p>
 * 概要：课程详情
 */
public class CourseDetailActivity extends MyBaseActivity {
    /**
     * Intent extra keys read in onCreate. The one-argument start sets only the unit id, so bookId
     * and typeDesc are then null.
     */
    public static final String EXTRA_UNIT_ID = "unit_id";
    public static final String EXTRA_BOOK_ID = "book_id";
    public static final String EXTRA_TYPE_DESC = "type_desc";
    private TextView listTitle;
    private ListView lessonList;
    private WebView studyPointWeb;
    private TextView studyPointDesc;
    private Button summarizeButton;
    private CustomErrorInfoView errorInfoView;
    private SummaryTipDialog tipView;
    private CourseDetail courseDetail;
    private LessonAdapter adapter;
    /**
     * Becomes true on the first successful bind. It suppresses the loading state in
     * loadCourseDetail and the goal audio in bindCourseDetail from then on.
     */
    private boolean loaded;

    private String unitId;
    private String bookId;
    private String typeDesc;

    /**
     * Launches with only a unit id. The request is then built with a null book id, and the list
     * title receives null text.
     */
    public static void start(Context context, String unitId) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra(EXTRA_UNIT_ID, unitId);
        context.startActivity(intent);
    }

    public static void start(Context context, String unitId, String bookId, String typeDesc) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra(EXTRA_UNIT_ID, unitId);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        intent.putExtra(EXTRA_TYPE_DESC, typeDesc);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        enableStatistics("CourseDetailActivity");
        super.onCreate(savedInstanceState);
        unitId = getIntent().getStringExtra(EXTRA_UNIT_ID);
        bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
        typeDesc = getIntent().getStringExtra(EXTRA_TYPE_DESC);
        // Extras must be read before initViews, because initViews sets the list title from
        // typeDesc.
        initViews();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first. Lesson states and stars are therefore fetched
        // again each time the screen comes back into view.
        loadCourseDetail();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the shared AudioPlayer, so goal audio started in bindCourseDetail does not keep
        // playing once the screen is paused.
        AudioPlayer.getInstance().stop();
    }

    private void initViews() {
        setContentView(R.layout.activity_ai_course_detail);
        errorInfoView = findViewById(R.id.ai_error_info_layout);

        studyPointWeb = findViewById(R.id.ai_study_point_text);
        WebSettings webSettings = studyPointWeb.getSettings();
        webSettings.setSupportZoom(true);
        // Goal HTML is rendered at 75 percent of the normal text size, with zoom support enabled.
        webSettings.setTextZoom(75);
        studyPointDesc = findViewById(R.id.ai_study_point_desc);
        studyPointDesc.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));


        summarizeButton = findViewById(R.id.ai_summarize);
        summarizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is always clickable. What it does is decided at click time from the
                // latest courseDetail.
                if (isAllLessonsFinished()) {
                    AiUtils.playClickSound();
                    StatisticsLogger.onEvent("m_yHlg90Q3", "listpage_summarybutton_click", courseDetail.getUnitId());
                    // If the first lesson's type is video_lesson_to_pass, the summary reopens that
                    // lesson with type result_page_to_pass and an empty source string. Any other
                    // first lesson opens the unit web page instead.
                    if (null != courseDetail && AiUtils.safeSize(courseDetail.getLessons()) > 0 && "video_lesson_to_pass".equals(courseDetail.getLessons().get(0).getLessonType())) {
                        CourseDetail.Lesson lesson = courseDetail.getLessons().get(0);
                        AiNavigator.openLesson(CourseDetailActivity.this, courseDetail.getUnitId(), courseDetail.getBookId(),
                                lesson.getId(), "result_page_to_pass", lesson.isFinished(), "");

                    } else {
                        AiNavigator.openUnitWebPage(CourseDetailActivity.this, courseDetail.getUnitId(), courseDetail.getBookId(), false);
                    }
                } else {
                    // The dialog is created lazily on the first tap while lessons are unfinished,
                    // then reused on later taps.
                    if (null == tipView) {
                        tipView = new SummaryTipDialog(CourseDetailActivity.this);
                    }
                    tipView.showForDuration(3000);
                }
            }
        });
        findViewById(R.id.ai_learn_part_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        listTitle = findViewById(R.id.ai_list_title);
        listTitle.setText(typeDesc);
        lessonList = findViewById(R.id.lesson_parts_list);
        adapter = new LessonAdapter(this);
        lessonList.setAdapter(adapter);
        lessonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Taps on locked rows are ignored entirely, with no click sound and no event
                // logged.
                if (!adapter.getLesson(i).isLock()) {
                    AiUtils.playClickSound();
                    CourseDetail.Lesson lesson = adapter.getLesson(i);
                    StatisticsLogger.onEvent("m_yHlg90Q3", "listpage_sessionbutton_click", lesson.getId(), lesson.getName(), lesson.getStar() + "");
                    // Rows only exist after bindCourseDetail has filled the adapter, which happens
                    // after courseDetail is assigned. That is why courseDetail can be read here.
                    AiNavigator.openLesson(CourseDetailActivity.this, courseDetail.getUnitId(), courseDetail.getBookId(),
                            lesson.getId(), lesson.getLessonType(), lesson.isFinished(), "list");
                }
            }
        });
    }

    private void loadCourseDetail() {
        // After the first success, loaded is true. A reload triggered by a later resume runs
        // silently behind the content already shown.
        if (!loaded) {
            errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        }
        RequestManager.request(new AiUnitBookRequest(unitId, bookId), new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Drops the response if the activity is finishing or the response is null. The
                // cast assumes that AiUnitBookRequest answers with an AiCourseDetailResult.
                if (CourseDetailActivity.this.isFinishing() || null == response) {
                    return;
                }
                AiCourseDetailResult result = (AiCourseDetailResult) response;
                courseDetail = result.getCourseDetail();
                // Also stored in a static field, so the latest detail can be read outside this
                // activity.
                AiConstants.currentCourseDetail = courseDetail;
                bindCourseDetail();
                showLoadResult(true, null);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (CourseDetailActivity.this.isFinishing()) {
                    return;
                }
                // A null or empty server message falls back to the generic data-parse error
                // string.
                String errorMessage = StringUtils.isEmpty(errorMsg) ? getString(R.string.error_data_parse) : errorMsg;
                showLoadResult(false, errorMessage);
            }
        });
    }

    private void bindCourseDetail() {
        if (!loaded) {
            // Goal audio plays only on the first bind, since loaded is still false at that point.
            // Reloads on later resumes do not replay it.
            AudioPlayer.getInstance().play(courseDetail.getGoalAudio());
        }
        loaded = true;
        // getTrial returns a Boolean, and null counts as not trial. Trial units hide the summary
        // button altogether.
        if (null != courseDetail.getTrial() && courseDetail.getTrial()) {
            summarizeButton.setVisibility(View.GONE);
        } else {
            summarizeButton.setVisibility(View.VISIBLE);
            // When every lesson is finished, the visible button switches to the yellow background
            // and the summary text color.
            if (isAllLessonsFinished()) {
                summarizeButton.setBackground(getResources().getDrawable(R.drawable.ai_yellow_white_btn_bg));
                summarizeButton.setTextColor(getResources().getColor(R.color.ai_summerise_color));
            }
        }
        // Only the first entry of the goals list is shown. It is loaded as inline HTML with no
        // base URL.
        studyPointWeb.loadDataWithBaseURL(null, courseDetail.getGoals().get(0), "text/html", "UTF-8", null);
        // setLessons ignores a null or empty list, so the previously shown rows stay in that case.
        adapter.setLessons(courseDetail.getLessons());
        StatisticsLogger.onEvent("m_yHlg90Q3", "listpage_load", courseDetail.getUnitId());
    }

    private boolean isAllLessonsFinished() {
        // A null detail, a null lesson list and an empty lesson list all count as not finished.
        // The loop then stops at the first unfinished lesson; for example, with three lessons
        // where the second is unfinished, it returns false on the second.
        if (null == courseDetail || null == courseDetail.getLessons() || courseDetail.getLessons().size() == 0) {
            return false;
        }
        for (CourseDetail.Lesson lesson : courseDetail.getLessons()) {
            if (!lesson.isFinished()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shared by both request callbacks. Success clears the retry listener. Failure hides the
     * refresh button and makes the whole error view a tap target that shows loading and calls
     * loadCourseDetail again.
     */
    private void showLoadResult(boolean success, String message) {
        if (success) {
            errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
            errorInfoView.setOnClickListener(null);
        } else {
            errorInfoView.setState(CustomErrorInfoView.ErrorViewState.ERROR, message);
            errorInfoView.setRefreshButtonVisible(false);
            errorInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                    loadCourseDetail();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After super.onDestroy, the WebView is pointed at a blank page, stopped and destroyed.
        // The reference is then cleared.
        studyPointWeb.loadUrl("about:blank");
        studyPointWeb.stopLoading();
        studyPointWeb.destroy();
        studyPointWeb = null;
    }

    /**
     * Static nested class, so it holds no implicit reference to the activity. Its context, passed
     * in by the activity, is used for inflating rows and for opening the dialogue record.
     */
    private static class LessonAdapter extends BaseAdapter {
        private ArrayList<CourseDetail.Lesson> lessons = new ArrayList<>();
        private Context context;

        public LessonAdapter(Context context) {
            this.context = context;
        }

        /**
         * Copies the given elements into the adapter's own list and refreshes the rows. A null or
         * empty input leaves the current rows untouched.
         */
        public void setLessons(ArrayList<CourseDetail.Lesson> lessons) {
            if (null == lessons || lessons.size() == 0) return;
            this.lessons.clear();
            this.lessons.addAll(lessons);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return lessons.size();
        }

        public CourseDetail.Lesson getLesson(int position) {
            return lessons.get(position);
        }

        @Override
        public Object getItem(int i) {
            return getLesson(i);
        }

        @Override
        public long getItemId(int i) {
            // A row's id is simply its position.
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Views are looked up once per inflated row and kept in the tag. Recycled rows reuse
            // them from the tag.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.ai_course_detail_list_item, parent, false);
                viewHolder.partName = (TextView) convertView.findViewById(R.id.part_name);
                viewHolder.divider = convertView.findViewById(R.id.down_vertical_line);
                viewHolder.statusImage = (ImageView) convertView.findViewById(R.id.status_img);
                viewHolder.workingText = (TextView) convertView.findViewById(R.id.ai_working);
                viewHolder.dialogRecordText = (TextView) convertView.findViewById(R.id.ai_dialog_record);
                viewHolder.starsBar = (RatingBar) convertView.findViewById(R.id.ai_course_stars);
                viewHolder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.content_rl);
                viewHolder.parentLayout = (RelativeLayout) convertView.findViewById(R.id.ai_lesson_item_parent);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The last row hides its connector line; for example, with 4 lessons, position 3
            // becomes INVISIBLE, which still keeps its space.
            if (position == getCount() - 1) {
                viewHolder.divider.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
            viewHolder.partName.setText(lessons.get(position).getLessonTypeDesc());
            viewHolder.partName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // Stars and the record link are reset to hidden first, because rows are recycled. The
            // branches below turn them back on where needed.
            viewHolder.starsBar.setVisibility(View.GONE);
            viewHolder.dialogRecordText.setVisibility(View.GONE);
            // The listener is rebuilt on each bind so that it uses this row's position. Lesson
            // type Dialogue maps to record type dialogue, and every other type maps to task.
            viewHolder.dialogRecordText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String dialogType = "task";
                    if ("Dialogue".equals(lessons.get(position).getLessonType())) {
                        dialogType = "dialogue";
                    }
                    AiNavigator.openDialogicRecord(context, lessons.get(position).getId(), dialogType, "listpage");
                    StatisticsLogger.onEvent("m_yHlg90Q3", "listpage_scriptbutton_click", lessons.get(position).getId(),
                            lessons.get(position).getLessonType(), lessons.get(position).getStar() + "");
                }
            });

            // The finished check comes before the lock check, so a row that is both finished and
            // locked is drawn as finished.
            if (lessons.get(position).isFinished()) {
                viewHolder.statusImage.setImageResource(R.drawable.ai_part_pass);
                viewHolder.contentLayout.setBackgroundResource(R.drawable.ai_part_pass_bg);
                viewHolder.workingText.setText("已完成");
                // Stars show for finished lessons of every type except video_lesson_to_pass. A
                // null star value is drawn as 0.
                if (!"video_lesson_to_pass".equals(lessons.get(position).getLessonType())) {
                    viewHolder.starsBar.setVisibility(View.VISIBLE);
                }
                viewHolder.starsBar.setRating(null == lessons.get(position).getStar() ? 0 : lessons.get(position).getStar());
                // The record link appears only for finished lessons of these four conversation
                // types.
                if ("task_conversation".equals(lessons.get(position).getLessonType()) || "Task".equals(lessons.get(position).getLessonType())
                        || "Dialogue".equals(lessons.get(position).getLessonType()) || "video_conversation".equals(lessons.get(position).getLessonType())) {
                    viewHolder.dialogRecordText.setVisibility(View.VISIBLE);
                }
            } else if (lessons.get(position).isLock()) {
                // Locked lessons get the not-started label along with the lock icon and
                // background.
                viewHolder.workingText.setText("未开始");
                viewHolder.statusImage.setImageResource(R.drawable.ai_part_lock);
                viewHolder.contentLayout.setBackgroundResource(R.drawable.ai_part_lock_bg);
            } else {
                viewHolder.workingText.setText("进行中");
                viewHolder.statusImage.setImageResource(R.drawable.ai_part_studying);
                viewHolder.contentLayout.setBackgroundResource(R.drawable.ai_part_studying_bg);
                // Only this in-progress branch forces the status text visible.
                viewHolder.workingText.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        /**
         * Caches one row's child views. An instance is stored as the row's tag.
         */
        class ViewHolder {
            TextView partName;
            View divider;
            ImageView statusImage;
            TextView workingText;
            RatingBar starsBar;
            RelativeLayout parentLayout;
            RelativeLayout contentLayout;
            TextView dialogRecordText;
        }
    }
}
