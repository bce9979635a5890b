/*
 * Shows one of four course screens for the signed-in child: the current lesson, a countdown before
 * class starts, a target-reached reward, or a target-missed summary. It picks the screen from a
 * CourseInfo that arrives through the arguments built by newInstance or is fetched with
 * AiOptionalUnitBookRequest. onCreate reads the arguments and onCreateView finds and binds the
 * views; onViewCreated then either binds the info it already has or loads it, and every resume
 * after the first reloads it. Check-in runs as a chain: checkIn fetches share content,
 * ShareManager shows the share, and onShareResult marks the course checked in and reports it back
 * to the server.
 */
package com.sybelio.ai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sybelio.ai.api.AiCourseInfoResult;
import com.sybelio.ai.api.AiOptionalUnitBookRequest;
import com.sybelio.ai.api.ResultMessageResponse;
import com.sybelio.ai.api.ResultResponse;
import com.sybelio.ai.api.UnitBookParams;
import com.sybelio.ai.api.UnitBookQueryParams;
import com.sybelio.ai.activity.CourseDetailActivity;
import com.sybelio.ai.activity.LessonCenterActivity;
import com.sybelio.ai.router.AiConstants;
import com.sybelio.ai.router.AiNavigator;
import com.sybelio.ai.router.AiUtils;
import com.sybelio.ai.bean.CourseInfo;
import com.sybelio.jzt.view.customview.LoadingDialog;
import com.sybelio.jzt.R;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.share.ShareManager;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.jzt.view.transform.RoundedCornerTransform;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.StringUtils;
import com.sybelio.j.toast.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Two kinds of click handling live here: the manually found views send clicks to onClick through
 * OnClickListener, and the ButterKnife views go to onViewClicked. ShareResultListener delivers the
 * outcome of the check-in share.
 */
public class LearnFragment extends AiBaseFragment implements View.OnClickListener, ShareManager.ShareResultListener {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String UNIT_ID_KEY = "unit_id";
    public static final String BOOK_ID_KEY = "book_id";
    public static final String COURSE_INFO_KEY = "course_info";

    /**
     * Stays null when the caller passes an empty id, because newInstance skips it; statistics then
     * report "dailyLesson" instead of "courseMap".
     */
    private String unitId;
    private String bookId;
    /**
     * Replaced only when a load returns non-null info, and changed in place for the rank default
     * and the check-in flag.
     */
    private CourseInfo courseInfo;

