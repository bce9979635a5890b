/*
 * Every public entry (request, send, sendRequest, execute) ends in the private four-argument
 * request. That method checks the network and signs the parameters on the caller's thread, then
 * hands the HTTP call, the error checks and the parse to the WORKER pool. ROUTES is filled once in
 * the static initialiser and only read afterwards; it is keyed by the runtime class name of the
 * parameter object, so the exact class decides the path and the parser. The answer class is used
 * through reflection, by its public static parseRawData(String). Results never come back on the
 * worker: deliverSuccess and deliverFailure post to one lazily made main-thread Handler.
 */
package com.sybelio.jzt.api;

import android.os.Handler;
import android.os.Looper;

import com.sybelio.app.request.SignedParamBuilder;
import com.sybelio.jzt.AppConfig;
import com.sybelio.network.HttpRequest;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Sends the app's API requests: finds the path and the answer class of a parameter class in
 * ROUTES, signs the parameters (SignedParamBuilder), POSTs them to AppConfig.apiBaseUrl with the
 * kept cookies, parses the answer (the answer class's static parseRawData) on a worker thread and
 * calls back on the main thread; an answer {"result":"error"} is a failure. Failure codes: 30000 no network, 1001 the server could not be
 * reached, 2002 the answer could not be parsed, else the server's errorCode (or HTTP status).
 */
public class RequestManager {

    /**
     * Delivered before any thread or HTTP work when NetworkUtils reports no network.
     */
    public static final int ERROR_NO_NETWORK = 30000;
    /**
     * Used both when the HTTP call throws IOException and when the parameter class has no route.
     */
    public static final int ERROR_CONNECT = 1001;

    /** Parameter class name -> {path, answer class name}. One entry per parameter class a job sends. */
    private static final Map<String, String[]> ROUTES = new HashMap<String, String[]>();

    /**
     * HashMap.put replaces any earlier entry, so a parameter class routed twice keeps only the
     * last path and answer class.
     */
    private static void route(String paramClass, String path, String responseClass) {
        ROUTES.put(paramClass, new String[]{path, responseClass});
    }

    private static void route(String paramClass, ApiUrl url, String responseClass) {
        // ApiUrl.getUrl turns the constant into a path string during class initialisation, so the
        // path is fixed once for the process.
        route(paramClass, ApiUrl.getUrl(url), responseClass);
    }

    static {
        // Keys must equal Class.getName() of the parameter object, so these prefixes spell out
        // full package names.
        String api = "com.sybelio.jzt.api.";
        // Routes that only need success or failure use BaseApiResponse itself, with its own
        // parseRawData.
        String base = api + "BaseApiResponse";
        // start: splash ad (WelcomePageManager), its show report, skin (SkinManager)
        route(api + "SystemInfoParams", ApiUrl.API_REQUEST_POST_FLASH_DATA, api + "FlashInfoResponse");
        route(api + "AdReportRequest", ApiUrl.API_UPLOAD_AD_EXPOSURE_NUM, base);
        route(api + "DefaultApiParameter", ApiUrl.PARENT_SKIN, api + "SkinInfoResponse");
        // main screen: account sync (UserInfoManager.requestMyInfo), tabs (ParentTabManager)
        route(api + "EmptyParentApiParameter", ApiUrl.API_REQ_POST_PARENT_INFO, base);
        route("com.sybelio.jzt.parenttab.ParentTabInfoRequest", ApiUrl.API_REQ_PARENT_TAB_INFO,
                "com.sybelio.jzt.parenttab.ParentTabInfoResponse");
        // home tab (ParentFragment): selected apps, ads, class questions
        route(api + "CommonDataRequest", ApiUrl.studyCommon, api + "CommonDataResponse");
        route(api + "CurrentSidParameter", ApiUrl.API_REQ_POST_PARENT_MAIN_AD, api + "ParentMainAdDataResponseData");
        route(api + "QuestionInfoRequest", ApiUrl.clazzInfo, api + "QuestionInfoResponse");
        // study-progress tab (StudyProgressFragment, ParentWeeklyStudyScoreView, ParentChildRewardView)
        route(api + "MyAppRequest", ApiUrl.myApp, api + "MyAppResponse");
        route(api + "SessionIdParameter", ApiUrl.trainingCardList, api + "ParentStudyProgressMyTrainResponseData");
        route(api + "SessionSidApiParameter", ApiUrl.groupReport, api + "ParentStudyProHWReportResponse");
        route(api + "SessionParameter", ApiUrl.creditHome, api + "ParentStudyScoreResponseData");
        // HeaderInfoRequest and ParentRewardQueryRequest share the rewardQuery path but are parsed
        // by different answer classes, chosen by the parameter class.
        route(api + "HeaderInfoRequest", ApiUrl.rewardQuery, api + "HeaderInfoResponse");
        route(api + "ParentRewardQueryRequest", ApiUrl.rewardQuery, api + "ParentRewardQueryResponse");
        route(api + "ParentRewardSendRequest", ApiUrl.sendReward, api + "ParentRewardSendResponse");
        // me tab (UserFragment), payment notice (ParentUserNoticeManager), all study resources
        route(api + "ParentUserInfoDetailParameter", ApiUrl.API_REQ_PARENT_USER_FUNCTION_LIST,
                api + "ParentUserInfoDetailResponseData");
        route(api + "EmptyParams", ApiUrl.PARENT_GET_USER_NOTICE, api + "UserNoticeResponse");
        route(api + "StudyResRequest", ApiUrl.PARENT_ALL_STUDY_RES, api + "ParentAllStudyRecResponse");
        // settings: child permissions, pay limit, reset child password, add child
        route(api + "ParentSidParamRequest", ApiUrl.PARENT_API_REQ_AUTHORITY_SETTING, api + "ParentAuthorityResponse");
        route(api + "SidAllowParams", ApiUrl.PARENT_FAIRYLAND_CONFIG, api + "ResultCodeResponse");
        route(api + "UseTimeApiParameter", ApiUrl.PARENT_API_REQ_APP_USE_TIME_UPDATE,
                api + "ChildAppUseTimeUpdateApiResponseData");
        route(api + "StudentUseTimeRequest", ApiUrl.PARENT_CHILD_STUDY_SINGLE_TIME, api + "ParentResultResponse");
        route(api + "ChildVapCloseUpdateApiParameter", ApiUrl.PARENT_API_REQ_VAP_CLOSE_UPDATE,
                api + "ChildVapCloseUpdateApiResponseData");
        route(api + "FairlandCloseUpdateApiParameter", ApiUrl.PARENT_API_REQ_FAIRYLAND_CLOSE_UPDATE,
                api + "FairlandCloseUpdateApiResponseData");
        route(api + "PayLimitRequest", ApiUrl.API_REQUEST_POST_UPDATE_PAY_PERMISSION, api + "PayLimitResponse");
        route(api + "GetChildDoudouApiParameter", ApiUrl.API_REQ_POST_GET_CHILD_DOUDOU, api + "GetChildDoudouApiResponseData");
        route(api + "ResetPwdRequest", ApiUrl.API_REQ_POST_RESET_CHILD_PWD, api + "ResetPwdResponse");
        route(api + "AddChildRequest", ApiUrl.API_REQ_POST_ADD_CHILD, api + "AddChildResponse");
        // account: SMS and image codes, login, registration, binding, classes, notices
        route(api + "SendCodeRequest", "/v1/user/parent/login/verifycode/get.vpage", api + "SendCodeResponse");
        route(api + "LoginRequest", ApiUrl.API_REQ_POST_LOGIN, api + "LoginResponse");
        route(api + "LoginParameter", ApiUrl.API_REQ_POST_LOGIN_USER_VERIFY, api + "LoginResponse");
        route(api + "UnionOpenMobileParameter", ApiUrl.updateWechat, api + "LoginResponse");
        route(api + "CaptchaLoginParameter", ApiUrl.parentVerifyCodeGet, api + "ParentResultResponse");
        route(api + "CaptchaUserParameter", ApiUrl.idVerifyCodeGet, api + "ParentResultResponse");
        route(api + "ParentRegisterRequest", ApiUrl.API_REQ_POST_REGISTER_C_USER, api + "LoginResponse");
        route(api + "ChildAccountRequest", ApiUrl.API_REQ_POST_NEW_IDENTITY_LOGIN, api + "LoginResponse");
        route(api + "SendVerifyCodeRequest", ApiUrl.API_REQ_VERIFY_CODE_STUDENT_INFO, api + "SendVerifyCodeResponse");
        route(api + "GetParentCodeRequest", "/v1/parent/verifycodeBindMobile.vpage", base);
        route(api + "BindPhoneRequest", "/v1/user/moblie/parent/bindMoblie.vpage", base);
        route(api + "BindAndLoginRequest", ApiUrl.API_REQ_POST_NEW_PARENT_BIND_VERITY_CODE_LOGIN, api + "LoginResponse");
        route(api + "RoleConfirmRequest", "/v1/parent/identity/verifyidentity.vpage", api + "ParentLoginResponse");
        // This path has no leading slash; joinUrl inserts one between the base and the path.
        route(api + "SearchTeacherRequest", "v1/parent/school_clazz/get_teacher_clazz.vpage", api + "ParentClazzListItemResponse");
        route(api + "JoinClassRequest", "v1/parent/school_clazz/joinsystemclazz.vpage", api + "ParentResultResponse");
        route(api + "SystemNotifyApiParameter", "/v1/parent/message/list.api", api + "BabyNotifyResponseData");
        // web pages: orders and their results, news comments
        route(api + "GetWXOrderInfoApiParameter", ApiUrl.API_REQ_POST_GET_WXPAY_INFO, api + "GetWXOrderInfoApiResponseData");
        route(api + "AliOrderInfoApiParameter", ApiUrl.API_REQ_POST_GET_ALIPAY_INFO, api + "AliOrderInfoApiResponseData");
        // web pages' pickers: regions, the schools of a region; binding the child's phone
        route(api + "RegionPcodeParams", ApiUrl.API_REQ_GET_REGION_LIST, api + "RegionResponse");
        route(api + "RegionCodeParams", ApiUrl.API_REQ_GET_SCHOLL_LIST, api + "SchoolListResponse");
        route(api + "MobileBindApiParameter", ApiUrl.API_REQUEST_POST_BINDMOBILE_CONFIRM, base);
        route(api + "GetWXOrderResultApiParameter", ApiUrl.PARENT_NEW_API_REQ_PAY_RESULT,
                api + "GetWXOrderResultApiResponseData");
        route(api + "NewsCommentRequest", ApiUrl.API_REQ_POST_SUMMIT_COMMENT_DETAIL, base);
        // chat: bottom menu, top notice
        route(api + "BottomMenuRequest", ApiUrl.PARENT_API_POST_CHAT_BOTTOM_MENU_LIST, api + "BottomMenuResponse");
        route(api + "TopNoticeRequest", ApiUrl.API_REQ_POST_GROUP_NOTIFY_LIST, api + "TopNoticeResponse");
        // chat: likes, group members (organisation groups, class groups), joining and leaving,
        // the class parent circle
        route(api + "ShareLikeRequest", ApiUrl.API_REQ_POST_GROUP_HM_PRAISE, api + "ShareLikeResponse");
        route(api + "OrganGroupMemListRequest", ApiUrl.API_REQ_POST_ORGAN_GROUP_MEMBER_LIST, api + "OrganGroupMemListResponse");
        route(api + "GroupUserListRequest", ApiUrl.API_REQ_POST_GROUP_USER_LIST, api + "GroupUserListResponse");
        route(api + "EaseMobGroupMemberRequest", ApiUrl.API_REQ_POST_ORGAN_GROUP_JOIN, base);
        route(api + "EaseMobGroupUserRequest", ApiUrl.API_REQ_POST_ORGAN_GROUP_QUIT, base);
        route(api + "ParentCircleListRequest", "/v1/parent/jxt/circle/list.vpage", api + "ParentCircleListResponse");
        route(api + "ParentCirclePublishRequest", "/v1/parent/jxt/circle/publish.vpage", api + "AddChildResponse");
        // chat: class announcements (list, one with its replies, a reply)
        route(api + "AnnouncementListRequest", ApiUrl.API_REQ_POST_ANNOUNCE_ALL_LIST, api + "AnnouncementListResponse");
        route(api + "AnnouncementDetailRequest", ApiUrl.API_REQ_POST_ANNOUNCEMENT_DETAIL, api + "AnnouncementDetailResponse");
        route(api + "PublishRequest", ApiUrl.API_REQ_POST_ANNOUNCEMENT_PUBLISH, base);
        // shell: the main screen's helpers (unread count, switches, child red dots, web config,
        // start-up popups) and the tabs' views (ads, notice line, study plan)
        String jzt = "com.sybelio.jzt.";
        // Nested classes are keyed by their binary names with $, which is what
        // getClass().getName() returns for them.
        route(jzt + "account.NotificationRefresher$UnreadRequest", ApiUrl.API_REQUEST_POST_SYSTEM_RED_HOT_INFO,
                api + "HotMessageResponse");
        route(jzt + "helper.SettingsStore$GrayscaleRequest", ApiUrl.PARENT_TAKE_PIC_GRAYSCALE,
                api + "ParentTakePicGrayscaleResponseData");
        route(jzt + "account.ChildSelectHelper$ChildNotifyRequest", ApiUrl.PARENT_API_REQ_CHILD_NOTIFY,
                api + "ParentChildNotifyResponse");
        route(jzt + "kotlin.liveurl.WebViewConfigs$WebViewConfigRequest", ApiUrl.PARENT_WEBVIEW_CONFIG,
                api + "ParentWebViewConfigResponseData");
        route(api + "ShareByIdsRequest", "/v1/parent/share/video_info.vpage", api + "ShareInfoResponse");
        route(jzt + "popup.PopupDataSource$PopupRequest", "/v1/parent/popup/info.vpage",
                jzt + "popup.PopupDataSource$PopupResponse");
        route(jzt + "popup.PopupDataSource$HomeworkPopupRequest", ApiUrl.API_REQUEST_POST_HOMEWORK_POPUP,
                jzt + "popup.PopupDataSource$HomeworkPopupResponse");
        route(jzt + "view.manager.ParentAdLoader$AdSlotRequest", "/v1/parent/ad/slot.vpage",
                jzt + "view.manager.ParentAdLoader$AdListResponse");
        route(jzt + "main.view.ParentMainAdListNewView$AdListNewRequest", "/v1/parent/ad/list_new.vpage",
                api + "ParentMainAdListResponseData");
        route(jzt + "view.ParentGrowNoticeView$TopNoticeRequest", ApiUrl.topNotice, api + "GetTopNoticeApiResponseData");
        route(jzt + "main.view.ParentStudyPlanView$StudyPlanRequest", ApiUrl.PARENT_STUDY_PLAN,
                api + "ParentStudyPlanResponse");
        route(jzt + "fragment.news.ParentSearchResultActivity$NewsSearchRequest", ApiUrl.API_REQUEST_POST_NEWS_SEARCH_RESULT,
                jzt + "fragment.news.ParentSearchResultActivity$NewsSearchResponse");
        // AI English course (ai): course list and detail, questions, dialogues, results, sharing
        String ai = "com.sybelio.ai.api.";
        route(ai + "AiEmptyRequest", ApiUrl.AI_GET_LESSONS, ai + "AiLessonCenterResult");
        route(ai + "AiIdRequest", ApiUrl.AI_POST_CHOOSE_LESSON, ai + "AiStatusResult");
        route(ai + "AiOptionalUnitBookRequest", ApiUrl.API_REQUEST_AI_GET_COURSEINFO, ai + "AiCourseInfoResult");
        route(ai + "AiUnitBookRequest", ApiUrl.API_REQUEST_AI_GET_COURSEDETAIL, ai + "AiCourseDetailResult");
        route(ai + "SidRecordParams", ApiUrl.API_REQUEST_AI_GET_QUESTION, ai + "QuestionsResponse");
        route(ai + "AiIdUnitBookRequest", ApiUrl.API_REQUEST_AI_GET_NEW_QUESTION, ai + "AiNewQuestionsResult");
        route(ai + "LessonRoleParams", ApiUrl.AI_GET_TASK_TOPIC_QS, ai + "AiNewQuestionsResult");
        route(ai + "QuestionSubmitParams", ApiUrl.Ai_POST_TASK_TOPIC_FEADBACK, ai + "TaskTopicFeedbackResponse");
        route(ai + "AiUserAnswerRequest", ApiUrl.API_REQUEST_AI_POST_DIALOGUE_SCENE, ai + "AiSceneListResult");
        route(ai + "AiNamedAnswerRequest", ApiUrl.API_REQUEST_AI_POST_DIALOGUE_TASK, ai + "AiTaskListResult");
        route(ai + "AiVideoAnswerRequest", ApiUrl.API_REQUEST_AI_POST_DIALOGUE_FEEDBACK, ai + "AiFeedbackResult");
        route(ai + "VideoSubmitParams", ApiUrl.API_REQUEST_AI_POST_UPLOAD_VIDEO, base);
        route(ai + "SidDataParams", ApiUrl.API_REQUEST_AI_POST_PROCESSRESULT, ai + "StarEndResponse");
        route(ai + "AiDataRequest", ApiUrl.API_REQUEST_AI_POST_PROCESS_RESULT_NEW, ai + "AiEvaluationResult");
        // Two parameter classes can share one path and one answer class, but each still needs its
        // own entry.
        route(ai + "AiSimpleQuestionRequest", ApiUrl.API_REQUEST_AI_POST_PROCESS_RESULT_NEW, ai + "AiEvaluationResult");
        route(ai + "AiQuestionRequest", ApiUrl.API_REQUEST_AI_POST_FOLLOW_COLLECT, base);
        route(ai + "UnitBookParams", ApiUrl.API_REQUEST_AI_GET_SHARE, ai + "ResultResponse");
        route(ai + "UnitBookQueryParams", ApiUrl.API_REQUEST_AI_GET_SHARE_SUCCESS, ai + "ResultMessageResponse");
        route(ai + "WxLoginRequest", ApiUrl.API_REQUEST_AI_POST_WECHAT_INFO, base);
        route(ai + "AddressParams", ApiUrl.API_REQUEST_AI_POST_ADDRESS_INFO, base);
        route(ai + "UserProfileParams", ApiUrl.API_REQUEST_AI_POST_UPDATE_NAME, base);
        // QR-code login of the scanner (com.mellelor.zxing.CaptureActivity)
        route(api + "QrLoginApiParameter", "/v1/parent/qrcode/login.vpage", base);
        // point reading (pointread): shelf, book lists, book detail, add book, purchase, reports
        String pr = "com.sybelio.jzt.pointread.api.";
        // the older textbook chooser (ParentPointReadChoiceBookListActivity)
        route(pr + "BookListApiParameter", ApiUrl.API_REQUEST_POST_GET_BOOK_LIST, pr + "BookListApiResponseData");
        route(pr + "ChangeBookApiParameter", ApiUrl.API_REQUEST_UPDATE_BOOK, base);
        route(pr + "ShareInfoApiParameter", ApiUrl.API_REQ_POST_SELF_STUDY_SHARE, api + "ShareInfoResponse");
        // the older class picker and notification tab (SelectClasstListActivity, NotificationFragment)
        route(api + "ClassListRequest", ApiUrl.API_REQ_POST_CLASS_LIST, api + "ClassListResponse");
        route(api + "NotifyRequest", ApiUrl.API_REQ_POST_NOTIFY_LIST, api + "NotifyListResponse");
        // Some parameter classes in the api package are answered by point-reading answer classes;
        // only this table decides the answer class.
        route(api + "BookDetailRequest", ApiUrl.PARENT_API_REQ_BOOK_DETAIL_FUN_INFO, api + "ParentBookDetailFunResponse");
        route(api + "BookIdSessionParameter", ApiUrl.API_REQUEST_POST_POINTREAD_ADD_SHELF, base);
        route(api + "BookIdsParameter", ApiUrl.POINT_READ_ADD_BOOK_LIST, pr + "ParentPointReadListData");
        // BookIdsParameter and this class reach the same path and answer. Lookup is by exact
        // class, so a subclass of a routed class gets no route.
        route(pr + "BookIdsRequestParams", ApiUrl.POINT_READ_ADD_BOOK_LIST, pr + "ParentPointReadListData");
        route(api + "EmptyTeacherApiParameter", ApiUrl.API_REQUEST_POST_POINTREAD_SHELF_LIST, pr + "ParentPointReadListData");
        route(pr + "BookDetailRequestParams", ApiUrl.API_REQUEST_POST_SELFSTUDY_PICLISTEN_BOOK_DETAIL, pr + "PointReadBannerData");
        route(api + "DataSidParams", ApiUrl.API_REQ_FLW_READ_REPORT, base);
        route(api + "SelfStudyApiParameter", ApiUrl.API_REQUEST_POST_SELFSTUDY_EVENT, base);
        route(api + "SidRequest", ApiUrl.PARENT_API_REQ_BOOK_CHOOSE_PUBLISH, api + "ParentBookClazzResponse");
        route(pr + "ClazzPublisherRequestParams", ApiUrl.PARENT_API_REQ_BOOK_SERIES_BOOK, pr + "AddBookResultData");
        route(pr + "ProductInfoRequest", ApiUrl.POINT_READ_BOOK_PRODUCT_INTO, pr + "ProductInfoResponse");
        route(pr + "RecommendProductRequest", ApiUrl.POINT_READ_BOOK_PRODUCT_RECOMMEND, pr + "RecommendProductResponse");
        route(pr + "ProductReferRequestParams", ApiUrl.POINT_READ_BOOK_BUY_CREATE_ORDER, pr + "BuyOrderData");
        route(jzt + "activity.hkdynamic.ParentHwModel$DynamicRequest", "/v2/parent/group_message/message_list.vpage", api + "HomeworkDynResponse");
        route(jzt + "activity.hkdynamic.ParentHwModel$ReportRequest", ApiUrl.PARENT_HW_REPORT_NEW, api + "ParentHwReportNewInfoResponseData");
        route(jzt + "activity.hkdynamic.ParentHwModel$CardReloadRequest", "/v2/parent/group_message/card/reload.vpage", api + "ParentHwResultResponseData");
        route(api + "CardListParameter", ApiUrl.PARENT_HW_REQUEST_MEG, base);
        route(pr + "WordListRequest", ApiUrl.API_REQUEST_POST_SELFSTUDY_WORD_LIST, pr + "WordListData");
        route(api + "TrendsRequest", ApiUrl.API_REQ_POST_HOMEWORK_TRENDS, api + "TrendsResponse");
        route(api + "OfficialArticleListRequest", ApiUrl.API_REQ_POST_LOAD_ARTICLE, api + "OfficialArticleListResponse");
        route(jzt + "recite.api.ReciteLessonListRequest", ApiUrl.API_REQUEST_POST_SELFSTUDY_TEXTREAD_PARAGRAPH_LIST, jzt + "recite.api.AudioListResponse");
        route(jzt + "recite.api.ReciteWordListRequest", ApiUrl.API_REQUEST_POST_SELFSTUDY_TEXTREAD_LESSON_WORD_LIST, jzt + "recite.api.AudioListResponse");
        route(jzt + "recite.api.ListenBookRequest", ApiUrl.API_REQUEST_POST_LISTEN_BOOK, jzt + "recite.api.AudioListResponse");
    }

    /**
     * A cached pool starts a new thread when none is idle, so requests run in parallel and their
     * callbacks may come back in any order.
     */
    private static final ExecutorService WORKER = Executors.newCachedThreadPool();
    /**
     * Created on first use by main() and shared by every delivery.
     */
    private static Handler mainHandler;

    /**
     * Looks up the route by the parameter object's runtime class name. Null params, or a class
     * with no route, is reported as failure 1001 with a message naming the class, posted to the
     * main thread.
     */
    public static void request(NetworkRequest params, ResponseCallback callback) {
        String[] route = params == null ? null : ROUTES.get(params.getClass().getName());
        if (route == null || route[0] == null) {
            deliverFailure(callback, ERROR_CONNECT, "no path for " + (params == null ? null : params.getClass().getName()));
            return;
        }
        request(params, route[0], route[1], callback);
    }

    /** The answer class name a parameter class is routed to, or null (RequestLoader's failures have that type). */
    public static String answerClassOf(NetworkRequest params) {
        // Reads the same table as request without sending anything; a class with no route gives
        // null.
        String[] route = ROUTES.get(params.getClass().getName());
        return route == null ? null : route[1];
    }

    /**
     * send, sendRequest and execute are plain aliases of request, with the same routing and
     * callbacks.
     */
    public static void send(NetworkRequest params, ResponseCallback callback) {
        request(params, callback);
    }

    public static void sendRequest(NetworkRequest params, ResponseCallback callback) {
        request(params, callback);
    }

    public static void execute(NetworkRequest params, ResponseCallback callback) {
        request(params, callback);
    }

    private static void request(final NetworkRequest params, final String path, final String responseClass,
                                final ResponseCallback callback) {
        // Checked on the caller's thread before signing, so with no network buildParameter is
        // never called.
        if (!NetworkUtils.isNetworkAvailable()) {
            deliverFailure(callback, ERROR_NO_NETWORK, null);
            return;
        }
        // Signing runs on the caller's thread, so values read inside buildParameter, such as the
        // current sid, are taken at the moment of the call, not when the worker runs.
        final ParamMap signed = sign(params);
        // Every branch in this task ends by calling deliverSuccess or deliverFailure.
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                String body;
                int status;
                try {
                    // AppConfig.apiBaseUrl is read inside the task, so a base changed before the
                    // worker starts applies to this request.
                    String url = joinUrl(AppConfig.apiBaseUrl, path);
                    // The cookies are the ones NetworkUtils holds for this exact URL, and the
                    // signed map goes as the POST parameters.
                    HttpRequest.Response answer = HttpRequest.execute(url, HttpRequest.Method.HTTP_METHOD_POST, signed,
                            NetworkUtils.getCookies(url));
                    status = answer.status;
                    body = answer.body;
                } catch (IOException e) {
                    // A connection failure ends here with code 1001 and the exception message;
                    // nothing is parsed.
                    deliverFailure(callback, ERROR_CONNECT, e.getMessage());
                    return;
                }
                // Any status from 400 up is a failure. For example, a 500 with body
                // {"errorCode":3,"message":"m"} gives code 3 and "m", while a 500 with a non-JSON
                // body gives code 500 and no message.
                if (status >= 400) {
                    int code = status;
                    String message = null;
                    try {
                        JSONObject json = new JSONObject(body);
                        code = json.optInt("errorCode", status);
                        message = json.optString("message", null);
                    } catch (Exception ignored) {
                    }
                    deliverFailure(callback, code, message);
                    return;
                }
                // The back end's error envelope ({"result":"error","errorCode":..,"message":..}).
                try {
                    // This check runs even for 2xx answers: a 200 with
                    // {"result":"error","errorCode":7} fails with code 7, and one without
                    // errorCode fails with 200. Bodies that are not JSON objects skip the check
                    // and go on to parse.
                    JSONObject json = new JSONObject(body);
                    if ("error".equals(json.optString("result"))) {
                        deliverFailure(callback, json.optInt("errorCode", status), json.optString("message", null));
                        return;
                    }
                } catch (Exception ignored) {
                }
                // Reached only for answers that passed both error checks. parse returns null when
                // the answer class has no usable parseRawData or the call throws.
                BaseResponse response = parse(responseClass, body);
                if (response == null) {
                    // A null answer, from an empty body or a failed reflective call, becomes
                    // failure 2002.
                    deliverFailure(callback, BaseApiResponse.ERROR_PARSE, null);
                } else if (response.getErrorCode() != 0) {
                    // The parser's own non-zero code, such as 2002 set in a catch, is passed on
                    // with the message the answer carries.
                    deliverFailure(callback, response.getErrorCode(), response.getErrorMessage());
                } else {
                    deliverSuccess(callback, response);
                }
            }
        });
    }

    /** The caller's parameters with app_key, session_key, sig, sys, ver, channel and uuid added. */
    static ParamMap sign(NetworkRequest params) {
        // The request's ParamMap is flattened to plain strings. A null entry or a null value
        // becomes "", so every key that buildParameter put still reaches the signer.
        HashMap<String, String> values = new HashMap<String, String>();
        ParamMap built = params.buildParameter();
        // A null map from buildParameter leaves values empty.
        if (built != null) {
            for (Map.Entry<String, ParamMap.ParamValue> e : built.entrySet()) {
                values.put(e.getKey(), e.getValue() == null || e.getValue().value == null ? "" : e.getValue().value);
            }
        }
        // The signer gets the fresh string map; built itself is never passed on.
        return new SignedParamBuilder(true, values).buildParameter();
    }

    /** Builds the answer through the answer class's static parseRawData, with the raw body kept. */
    static BaseResponse parse(String responseClass, String body) {
        try {
            // getMethod finds only a public parseRawData(String), declared or inherited, and
            // invoke with a null target calls it as a static method.
            Method method = Class.forName(responseClass).getMethod("parseRawData", String.class);
            BaseResponse response = (BaseResponse) method.invoke(null, body);
            if (response != null) {
                // The raw body is stored after parsing, over whatever the parser set, so the kept
                // raw data is always the HTTP body.
                response.setRawData(body);
                if (response.getErrorMessage() == null) {
                    // A message the parser set is kept; otherwise the body's "message" is used, or
                    // null when it has none.
                    response.setErrorMessage(new JSONObject(body).optString("message", null));
                }
            }
            return response;
        } catch (Exception e) {
            // Any reflective or JSON failure here returns null, which request turns into failure
            // 2002.
            return null;
        }
    }

    static String joinUrl(String base, String path) {
        // A full http or https path is used as is and ignores the base.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        boolean slashEnd = base.endsWith("/");
        boolean slashStart = path.startsWith("/");
        // Exactly one slash joins the two: base "b/" with path "/p" gives "b/p", "b" with "p"
        // gives "b/p", and "b/" with "p" gives "b/p".
        if (slashEnd && slashStart) {
            return base + path.substring(1);
        }
        return slashEnd || slashStart ? base + path : base + "/" + path;
    }

    private static synchronized Handler main() {
        // synchronized makes the null check and the creation atomic, so concurrent workers share
        // one Handler bound to the main Looper.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    @SuppressWarnings("unchecked")
    private static void deliverSuccess(final ResponseCallback callback, final BaseResponse response) {
        // A null callback drops the result silently, on success and on failure alike.
        if (callback == null) {
            return;
        }
        // Posting defers the callback to the main thread's queue even when the caller is already
        // on that thread.
        main().post(new Runnable() {
            @Override
            public void run() {
                // Listeners of type CacheSupportApiListener get onResponse, with the answer cast
                // to BaseApiResponse, instead of onSuccess.
                if (callback instanceof CacheSupportApiListener) {
                    ((CacheSupportApiListener) callback).onResponse((BaseApiResponse) response);
                } else {
                    // Plain callbacks get the BaseResponse as parsed, with error code 0.
                    callback.onSuccess(response);
                }
            }
        });
    }

    private static void deliverFailure(final ResponseCallback callback, final int code, final String message) {
        if (callback == null) {
            return;
        }
        // Failures found before any worker runs, such as no network or no route, are posted the
        // same way, so the callback never runs inside the request call.
        main().post(new Runnable() {
            @Override
            public void run() {
                // Receives the code and message unchanged: 30000, 1001, 2002, an HTTP status or
                // the server's errorCode, with a null message where none was found.
                callback.onFailure(code, message);
            }
        });
    }
}
