/*
 * Most methods here turn a call from a screen into an Intent: they build it for one target screen
 * or for the audio service, pack the arguments as string-keyed extras, and start it from the given
 * Context. The web-view helpers are overloads that fill defaults such as empty strings, 0 and
 * null, then forward down a chain that ends in startCommonWebView, which writes the shared
 * web-view extras. openProTrainJump and openStudyEntry read a type and key from server data and
 * route to the other helpers. checkChildAndNavigate is asynchronous: it asks AddChildManager for
 * child info and picks a screen inside the callback. The class keeps no state of its own; shared
 * values live in AddChildManager, ParentLoginRequestManager and PointReadReferer.
 */
package com.sybelio.jzt.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sybelio.ai.router.AiNavigator;
import com.sybelio.event.EventBus;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.activity.OfficialAccountListActivity;
import com.sybelio.jzt.activity.ParentCommonWebViewActivity;
import com.sybelio.jzt.activity.ParentCommonWebViewAndVideoActivity;
import com.sybelio.jzt.activity.hkdynamic.ParentHwThreeActivity;
import com.sybelio.jzt.activity.studyself.ParentStudySelfAppActivity;
import com.sybelio.jzt.activity.user.ParentLoginCodeActivity;
import com.sybelio.jzt.activity.user.ParentStatusActivity;
import com.sybelio.jzt.activity.user.addchild.AddChildManager;
import com.sybelio.jzt.activity.user.addchild.ParentHasChildActivity;
import com.sybelio.jzt.activity.user.addchild.ParentHasChildSelectActivity;
import com.sybelio.jzt.audio.AudioPlayService;
import com.sybelio.jzt.bean.ParentMyStudyEntryInfo;
import com.sybelio.jzt.bean.ParentMyStudyExtraInfo;
import com.sybelio.jzt.bean.main.ParentStudyProTrainInfoNew;
import com.sybelio.jzt.fragment.news.ParentSearchResultActivity;
import com.sybelio.jzt.helper.DubbingHelper;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.kotlin.activity.login.ParentLoginChooseActivityKT;
import com.sybelio.jzt.kotlin.activity.login.ParentLoginImageCodeDialogKT;
import com.sybelio.jzt.kotlin.liveurl.ParentLoginRequestManager;
import com.sybelio.jzt.outclazz.ParentOutClazzActivity;
import com.sybelio.jzt.pointread.activity.ParentPointReadActivity;
import com.sybelio.jzt.pointread.activity.ParentPointReadBookFunDetailListActivity;
import com.sybelio.jzt.pointread.activity.ParentPointReadShelfActivity;
import com.sybelio.jzt.pointread.activity.ParentWordListActivity;
import com.sybelio.jzt.pointread.followread.ParentFollowReadActivity;
import com.sybelio.jzt.pointread.purchase.PointReadReferer;
import com.sybelio.jzt.recite.activity.ParentReciteCommonWebViewActivity;
import com.sybelio.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ParentNavigator {

    /**
     * Public tag strings for callers to pass; the methods below take tags as plain String
     * parameters and do not compare against these constants.
     */
    public static final String LOGIN_TAG = "login";
    public static final String PERSONAL_TAG = "personal";
    public static final String ADD_CHILD_TAG = "addchild";
    public static final String REGIST_CHILD_C_TAG = "registchild-c";
    public static final String FOLLOW_READ_TAG = "follow_read";

    /**
     * Note the key mapping: tag is stored under key_login_source and source under
     * key_login_form_func_detail, the same function-detail key that openLoginChooseWithHint and
     * openImageCodeDialogByPhone use for their funcName.
     */
    public static void openLoginCodeActivity(Context context, boolean isWeiXinLogin, String tag, String source) {
        Intent intent = new Intent(context, ParentLoginCodeActivity.class);
        intent.putExtra("key_login_weixin", isWeiXinLogin);
        intent.putExtra("key_login_source", tag);
        intent.putExtra("key_login_form_func_detail", source);
        context.startActivity(intent);
    }

    /**
     * Phone variant of the image-code dialog; compare openImageCodeDialogByPid, which sends a pid
     * instead of a phone number.
     */
    public static void openImageCodeDialogByPhone(Context context, String phoneNumber, String funcName) {
        Intent intent = new Intent(context, ParentLoginImageCodeDialogKT.class);
        intent.putExtra("login_code_key_phone", phoneNumber);
        intent.putExtra("key_login_form_func_detail", funcName);
        context.startActivity(intent);
    }

    /**
     * The is_pid_send flag is set to true only here, which tells the dialog that it was given a
     * pid rather than a phone number.
     */
    public static void openImageCodeDialogByPid(Context context, String dataPid) {
        Intent intent = new Intent(context, ParentLoginImageCodeDialogKT.class);
        intent.putExtra("login_code_key_pid", dataPid);
        intent.putExtra("login_code_key_is_pid_send", true);
        context.startActivity(intent);
    }

    public static void openHwThreeActivity(Context context, String sid, String sname, String openSource) {
        Intent intent = new Intent(context, ParentHwThreeActivity.class);
        intent.putExtra("sid", sid);
        intent.putExtra("sname", sname);
        intent.putExtra("open_source", openSource);
        context.startActivity(intent);
    }

    /**
     * hint_user_login is always true here, so the chooser is told to show the hint text, even when
     * hint is an empty string as in openStudyEntry.
     */
    public static void openLoginChooseWithHint(Context context, String hint, String funcName, String source) {
        Intent intent = new Intent(context, ParentLoginChooseActivityKT.class);
        intent.putExtra("hint_user_login", true);
        intent.putExtra("hint_user_login_info", hint);
        intent.putExtra("key_login_form_func_detail", funcName);
        intent.putExtra("key_login_source", source);
        context.startActivity(intent);
    }

    /**
     * Opens with empty share fields and title, header visibility 0 and no open type; further down
     * the chain canRotate becomes 0 and the page name and refer become empty strings.
     */
    public static void openWebViewByUrl(Context context, String url) {
        openWebViewWithTitle(context, "", "", "", url, "", 0, null);
    }

    /** Same as openWebViewByUrl (the name the views and settings use). */
    public static void openUrl(Context context, String url) {
        openWebViewByUrl(context, url);
    }

    /**
     * Back from adding a child: refreshes the account (event 5012 with "add_child", after which the
     * main screen sends 110001) and returns to the study-progress tab when the flow began there.
     */
    public static void openAfterAddChild(Context context, String refer, String source) {
        // The account-refresh event is posted for every call, whatever the source, and before the
        // study-progress check.
        EventBus.post(new EventBus.Event(5012, "add_child"));
        // Event 1400 is posted only when source equals "studyprogress"; context and refer are not
        // read by this method.
        if (StringUtils.isEqual(source, "studyprogress")) {
            EventBus.post(new EventBus.Event(1400));
        }
    }

    public static void openWebViewWithRefer(Context context, String url, String refer) {
        // refer occupies the pageName slot, so it reaches the web view as the load_params extra,
        // while key_webview_refer is sent as an empty string.
        openWebViewWithRotate(context, "", "", "", url, "", 0, 0, null, refer);

    }

    public static void openWebViewWithHeadVisibility(Context context, String url, int headerVisibility) {
        openWebViewWithTitle(context, "", "", "", url, "", headerVisibility, null);
    }

    public static void openWebViewWithOpenType(Context context, String url, Class openType) {
        openWebViewWithTitle(context, "", "", "", url, "", 0, openType);
    }

    /**
     * The title argument fills the shareType slot of openWebViewWithTitle, so it is sent as the
     * share_type extra and the key_webview_title extra stays empty.
     */
    public static void openWebViewWithShare(Context context, String shareContent, String title, String shareUrl, String url) {
        openWebViewWithTitle(context, shareContent, title, shareUrl, url, "", 0, null);
    }

    /**
     * Fixes canRotate at 0 and pageName at "" before forwarding, so callers of this overload
     * cannot enable rotation.
     */
    public static void openWebViewWithTitle(Context context, String shareContent, String shareType, String shareUrl, String loadUrl, String webTitle, int headViewVis, Class openType) {
        openWebViewWithRotate(context, shareContent, shareType, shareUrl, loadUrl, webTitle, headViewVis, 0, openType, "");
    }

    /**
     * Adds rotation and page name to the chain; refer is still fixed at "" on the way to
     * startCommonWebView.
     */
    public static void openWebViewWithRotate(Context context, String shareContent, String shareType, String shareUrl, String loadUrl, String webTitle, int headViewVis, int canRotate, Class openType, String pageName) {
        startCommonWebView(context, shareContent, shareType, shareUrl, loadUrl, webTitle, headViewVis, canRotate, openType, pageName, "");
    }

    /**
     * Every web-view overload above ends here, so this is the one place where the full set of
     * ParentCommonWebViewActivity extras is written; a new extra added here reaches all of those
     * callers.
     */
    public static void startCommonWebView(Context context, String shareContent, String shareType, String shareUrl, String loadUrl, String webTitle, int headViewVis, int canRotate, Class openType, String pageName, String refer) {
        Intent urlIntent = new Intent(context, ParentCommonWebViewActivity.class);
        urlIntent.putExtra("share_content", shareContent);
        urlIntent.putExtra("share_type", shareType);
        urlIntent.putExtra("share_url", shareUrl);
        urlIntent.putExtra("load_url", loadUrl);
        urlIntent.putExtra("key_webview_title", webTitle);
        urlIntent.putExtra("key_head_view_visible", headViewVis);
        // Class implements Serializable, so the open type is stored as a Serializable extra; a
        // null open type is stored as a null value.
        urlIntent.putExtra("fragment_open_type", openType);
        urlIntent.putExtra("key_can_rotate",canRotate);
        urlIntent.putExtra("load_params", pageName);
        urlIntent.putExtra("key_webview_refer", refer);
        context.startActivity(urlIntent);
    }

    /**
     * Builds its own Intent rather than using the chain, so only load_url and fragment_back_main
     * are sent and the web view falls back to its defaults for the share, title, header and
     * rotation extras.
     */
    public static void openWebViewWithFragmentBack(Context context, String url, boolean fragmentBackMain) {
        Intent intent = new Intent(context, ParentCommonWebViewActivity.class);
        intent.putExtra("load_url", url);
        intent.putExtra("fragment_back_main", fragmentBackMain);
        context.startActivity(intent);
    }

    /**
     * 查询孩子信息
     * 已有学生时跳转到已有孩子页
     * 否则跳转到选择页
     */
    public static void checkChildAndNavigate(final Context context, final String source, final String pageName) {
        // The page source is stored before the request starts, and stored again on success, so it
        // is already set while the request is in flight.
        ParentLoginRequestManager.Companion.setLoginPageSource(pageName);

        // The request's result arrives in this callback; when success is false nothing is opened
        // and no event is logged.
        AddChildManager.getInstance().requestChildInfo(context, new AddChildManager.AddChildCallback() {
            @Override
            public void onResult(boolean success, String result, String errorMessage) {
                if (success) {
                    try {
                        // Parsing can throw JSONException; that is caught below, only printed, and
                        // no screen is opened.
                        JSONObject response = new JSONObject(result);
                        // optBoolean returns false when the key is absent, so a response without
                        // show_exist_student leads to the select page; the optString calls below
                        // return "" for absent keys.
                        boolean showExistStudent = response.optBoolean("show_exist_student");
                        // Both flags are written to the AddChildManager singleton before any
                        // screen starts, so the next screen can read them.
                        AddChildManager.getInstance().setShowExistStudent(showExistStudent);
                        String sid = response.optString("student_id");
                        boolean channel_c_input_phone = response.optBoolean("channel_c_input_phone");
                        AddChildManager.getInstance().setChannelCInputPhone(channel_c_input_phone);
                        String studentName = response.optString("student_name");
                        String studentImage = response.optString("img_url");


                        ParentLoginRequestManager.Companion.setLoginPageSource(pageName);
                        // Example: show_exist_student true with student_id "12" opens
                        // ParentHasChildActivity with key_sid "12" and the name and image; false
                        // opens ParentHasChildSelectActivity with no extras.
                        if (showExistStudent) {
                            Intent intent = new Intent(context, ParentHasChildActivity.class);
                            intent.putExtra("key_sid", sid);
                            intent.putExtra("key_std_name", studentName);
                            intent.putExtra("key_std_image_url", studentImage);
                            context.startActivity(intent);
                            // Each branch logs the same event group with a different option id and
                            // with pageName, logging after the start here and before it in the
                            // else branch.
                            StatisticsLogger.logEvent("m_esPAHUWS","o_nCgsdtEX",pageName);
                        } else {
                            StatisticsLogger.logEvent("m_esPAHUWS","o_amOgeUQE",pageName);
                            Intent intent = new Intent(context, ParentHasChildSelectActivity.class);
                            context.startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Like openWebViewAndVideo, but it also passes params under load_params.
     */
    public static void openWebViewAndVideoWithParams(Context context, String url, String params) {
        Intent urlIntent = new Intent(context, ParentCommonWebViewAndVideoActivity.class);
        urlIntent.putExtra("load_url", url);
        urlIntent.putExtra("load_params", params);
        context.startActivity(urlIntent);
    }

    /**
     * Sends an empty from-type, which openParentStatusActivity writes as
     * key_activity_from_type_so.
     */
    public static void openParentStatusPage(Context context, String sendsid, String parentPhone, String openType) {
        openParentStatusActivity(context, sendsid, parentPhone, openType, "");
    }

    public static void openParentStatusActivity(Context context, String sendsid, String parentPhone, String openType, String type) {
        Intent intent = new Intent(context, ParentStatusActivity.class);
        intent.putExtra("key_sutdent_id", sendsid);
        intent.putExtra("key_parent_phone", parentPhone);
        intent.putExtra("activity_open_type", openType);
        intent.putExtra("key_activity_from_type_so", type);
        context.startActivity(intent);
    }

    /**
     * Equivalent to navigateToMainWithOptions with no fragment and add_child false.
     */
    public static void navigateToMain(Context context) {
        navigateToMainFragment(context, null);
    }

    /**
     * Opens main with no fragment while passing the add-child flag through.
     */
    public static void navigateToMainAddChild(Context context, boolean add_child) {
        navigateToMainWithOptions(context, null, add_child);
    }


    /**
     * A null fragment means no fragment_open_type extra is written.
     */
    public static void navigateToMainFragment(Context context, Class fragment) {
        navigateToMainWithOptions(context, fragment, false);
    }

    /**
     * 跳转到登录选择页
     */
    public static void restartToLogin(Context context, String source) {
        // Does not start the child check afterwards, because addChild is passed as false.
        restartToLoginChooser(context, source, false);
    }

    /**
     * 跳转到登录选择页，需要时再查询孩子信息
     */
    public static void restartToLoginChooser(Context context, String source, boolean addChild) {
        Intent restartIntent = new Intent(context, ParentLoginChooseActivityKT.class);
        // CLEAR_TOP removes any screens above an existing login chooser in the task instead of
        // stacking a second one.
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(restartIntent);
        // The child check starts after the chooser and is asynchronous, so the child screen opens
        // over the login chooser only once the request succeeds; source is passed on as the page
        // name, with "" as the source argument.
        if (addChild) {
            ParentNavigator.checkChildAndNavigate(context, "", source);
        }
    }

    public static void navigateToMainWithOptions(Context context, Class fragment, boolean add_child) {
        // A null context makes this a no-op; otherwise the context must be an Activity, because it
        // is cast and finished after MainActivity starts.
        if (context != null) {
            Intent intent = new Intent(context, MainActivity.class);
            // setFlags replaces any flags with CLEAR_TOP, so an existing MainActivity is brought
            // forward with the screens above it removed.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (fragment != null) {
                intent.putExtra("fragment_open_type", fragment);
            }
            // key_is_add_child is always written, so the receiver sees false rather than an absent
            // key when no child was added.
            intent.putExtra("key_is_add_child", add_child);
            context.startActivity(intent);
            ((Activity) context).finish();
        }
    }

    public static void reserved(Context context) {
    }

    public static void restartMainClearTop(Context context) {
        try {
            Intent intent = new Intent(context, MainActivity.class);
            // NEW_TASK with CLEAR_TASK empties the whole task and starts MainActivity as its new
            // root; NEW_TASK also allows a non-Activity context to make the call.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure to start is only printed, so callers get no signal that MainActivity did
            // not open.
            e.printStackTrace();
        }
    }

    public static void reserved2(Context context) {

    }

    public static void openNewsSearchResult(Context context, String tag, String source, int sourceType, String sourceJson) {
        // A null context makes this a no-op; the tag, source, type and JSON are passed through
        // unchecked.
        if (context != null) {
            Intent intent = new Intent(context, ParentSearchResultActivity.class);
            intent.putExtra("key_parent_news_search_tag", tag);
            intent.putExtra("key_news_search_source", source);
            intent.putExtra("parent_news_request_search_source_type", sourceType);
            intent.putExtra("parent_news_request_search_source_json", sourceJson);
            context.startActivity(intent);
        }

    }

    /** Same as openOnlineAudioService (the name the web pages and the AI course use). */
    public static void sendAudioCommand(Context context, String music_name, String music_path, String h5_url, int click_type) {
        // Forwards all four arguments unchanged.
        openOnlineAudioService(context, music_name, music_path, h5_url, click_type);
    }

    public static void openOnlineAudioService(Context context, String music_name, String music_path, String h5_url, int click_type) {
        // A null context is ignored; any exception from startService, such as the platform
        // refusing a service start from the background, is printed and swallowed.
        if (context != null) {
            try {
                Intent intent = new Intent(context, AudioPlayService.class);
                intent.putExtra("intent_current_play_name", music_name);
                intent.putExtra("intent_current_play_path", music_path);
                intent.putExtra("intent_current_h5_url", h5_url);
                // click_type is passed through as an int with no range check.
                intent.putExtra("play_click_type", click_type);
                context.startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void openFollowRead(Context context, String bookId, String studentId, String unitId, int backBtnShow, boolean isShowDirectory) {
        // An empty student id is replaced by "0", so the follow-read screen always receives a
        // value; for example "" becomes "0".
        if (StringUtils.isEmpty(studentId)) {
            studentId = "0";
        }
        Intent intent = new Intent(context, ParentFollowReadActivity.class);
        intent.putExtra("key_book_id", bookId);
        intent.putExtra("key_student_id", studentId);
        intent.putExtra("key_unit_id", unitId);
        intent.putExtra("key_back_btn_show", backBtnShow);
        intent.putExtra("key_show_dirctory", isShowDirectory);
        context.startActivity(intent);
    }

    public static void openReciteWebView(Context context, String url) {
        // Uses back-button value 0.
        openReciteWebViewWithBack(context, 0, url);
    }

    public static void openReciteWebViewWithBack(Context context, int backBtnShow, String url) {
        Intent urlIntent = new Intent(context, ParentReciteCommonWebViewActivity.class);
        urlIntent.putExtra("load_url", url);
        urlIntent.putExtra("key_back_btn_show", backBtnShow);
        context.startActivity(urlIntent);
    }

    public static void openWordListByBook(Context context, String bookId) {
        // Book-wide list: key_unit_id is not set, unlike openWordListByBookUnit.
        Intent intent = new Intent(context, ParentWordListActivity.class);
        intent.putExtra("key_book_id", bookId);
        context.startActivity(intent);
    }

    public static void openWordListByBookUnit(Context context, String bookId, String unitId) {
        Intent intent = new Intent(context, ParentWordListActivity.class);
        intent.putExtra("key_book_id", bookId);
        intent.putExtra("key_unit_id", unitId);
        context.startActivity(intent);
    }

    /**
     * 打开点读(打开书籍)
     *
     * @param context       上下文对象
     * @param bookType      书籍类型
     * @param bookId        书籍id
     * @param currentUnitId 当前章节
     * @param bookZip       书籍压缩包
     */
    public static void openPointRead(Context context, String bookType, String bookId, String currentUnitId, String bookZip) {
        // setClass on an empty Intent targets the activity the same way the two-argument
        // constructor does elsewhere.
        Intent pointReadBookIntent = new Intent();
        pointReadBookIntent.setClass(context, ParentPointReadActivity.class);
        pointReadBookIntent.putExtra("key_type", bookType);
        pointReadBookIntent.putExtra("key_book_id", bookId);
        pointReadBookIntent.putExtra("key_book_current_unit_id", currentUnitId);
        pointReadBookIntent.putExtra("key_book_zip_path", bookZip);
        context.startActivity(pointReadBookIntent);
    }

    /**
     * 打开点读书架页
     */
    public static void openPointReadShelfDefault(Context from) {
        // A null class is stored as a null fragment_open_type extra, so the shelf opens no extra
        // screen.
        openPointReadShelf(from, null);
    }

    /**
     * 打开点读书架页，
     *
     * @param cls  同时打开该Activity
     */
    public static void openPointReadShelf(Context from, Class cls) {
        Intent pointReadIntent = new Intent(from, ParentPointReadShelfActivity.class);
        // Uses the same fragment_open_type key as the web view and MainActivity for the class the
        // shelf should also open.
        pointReadIntent.putExtra("fragment_open_type", cls);
        from.startActivity(pointReadIntent);
    }

    public static void openFunDetailListDefault(Context context, String bookId, String bookName, String sdk, String sdkBookId, String imageUrl) {
        // from defaults to false.
        openFunDetailList(context, bookId, bookName, sdk, sdkBookId, imageUrl, false);
    }

    public static void openFunDetailList(Context context, String bookId, String bookName, String sdk, String sdkBookId, String imageUrl, boolean from) {
        // Extra keys come from constants on the target activity instead of literals, so renaming a
        // key there keeps both sides in step.
        Intent intent = new Intent(context, ParentPointReadBookFunDetailListActivity.class);
        intent.putExtra(ParentPointReadBookFunDetailListActivity.EXTRA_BOOK_ID, bookId);
        intent.putExtra(ParentPointReadBookFunDetailListActivity.EXTRA_BOOK_NAME, bookName);
        intent.putExtra(ParentPointReadBookFunDetailListActivity.EXTRA_BOOK_SDK, sdk);
        intent.putExtra(ParentPointReadBookFunDetailListActivity.EXTRA_BOOK_SDK_BOOK_ID, sdkBookId);
        intent.putExtra(ParentPointReadBookFunDetailListActivity.EXTRA_BOOK_IMAGE_URL, imageUrl);
        intent.putExtra(ParentPointReadBookFunDetailListActivity.EXTRA_BOOK_FROM, from);
        context.startActivity(intent);
    }

    /**
     * Sends only load_url; openWebViewAndVideoWithParams adds load_params to the same activity.
     */
    public static void openWebViewAndVideo(Context context, String url) {
        Intent urlIntent = new Intent(context, ParentCommonWebViewAndVideoActivity.class);
        urlIntent.putExtra("load_url", url);
        context.startActivity(urlIntent);
    }

    /**
     * The title is sent under parent_message_title next to the account id.
     */
    public static void openOfficialAccountList(Context context, String accountId, String title) {
        Intent accountIntent = new Intent(context, OfficialAccountListActivity.class);
        accountIntent.putExtra("parent_account_id", accountId);
        accountIntent.putExtra("parent_message_title", title);
        context.startActivity(accountIntent);
    }

    public static void openOutClazz(Context context, String url, String orientation, boolean fullScreen, String webCore, String title, boolean showCloseButton, String params) {
        Intent intent = new Intent(context, ParentOutClazzActivity.class);
        // show_close_bt is written only when true, so a false argument leaves the key absent
        // rather than false.
        if (showCloseButton) {
            intent.putExtra("show_close_bt", true);
        }
        // Example: orientation "landscape" with fullScreen false still sets full_screen;
        // "portrait" with false leaves the key absent. The raw orientation is also sent on.
        if (StringUtils.isEqual(orientation, "landscape") || fullScreen) {
            intent.putExtra("full_screen", true);
        }
        intent.putExtra("webview_fun_name", title);
        intent.putExtra("orientation", orientation);
        intent.putExtra("load_url", url);
        intent.putExtra("new_web_core", webCore);
        intent.putExtra("load_params", params);
        context.startActivity(intent);
    }

    /**
     * Dispatches on the jump type: an empty type opens nothing; "H5" opens the link in the common
     * web view when it is non-empty; "NATIVE" opens the out-of-class page when extra has a URL;
     * any other type opens nothing.
     */
    public static void openProTrainJump(Context context, ParentStudyProTrainInfoNew.JumpBean jumpBean) {
        if (jumpBean != null) {
            // extra may be null and is checked only in the NATIVE branch.
            ParentMyStudyExtraInfo extra = jumpBean.getExtra();
            if (StringUtils.isEmpty(jumpBean.getType())) {

            } else if (StringUtils.isEqual(jumpBean.getType(), "H5")) {
                if (!StringUtils.isEmpty(jumpBean.getLink())) {
                    ParentNavigator.openWebViewByUrl(context, jumpBean.getLink());
                }
            } else if (StringUtils.isEqual(jumpBean.getType(), "NATIVE")) {
                if (extra != null && !StringUtils.isEmpty(extra.getUrl())) {
                    // extra.isHideTitle() fills the showCloseButton slot, so a true value adds
                    // show_close_bt; openStudyEntry passes its arguments in the same order.
                    ParentNavigator.openOutClazz(context, extra.getUrl(),
                            extra.getOrientation(), extra.isFullScreen(),
                            extra.getUseNewCore(), extra.getName(),
                            extra.isHideTitle(), extra.getInitParams());
                }
            }
        }
    }

    /**
     * Needs both a function type and a function key; for "H5" the key itself is loaded as the URL,
     * and for "NATIVE" the key selects one of nine cases, while an unknown key opens nothing.
     */
    public static void openStudyEntry(Context activity, ParentMyStudyEntryInfo function) {
        if (function != null) {

            ParentMyStudyExtraInfo extra = function.getExtra();
            if (StringUtils.isEmpty(function.getFunction_type()) || StringUtils.isEmpty(function.getFunction_key())) {

            } else if (StringUtils.isEqual(function.getFunction_type(), "H5")) {
                ParentNavigator.openWebViewByUrl(activity, function.getFunction_key());
            } else if (StringUtils.isEqual(function.getFunction_type(), "NATIVE")) {
                if (StringUtils.isEqual(function.getFunction_key(), "PIC_LISTEN")) {
                    // The referer code is saved before the shelf opens; PIC_LISTEN and
                    // PICLISTEN_ENGLISH take the same path with the same code.
                    PointReadReferer.saveReferer("330019");
                    ParentNavigator.openPointReadShelfDefault(activity);

                } else if (StringUtils.isEqual(function.getFunction_key(), "LOGIN")) {
                    // Example: an entry named "Reading" sends the function detail "home_Reading"
                    // with the login source "1" and an empty hint.
                    ParentNavigator.openLoginChooseWithHint(activity, "", "home_" + function.getName(), "1");

                } else if (StringUtils.isEqual(function.getFunction_key(), "PICLISTEN_ENGLISH")) {
                    PointReadReferer.saveReferer("330019");
                    ParentNavigator.openPointReadShelfDefault(activity);

                } else if (StringUtils.isEqual(function.getFunction_key(), "FAIRYLAND_APP")) {
                    // FAIRYLAND_APP opens only when extra carries a non-empty URL, with the same
                    // argument order as openProTrainJump.
                    if (extra != null && !StringUtils.isEmpty(extra.getUrl())) {
                        ParentNavigator.openOutClazz(activity, extra.getUrl(),
                                extra.getOrientation(), extra.isFullScreen(),
                                extra.getUseNewCore(), extra.getName(),
                                extra.isHideTitle(), extra.getInitParams());
                    }

                } else if (StringUtils.isEqual(function.getFunction_key(), "OFFICIAL_ACCOUNT")) {
                    // Only a non-null extra is required; the account id and name are passed on
                    // without checks.
                    if (extra != null) {
                        ParentNavigator.openOfficialAccountList(activity,
                                extra.getOfficial_account_id(), extra.getOfficial_account_name());
                    }

                } else if (StringUtils.isEqual(function.getFunction_key(), "DUBBING")) {
                    // Starts dubbing with a fixed entry label for the home grid.
                    DubbingHelper.getInstance().startDubbing(activity, "首页八宫格");
                } else if (StringUtils.isEqual(function.getFunction_key(), "BIND_CHILD")) {
                    // Starts the asynchronous child check with the page name "home_addchild" and
                    // an empty source.
                    ParentNavigator.checkChildAndNavigate(activity, "", "home_addchild");
                } else if (StringUtils.isEqual(function.getFunction_key(), "FRIESENGLISH")) {
                    // Hands off to AiNavigator with the fixed page "index".
                    AiNavigator.openIndex(activity, "index");
                } else if (StringUtils.isEqual(function.getFunction_key(), "STUDY_RESOURCE")) {
                    activity.startActivity(new Intent(activity, ParentStudySelfAppActivity.class));
                    // The event is logged after the activity is started, with no page-name
                    // argument.
                    StatisticsLogger.logEvent("m_vmgHkNHi","o_4whKv2mT");
                }
            }
        }
    }

}
