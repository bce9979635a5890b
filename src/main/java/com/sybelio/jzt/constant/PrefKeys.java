/*
 * Collects String constants whose values are distinct key names, mixing lower-case sp_ names,
 * upper-case SP_ names and longer shared_pre prefixes. Each value is case-sensitive text, so code
 * that stores data under one of these names no longer finds it once the value changes.
 */
package com.sybelio.jzt.constant;

public class PrefKeys {
    public static final String spAdExpoUploadTimeSet = "SP_AD_EXPO_UPLOAD_TIME_SET";
    public static final String spAddChildCloseTime = "sp_add_child_close_time";
    public static final String spGuideAppCreate = "sp_guide_app_create";
    public static final String spGuideAppLastVersion = "sp_guide_app_last_version";
    public static final String spGuideAppUpdate = "sp_guide_app_update";
    public static final String spGuideChatView = "sp_guide_chat_view";
    /**
     * Several keys carry the same number in name and value, such as 450 or 501; the number is part
     * of the key text, so a new number makes a new key.
     */
    public static final String spGuideGrowStudyPro450 = "SP_GUIDE_GROW_STUDY_PRO_450";
    public static final String spGuideGrowStudyPro501 = "SP_GUIDE_GROW_STUDY_PRO_501";
    public static final String spGuideGrowStudyProEdit521 = "SP_GUIDE_GROW_STUDY_PRO_EDIT_521";
    public static final String spGuideGrowStudyProHw501 = "SP_GUIDE_GROW_STUDY_PRO_HW_501";
    public static final String spGuideGrowStudyProHw502 = "SP_GUIDE_GROW_STUDY_PRO_HW_502";
    public static final String spGuideGrowStudyProScoreGuide = "SP_GUIDE_GROW_STUDY_PRO_SCORE_GUIDE";
    public static final String spGuideGrowVersion449 = "sp_guide_grow_version_449";
    public static final String spGuideGrowVersion450 = "sp_guide_grow_version_450";
    public static final String spHwDymaTabInfo = "sp_hw_dyma_tab_info";
    public static final String spHwDymaTabTimeInfo = "sp_hw_dyma_tab_time_info";
    public static final String spHwStatusReportGuild = "sp_hw_status_report_guild";
    public static final String spPayDialogIsShow = "sp_pay_dialog_is_show";
    public static final String spStudyPlanHwRedDot = "sp_study_plan_hw_red_dot";
    public static final String spStudyProgressAdLastId = "SP_STUDY_PROGRESS_AD_LAST_ID";
    public static final String spStudyProgressAdUrl = "SP_STUDY_PROGRESS_AD_URL";
    public static final String spSystemImHot = "sp_system_im_hot";
    /**
     * This value starts with shared_preferences_, while the three webview* keys start with
     * shared_prefrence_; each must be kept exactly as written to match.
     */
    public static final String spTabRequestDefineTime = "shared_preferences_tab_request_define_time";
    public static final String spUserNoticeViewTag = "sp_user_notice_view_tag";
    public static final String webviewSourceAssertMd5 = "shared_prefrence_webview_source_assert_md5";
    public static final String webviewSourceDownloadPath = "shared_prefrence_webview_source_download_path";
    public static final String webviewSourceMd5 = "shared_prefrence_webview_source_md5";
}
