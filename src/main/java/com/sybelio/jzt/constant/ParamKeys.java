/*
 * Holds public static final constants shared across the app: lower-case underscored key names, a
 * few upper-case tokens, numeric codes kept as text, and small int values for levels, modes,
 * states, sources, types and page size. Every field is a compile-time constant, so Java copies its
 * value into the classes that read it, and a changed value reaches those classes only when they
 * are recompiled. Names and values do not always line up, so code should compare against the
 * constant itself rather than a retyped literal.
 */
package com.sybelio.jzt.constant;

public class ParamKeys {
    public static final String aiSceneVideoUrls = "AI_SCENE_VIDEO_URLS";
    public static final String albumList = "album_list";
    public static final String audioActivity = "audio_activity";
    public static final String audioSizeMax = "audio_size_max";
    public static final String audioSizeMin = "audio_size_min";
    public static final String authoritySettingData = "authority_setting_data";
    public static final String bookListen = "book_listen";
    public static final String channelAppId = "channel_app_id";
    public static final String channelAppName = "channel_app_name";
    /**
     * The code* values are Strings holding digits, so they match with equals against text such as
     * "11", not against the int 11.
     */
    public static final String codeEleven = "11";
    public static final String codeFourteen = "14";
    public static final String codeOne = "1";
    public static final String codeThirteen = "13";
    public static final String codeTwelve = "12";
    public static final String codeTwentySeven = "27";
    public static final String codeTwentySix = "26";
    public static final String codeTwentyThree = "23";
    public static final String codeTwenty = "20";
    public static final String codeZero = "0";
    /**
     * crosswalk, h5Source and webview hold upper-case tokens, unlike the lower-case key names
     * around them, and string comparisons are case-sensitive.
     */
    public static final String crosswalk = "CROSSWALK";
    public static final String extendmenuCollect = "extendmenu_collect";
    public static final String extendmenuGroup = "extendmenu_group";
    public static final String extendmenuHelp = "extendmenu_help";
    public static final String h5Source = "H5";
    /**
     * homeAddChild and homeAddChildEntry hold the same string, as do homeParentReward and
     * homeParentRewardEntry, so either name of a pair matches the same value; both values start
     * with homePrefix.
     */
    public static final String homeAddChild = "home_addchild";
    public static final String homeAddChildEntry = "home_addchild";
    public static final String homeParentReward = "home_parentreward";
    public static final String homeParentRewardEntry = "home_parentreward";
    public static final String homePrefix = "home_";
    public static final String imageDataKey = "image_data_key";
    public static final String imageSize = "image_size";
    public static final String imageUploadRequestParams = "image_upload_request_params";
    public static final String imageUploadRequestUrl = "image_upload_request_url";
    public static final String juniorSchool = "JUNIOR_SCHOOL";
    /**
     * Levels run 0 to 4 as ints, so unlike the code* strings they compare with ==.
     */
    public static final int levelFour = 4;
    public static final int levelOne = 1;
    public static final int levelThree = 3;
    public static final int levelTwo = 2;
    public static final int levelZero = 0;
    public static final String login = "login";
    public static final String logout = "logout";
    public static final int modeOne = 1;
    public static final int modeTwo = 2;
    public static final String newsHistory = "news_history";
    public static final String newsTagId = "news_tag_id";
    public static final String parentAccountId = "parent_account_id";
    public static final String parentFragmentOpenType = "parent_fragment_open_type";
    public static final String parentMessageTitle = "parent_message_title";
    public static final String parentMessageType = "parent_message_type";
    public static final String parentNeedRefreshReq = "parent_need_refresh_req";
    public static final String parentNewsSearchSourceJson = "parent_news_request_search_source_json";
    public static final String parentNewsSearchSourceType = "parent_news_request_search_source_type";
    public static final String parentPlayLocalUrl = "parent_play_local_url";
    public static final String parentRemindCreateTime = "parent_remind_create_time";
    public static final String parentRemindData = "parent_remind_data";
    public static final String parentRemindType = "parent_remind_type";
    public static final String parentShareContent = "parent_share_content";
    public static final String parentShareIcon = "parent_share_icon";
    public static final String parentShareSourceType = "parent_share_source_type";
    public static final String parentShareTitle = "parent_share_title";
    public static final String parentShareUrl = "parent_share_url";
    public static final String parentThirdDownloadUrl = "parent_third_download_url";
    public static final String parentThirdPackageName = "parent_third_package_name";
    public static final String parentWebviewConfigSp = "PARENT_WEBVIEW_CONFIG_SP";
    public static final int pageSizeTwenty = 20;
    public static final String personal = "personal";
    public static final String pointRead = "point_read";
    /**
     * The stage values primarySchool, juniorSchool, seniorSchool, infantStage and unknownStage are
     * upper-case words; unknownStage holds the exact text UNKOWN, so a match needs that spelling.
     */
    public static final String primarySchool = "PRIMARY_SCHOOL";
    public static final String recordId = "record_id";
    public static final String seniorSchool = "SENIOR_SCHOOL";
    /**
     * The suffix does not follow the value: sourceOne holds 2 and sourceTwo holds 3.
     */
    public static final int sourceOne = 2;
    public static final int sourceTwo = 3;
    public static final String spIsCloseNoPayLabelTag = "sp_is_close_no_pay_label_tag";
    public static final String spIsCloseStudentTag = "sp_is_close_student_tag";
    public static final int stateOne = 1;
    public static final int stateTwo = 2;
    public static final String studyProgress = "studyprogress";
    public static final String studyResource = "studyresource";
    public static final String textRead = "text_read";
    /**
     * The 2 suffix does not mark one Java type: typeOne is the String "1" and typeOne2 the int 1,
     * while typeTwo is the int 2 and typeTwo2 the String "2"; pick the one whose type matches the
     * value being compared.
     */
    public static final String typeOne = "1";
    public static final int typeOne2 = 1;
    public static final String typeThree = "3";
    public static final int typeTwo = 2;
    public static final String typeTwo2 = "2";
    public static final String userId = "user_id";
    public static final String webview = "WEBVIEW";
    public static final String infantStage = "INFANT";
    public static final String unknownStage = "UNKOWN";
    public static final String typeFour = "4";
    public static final String typeFive = "5";
    public static final String setPaySource = "setpaysource";
}