    /**
     * ButterKnife fields are set by the bind call in onCreateView and cleared again by unbind in
     * onDestroyView.
     */
    @BindView(R.id.ai_learn_title_arrow)
    ImageView aiLearnTitleArrow;
    @BindView(R.id.ai_learn_title_my_course)
    TextView aiLearnTitleMyCourse;
    @BindView(R.id.ai_learn_title_layout)
    LinearLayout aiLearnTitleLayout;
    @BindView(R.id.ai_learn_star_first)
    ImageView aiLearnStarFirst;
    @BindView(R.id.ai_learn_star_second)
    ImageView aiLearnStarSecond;
    @BindView(R.id.ai_learn_star_third)
    ImageView aiLearnStarThird;
    @BindView(R.id.ai_learn_star_layout)
    LinearLayout aiLearnStarLayout;
    @BindView(R.id.ai_check_in_icon)
    ImageView aiCheckInIcon;
    @BindView(R.id.ai_check_in_text)
    TextView aiCheckInText;
    @BindView(R.id.ai_check_in_layout)
    RelativeLayout aiCheckInLayout;
    @BindView(R.id.ai_start_success_child_name)
    TextView aiStartSuccessChildName;
    @BindView(R.id.ai_start_success_days)
    TextView aiStartSuccessDays;
    @BindView(R.id.ai_start_success_words)
    TextView aiStartSuccessWords;
    @BindView(R.id.ai_start_fail_child_name)
    TextView aiStartFailChildName;
    @BindView(R.id.ai_start_fail_days)
    TextView aiStartFailDays;
    @BindView(R.id.ai_start_fail_words)
    TextView aiStartFailWords;
    Unbinder unbinder;
    /**
     * Only a successful share does anything: the check-in widgets switch to their activated,
     * already-checked-in look before the server is told.
     */
    @Override
    public void onShareResult(boolean isFirstGetCoin, boolean success, String msg, int channel) {
        if(success){
            courseInfo.setCheckIn(true);
            aiCheckInLayout.setActivated(true);
            aiCheckInIcon.setActivated(true);
            aiCheckInText.setText(R.string.ai_home_check_in_already);
            // These locals shadow the unitId and bookId fields, so the report carries the lesson's
            // class id and book id and falls back to empty strings when there is no class info.
            String unitId = "";
            String bookId = "";
            if (courseInfo != null && courseInfo.getClassInfo() != null) {
                unitId = courseInfo.getClassInfo().getId();
                bookId = courseInfo.getClassInfo().getBookId();
            }
            RequestManager.request(new UnitBookQueryParams(unitId, bookId),new ResponseCallback(){
                @Override
                public void onSuccess(BaseResponse response) {
                    if (!LearnFragment.this.isRemoving() && !LearnFragment.this.isDetached() && LearnFragment.this.isAdded()
                            && response != null) {
                        ResultMessageResponse response1 = (ResultMessageResponse) response;
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    if (!LearnFragment.this.isRemoving() && !LearnFragment.this.isDetached() && !LearnFragment.this.isAdded()) {

                    }
                }
            });
        }
    }


    /**
     * Dispatches by comparing object identity with the views that initViews stored, so these
     * buttons work only after onCreateView has run.
     */
    @Override
    public void onClick(View v) {
        if (v == studyButton) {
            AiUtils.playClickSound();
            // Opens the lesson detail with the class id, book id and type description; when the
            // user comes back, onResume reloads the course.
            CourseDetailActivity.start(getActivity(), courseInfo.getClassInfo().getId(), courseInfo.getClassInfo().getBookId(), courseInfo.getClassInfo().getTypeDesc());
            // The event values are the class id, the entry kind (null unitId gives "dailyLesson"),
            // a finished or unfinished label, and the star count as text, for example star 2 gives
            // "2".
            StatisticsLogger.logEvent("m_yHlg90Q3",
                    "frontpage_startbutton_click", new String[]{courseInfo.getClassInfo().getId(), unitId == null ? "dailyLesson":"courseMap", courseInfo.getClassInfo().isFinished() ? "已完成":"未完成", courseInfo.getClassInfo().getStar()+""});
        } else if (v == startFlowButton) {
            // The teacher and certificate buttons also open fixed AiNavigator URLs.
            AiNavigator.openUrl((Context) getActivity(), AiNavigator.COURSE_PROCESS_URL);
        } else if (v == myTeacherButton) {
            AiNavigator.openUrl((Context) getActivity(), AiNavigator.MY_TEACHER_URL);
        } else if (v == getAwardButton) {
            AiNavigator.openUrl((Context) getActivity(), AiNavigator.CERTIFICATE_URL);
        } else if (v == goOnBuyImage) {
            StatisticsLogger.logEvent("m_yHlg90Q3",
                    "zfrontpage_addbutton_click", new String[]{"GetTarget".equals(courseInfo.getClassStatus())?"":""});
            // goOnBuyImage is visible only when bindCourseInfo found a bottom banner with an
            // image, so a click here implies getBottomBe() returned a banner.
            AiNavigator.openUrl((Context) getActivity(), courseInfo.getBottomBe().getLinkUrl());
        }
    }


    /**
     * Handles the ids bound through ButterKnife; a click on any other id does nothing.
     */
    @OnClick({R.id.ai_back, R.id.ai_learn_title_layout,R.id.ai_check_in_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ai_back:
                getActivity().finish();
                break;
            // The layout is disabled right after the request is sent, and checkIn's callback
            // enables it again on both success and failure, so repeated taps cannot start
            // overlapping check-ins.
            case R.id.ai_check_in_layout:
                AiUtils.playClickSound();
                checkIn();
                StatisticsLogger.logEvent("m_yHlg90Q3",
                        "zfrontpage_sharebutton_click", new String[]{unitId, TextUtils.isEmpty(unitId)?"dailyLesson":"courseMap","done",courseInfo.getClassInfo()==null?null:courseInfo.getClassInfo().getStar()+""});
                aiCheckInLayout.setEnabled(false);
                break;
            case R.id.ai_learn_title_layout:
                LessonCenterActivity.start(getActivity());
                break;
        }
    }

    /**
     * Leaves empty ids and a null courseInfo out of the Bundle, so onCreate keeps those fields
     * null. Passing a courseInfo lets onViewCreated skip the first network load.
     */
    public static LearnFragment newInstance(String unitId, String bookId, CourseInfo courseInfo) {
        LearnFragment fragment = new LearnFragment();
        Bundle args = new Bundle();
        if (!TextUtils.isEmpty(unitId)) {
            args.putString(UNIT_ID_KEY, unitId);
        }
        if (!TextUtils.isEmpty(bookId)) {
            args.putString(BOOK_ID_KEY, bookId);
        }
        if (courseInfo != null) {
            args.putSerializable(COURSE_INFO_KEY, courseInfo);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Found with findViewById in initViews, not bound by ButterKnife, and compared by identity in
     * onClick.
     */
    private CustomErrorInfoView errorInfoView;

    private ScrollView startScroll;
    private TextView lessonTopic;
    private TextView lessonName;
    private TextView lessonCName;
    private TextView lessonDesc;
    private ImageView lessonImage;
    private Button studyButton;
    private ImageView goOnBuyImage;

    private ScrollView unstartScroll;
    private TextView startDiff;
    private TextView startDate;
    private Button startFlowButton;
    private Button myTeacherButton;

    private ScrollView startFailScroll;
    private ScrollView startSuccessScroll;
    private TextView rewardDesc;
    private Button getAwardButton;
    /**
     * Created in onCreate with this fragment as its listener, and fed activity results in
     * onActivityResult.
     */
    ShareManager shareHelper;
    /**
     * Pixel size of 20dp, used to round the top corners of the lesson image.
     */
    int cornerRadius;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is read only if present, so a missing key leaves its field null.
        if (getArguments() != null && getArguments().size() > 0) {
            Bundle bundle = getArguments();
            if (bundle.containsKey(UNIT_ID_KEY)) {
                unitId = bundle.getString(UNIT_ID_KEY);
            }
            if (bundle.containsKey(BOOK_ID_KEY)) {
                bookId = bundle.getString(BOOK_ID_KEY);
            }
            if (bundle.containsKey(COURSE_INFO_KEY)) {
                courseInfo = (CourseInfo) bundle.getSerializable(COURSE_INFO_KEY);
            }
        }
        // The share helper is built here, before any view exists, so share results can reach
        // onShareResult.
        shareHelper = new ShareManager(getActivity());
        shareHelper.setShareListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews runs before ButterKnife.bind; both work on the same inflated view, each
        // filling its own fields.
        View view = inflater.inflate(R.layout.fragment_ai_learn, container, false);
        initViews(view);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Without arguments the course is fetched; otherwise the passed info is shown at once and
        // no request is made.
        if (courseInfo == null) {
            loadCourseInfo();
        } else {
            bindCourseInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows onViewCreated, which has already shown or started loading the
        // data, so it only clears the flag. Each later resume, for example after returning from
        // another activity, fetches fresh data.
        if(!firstResume){
            loadCourseInfo();
        }else{
            firstResume = false;
        }
    }

    /**
     * Set by bindCourseInfo and decides how loading is shown: full-screen state first, then a
     * dialog over the content.
     */
    private boolean loaded;
    private boolean firstResume = true;
    /**
     * Also sets cornerRadius, so it must run before the first bindCourseInfo that loads the lesson
     * image.
     */
    private void initViews(View view) {
        cornerRadius = StringUtils.dip2px(20.0f);
        errorInfoView = (CustomErrorInfoView) view.findViewById(R.id.ai_error_info_layout);

        startScroll = (ScrollView) view.findViewById(R.id.ai_start);
        lessonTopic = (TextView) view.findViewById(R.id.ai_lesson_topic);
        lessonName = (TextView) view.findViewById(R.id.ai_lesson_name);
        lessonCName = (TextView) view.findViewById(R.id.ai_lesson_cname);
        lessonDesc = (TextView) view.findViewById(R.id.ai_lesson_desc);
        lessonImage = (ImageView) view.findViewById(R.id.ai_lesson_img);
        studyButton = (Button) view.findViewById(R.id.ai_study);
        goOnBuyImage = (ImageView) view.findViewById(R.id.ai_go_on_buy);
        studyButton.setOnClickListener(this);
        goOnBuyImage.setOnClickListener(this);

        unstartScroll = (ScrollView) view.findViewById(R.id.ai_unstart);
        startDiff = (TextView) view.findViewById(R.id.ai_start_diff);
        startDate = (TextView) view.findViewById(R.id.ai_start_date);
        startFlowButton = (Button) view.findViewById(R.id.ai_start_flow);
        startFlowButton.setOnClickListener(this);
        myTeacherButton = (Button) view.findViewById(R.id.ai_my_teacher);
        myTeacherButton.setOnClickListener(this);

        startFailScroll = (ScrollView) view.findViewById(R.id.ai_start_fail);

        startSuccessScroll = (ScrollView) view.findViewById(R.id.ai_start_success);
        getAwardButton = (Button) view.findViewById(R.id.ai_get_award);
        getAwardButton.setOnClickListener(this);
        rewardDesc = (TextView) view.findViewById(R.id.ai_reward_desc);
    }

    /**
     * Sends the fragment's unitId and bookId fields, either of which may be null.
     */
    private void loadCourseInfo() {
        if (!loaded) {
            errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        } else {
            showLoading();
        }
        RequestManager.request(new AiOptionalUnitBookRequest(unitId, bookId), new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The callback is ignored once the fragment is being removed, is detached or is no
                // longer added, because the code below touches views and resources.
                if (!LearnFragment.this.isRemoving() && !LearnFragment.this.isDetached() && LearnFragment.this.isAdded()) {
                    if (response != null) {
                        AiCourseInfoResult result = (AiCourseInfoResult) response;
                        CourseInfo newInfo = result.getCourseInfo();
                        // A null course in a successful response keeps the previous info on screen
                        // but still reports success.
                        if (newInfo != null) {
                            courseInfo = newInfo;
                            bindCourseInfo();
                        }
                        showLoadResult(true, null);
                        hideLoading();
                    }
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (!LearnFragment.this.isRemoving() && !LearnFragment.this.isDetached() && LearnFragment.this.isAdded()) {
                    // An empty server message is replaced by the generic parse-error text.
                    String realMsg = StringUtils.isStringEmpty(msg) ? getString(R.string.error_data_parse) : msg;
                    showLoadResult(false,realMsg);
                    hideLoading();
                }
            }
        });
    }

    /**
     * Needs a non-null courseInfo. It also switches later loads to the dialog style by setting
     * loaded.
     */
    private void bindCourseInfo() {
        loaded = true;

        // With a specific unit, the title link to the lesson center is hidden.
        if (!TextUtils.isEmpty(unitId)) {
            aiLearnTitleMyCourse.setVisibility(View.GONE);
            aiLearnTitleArrow.setVisibility(View.GONE);
        }

        // Each class-info value becomes null when getClassInfo() is null, so this log line works
        // even without class info.
        StatisticsLogger.logEvent("m_yHlg90Q3",
                "frontpage_load", new String[]{courseInfo.getClassInfo() == null ? null : courseInfo.getClassInfo().getId(), unitId == null ? "dailyLesson":"courseMap", courseInfo.getClassInfo() == null ? null : (courseInfo.getClassInfo().isFinished() ? "已完成":"未完成"),
                courseInfo.getClassInfo() == null ? null : (courseInfo.getClassInfo().getStar()+"")});

        // The banner shows and pulses only when there is a bottom banner with a non-empty image;
        // otherwise the pulse is stopped before the view is hidden.
        if (courseInfo.getBottomBe() != null && !TextUtils.isEmpty(courseInfo.getBottomBe().getImage())) {
            goOnBuyImage.setVisibility(View.VISIBLE);

            startPulse(goOnBuyImage);

            Glide.with(getActivity())
                    .load(courseInfo.getBottomBe().getImage())
                    .into(goOnBuyImage);
        }else{
            stopPulse(goOnBuyImage);
            goOnBuyImage.setVisibility(View.GONE);
        }
        // These static fields are shared with AiNavigator and AiConstants, so the latest bind
        // overwrites them for every user of those classes.
        AiNavigator.urlPrefix = courseInfo.getSummaryUrl();
        AiNavigator.pendingUrl = courseInfo.getMapUrl();
        // The scale factor is overwritten only by a non-empty voice ratio, so an earlier value
        // stays when the new one is empty.
        if (!TextUtils.isEmpty(courseInfo.getVoiceRatio())) {
            AiConstants.SCALE_FACTOR = courseInfo.getVoiceRatio();
        }

        // Only these four status strings change the screen; any other status leaves the screen
        // visibility as it was.
        if ("InTime".equals(courseInfo.getClassStatus())) {
            setTitleActive(false);
            showStateViews(View.VISIBLE, View.GONE,
                    View.GONE, View.GONE);

            // A missing rank defaults to 1, which gives "Day 1", and the default is written into
            // courseInfo.
            if(courseInfo.getClassInfo().getRank() == null){
                courseInfo.getClassInfo().setRank(1);
            }
            lessonTopic.setText("Day " + courseInfo.getClassInfo().getRank());
            lessonCName.setText(courseInfo.getClassName());
            lessonName.setText(courseInfo.getClassInfo().getCardTitle());
            lessonDesc.setText(courseInfo.getClassInfo().getCardDescription());

            if (courseInfo.getClassInfo().isFinished()) {
                // Stars appear only for finished lessons whose type is not "essential_to_pass".
                if (!"essential_to_pass".equals(courseInfo.getClassInfo().getType())) {
                    aiLearnStarLayout.setVisibility(View.VISIBLE);
                    showStars(courseInfo.getClassInfo().getStar());
                }
                aiCheckInLayout.setVisibility(View.VISIBLE);
                studyButton.setText(R.string.ai_home_learn_again);

                // The checked-in look is only switched on here, never off.
                if (courseInfo.isCheckIn()) {
                    aiCheckInLayout.setActivated(true);
                    aiCheckInIcon.setActivated(true);
                    aiCheckInText.setText(R.string.ai_home_check_in_already);
                }
            } else {
                aiLearnStarLayout.setVisibility(View.GONE);
                aiCheckInLayout.setVisibility(View.GONE);
            }

            // Transforms apply in the listed order: CenterCrop first, then rounding of the top corners
            // only.
            Glide.with(getActivity())
                    .load(courseInfo.getClassInfo().getImg())
                    .transform(new CenterCrop(getContext()), new RoundedCornerTransform(getContext(), cornerRadius, RoundedCornerTransform.CornerPosition.TOP))
                    .into(lessonImage);


        } else if ("UnBegin".equals(courseInfo.getClassStatus())) {
            setTitleActive(true);
            showStateViews(View.GONE,View.VISIBLE,
                    View.GONE,View.GONE);

            // Builds a colored countdown with the day difference between two gray text parts; for
            // example, dayDiff 3 shows 3 in #FF3B1C.
            String htmlInfo = "<font color=\"#464646\">离开课还有</font><font color=\"#FF3B1C\">"+courseInfo.getDayDiff()+"</font>";
            htmlInfo += "<font color=\"#464646\">天</font>";
            startDiff.setText(Html.fromHtml(htmlInfo));
            startDate.setText("开课时间"+courseInfo.getBeginDate());
        } else if ("GetTarget".equals(courseInfo.getClassStatus())) {
            setTitleActive(false);
            showStateViews(View.GONE,View.GONE,
                    View.VISIBLE,View.GONE);

            // Reward text is the ai_reward resource formatted with the class name, and the counts
            // are turned into text by adding "".
            rewardDesc.setText(getString(R.string.ai_reward,courseInfo.getClassName()));
            aiStartSuccessChildName.setText(getString(R.string.ai_home_dear) + courseInfo.getUserName());
            aiStartSuccessDays.setText(courseInfo.getStudyNumber()+"");
            aiStartSuccessWords.setText(courseInfo.getSentenceNumber()+"");
        } else if ("UnGetTarget".equals(courseInfo.getClassStatus())) {
            setTitleActive(true);
            showStateViews(View.GONE,View.GONE,
                    View.GONE,View.VISIBLE);
            aiStartFailChildName.setText(getString(R.string.ai_home_dear) + courseInfo.getUserName());
            aiStartFailDays.setText(courseInfo.getStudyNumber()+"");
            aiStartFailWords.setText(courseInfo.getSentenceNumber()+"");
        }
    }
    /**
     * Passes the result to the share helper before the superclass, so share flows that return
     * through an activity result can finish.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        shareHelper.onActivityResult2(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the class id and book id from the current class info, falling back to empty strings,
     * and not the fragment's fields.
     */
    protected void checkIn() {
        String unitId = "";
        String bookId = "";
        if (courseInfo != null && courseInfo.getClassInfo() != null) {
            unitId = courseInfo.getClassInfo().getId();
            bookId = courseInfo.getClassInfo().getBookId();
        }
        RequestManager.request(new UnitBookParams(unitId, bookId), new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The layout is enabled again before the lifecycle check; the null check covers
                // the case where unbind has already cleared the bound view.
                if (aiCheckInLayout != null) {
                    aiCheckInLayout.setEnabled(true);
                }
                if (!LearnFragment.this.isRemoving() && !LearnFragment.this.isDetached() && LearnFragment.this.isAdded()) {
                    if (response != null) {
                        ResultResponse shareResponse = (ResultResponse) response;
                        List<Integer> channels = new ArrayList<>();
                        channels.add(1);
                        channels.add(2);
                        channels.add(3);
                        // Starts the share with the title, icon and link from the server; the
                        // result comes back through onShareResult.
                        shareHelper.share2(1,shareResponse.getTitle(),"",shareResponse.getIcon(),shareResponse.getLink());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (aiCheckInLayout != null) {
                    aiCheckInLayout.setEnabled(true);
                }
                if (!LearnFragment.this.isRemoving() && !LearnFragment.this.isDetached() && LearnFragment.this.isAdded()) {
                    // The failure toast uses the server message, or the generic parse-error text
                    // when that is empty.
                    ToastHelper.makeToast(StringUtils.isStringEmpty(msg) ? getString(R.string.error_data_parse) : msg).show();
                }
            }
        });
    }



    /**
     * Active (UnBegin, UnGetTarget) gives white title text and an activated arrow; inactive gives
     * color 464646 text.
     */
    private void setTitleActive(boolean active) {
        aiLearnTitleMyCourse.setTextColor(getResources().getColor(active ? com.sybelio.jzt.R.color.white : R.color.color_464646));
        aiLearnTitleArrow.setActivated(active);
    }

    /**
     * A null star or a value outside 1 to 3 leaves all three stars as they were.
     */
    private void showStars(Integer star) {
        if (star != null) {
            switch (star) {
                case 1:
                    aiLearnStarFirst.setActivated(true);
                    aiLearnStarSecond.setActivated(false);
                    aiLearnStarThird.setActivated(false);
                    break;
                case 2:
                    aiLearnStarFirst.setActivated(true);
                    aiLearnStarSecond.setActivated(true);
                    aiLearnStarThird.setActivated(false);
                    break;
                case 3:
                    aiLearnStarFirst.setActivated(true);
                    aiLearnStarSecond.setActivated(true);
                    aiLearnStarThird.setActivated(true);
                    break;
            }
        }
    }

    /**
     * Arguments are in the order start, unstart, success, fail; each caller makes exactly one of
     * them VISIBLE.
     */
    private void showStateViews(int startStateVisible, int unstartStateVisible, int successStateVisible, int failStateVisible) {
        startScroll.setVisibility(startStateVisible);
        unstartScroll.setVisibility(unstartStateVisible);
        startSuccessScroll.setVisibility(successStateVisible);
        startFailScroll.setVisibility(failStateVisible);
    }

    /**
     * Rocks the view between -5 and +5 degrees around its center, 500 ms per swing, reversing
     * forever; for example, -5 to +5 to -5 takes one second.
     */
    private void startPulse(View view) {
        if (view != null) {
            Animation animation = new RotateAnimation(-5.0f, 5.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(500);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            view.startAnimation(animation);
        }
    }

    /**
     * Clears whatever animation the view has, including the pulse started above.
     */
    private void stopPulse(View view) {
        if (view != null) {
            view.clearAnimation();
        }
    }

    /**
     * On failure the built-in retry is turned off; instead a tap anywhere on the error view shows
     * loading again and calls loadCourseInfo.
     */
    private void showLoadResult(boolean success, String msg) {
        if (success) {
            errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
            errorInfoView.setOnClickListener(null);
        } else {
            errorInfoView.setState(CustomErrorInfoView.ErrorViewState.ERROR, msg);
            errorInfoView.setRetryEnabled(false);
            errorInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                    loadCourseInfo();
                }
            });
        }
    }

    /**
     * After unbind the ButterKnife fields are null; the dialog is dismissed so it does not outlive
     * the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        hideLoading();
    }
    /**
     * Created lazily by showLoading and reused on every later load.
     */
    protected LoadingDialog loadingDialog;

    protected void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity(), R.style.base_loading_dialog, null, false, null);
        }
        loadingDialog.show();
    }

    /**
     * Does nothing when the dialog was never created or is not showing.
     */
    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
