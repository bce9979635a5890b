/*
 * Resolves each ApiUrl request constant to the server path it is sent to. The constants act only
 * as keys: the static initializer fills the private urlMap by pairing each constant with one of
 * the path strings declared after the constant list, some public and some private. getUrl(type)
 * reads that map. Callers pass a constant and get back the path exactly as stored, with or without
 * a leading slash, or null when no path was put for that constant. The map is filled once while
 * the class initializes, and nothing in this enum writes to it after that.
 */
package com.sybelio.jzt.api;

import java.util.HashMap;

/**
 * The constants have no fields or constructor arguments, so no path is stored inside them; a path
 * is attached only through urlMap. A new request therefore needs both a constant here and a
 * matching put in the static block, or getUrl returns null for it.
 */
public enum ApiUrl {
	/**
	 * Ordinals follow declaration order, so inserting a constant above the last one shifts the
	 * ordinal of every constant after it. The lookup in getUrl uses the constants themselves, not
	 * their ordinals.
	 */
	API_REQ_POST_PRIVATE_STUDY_COLLEGE_INFO, // 私有化学习，院校配置信息接口
	API_REQ_POST_PRIVATE_STUDY_USER_TEXTBOOK, // 私有化学习，用户教材信息保存接口
	API_REQ_POST_PRIVATE_STUDY_USER_TEXTBOOK_VERSION, // 私有化学习，用户配置信息保存接口
	API_REQ_POST_PRIVATE_STUDY_SETING_SAVE, // 私有化学习，配置信息保存接口
	API_REQ_POST_PRIVATE_STUDY_INFO, // 私有化学习，学校学习信息接口
	/**
	 * Resolves to selfLoadBook, "/v1/parent/selfloadbook.vpage", the first of the five self-study
	 * entries that the static block puts together.
	 */
	API_REQUEST_POST_LISTEN_BOOK, // 自由听书
    API_REQUEST_POST_GET_BOOK_LIST, // 获取自由听书列表
    /**
     * Unlike its neighbours, which sit under /v1/parent/, this constant maps to
     * selfstudyBookUpdate, whose path is under /v1/user/.
     */
    API_REQUEST_UPDATE_BOOK, // 用户自由听书 喜欢、收藏 操作
    API_REQ_SELF_LOAD_URL, // 自由听书，章节听书列表
    API_REQ_POST_SELF_STUDY_SHARE, // 自由听书，分享
    /**
     * Resolves to loadArticle, which shares /v1/parent/officialaccount/ with the follow and
     * tool-list paths.
     */
    API_REQ_POST_LOAD_ARTICLE, // 专辑文章(语文听书)列表
    /**
     * Maps to messageListOpen, "open/jzt/message/list.vpage", which has no leading slash. The
     * teacher-chat entries from the same open/jzt group start with one, and getUrl returns each
     * form unchanged.
     */
    API_REQ_POST_NOTIFY_LIST, // 班级通知列表
    API_REQ_POST_CLASS_LIST, // 班级列表
    API_REQ_POST_ANNOUNCEMENT_DETAIL, // 获取班级通知信息
    API_REQ_POST_ANNOUNCEMENT_PUBLISH, // 回复或删除班级通知
    API_REQ_POST_ANNOUNCE_ALL_LIST, // 所有班级通知列表
    /**
     * Resolves to parentChatList, "/open/jzt/message/parentchatlist.vpage", and the send constant
     * below resolves to sendChatMsg in the same folder.
     */
    API_REQ_POST_MESSAGE_PARENTCHATLIST, // 关于学生的老师列表
    API_REQ_POST_MESSAGE_PARENT_USR_LIST, // 获取老师正在与我对话的会话的对话列表或非正在对话中的用户列表

    API_REQ_POST_MESSAGE_SEND, // 老师，家长发表会话
    API_REQ_POST_REGISTER_CODE,
    API_REQ_POST_REGISTER_PWD,
    API_REQ_POST_MODIFY_CODE,
    API_REQ_POST_MODIFY_PWD,
    /**
     * Resolves to userInfo, "/v1/parent/getUserInfo.vpage".
     */
    API_REQ_POST_PARENT_INFO, // 获取家长信息
    /**
     * getUrl(API_REQ_POST_LOGIN) looks up appLogin and returns "/v1/parent/applogin.vpage". The
     * separate API_REQ_POST_LOGIN_USER_VERIFY constant resolves to the v2 login path instead.
     */
    API_REQ_POST_LOGIN,// 登录
    API_REQ_POST_RESET_USER_PWD,
    /**
     * Maps to messageListApi, "/v1/parent/message/list.api", one of two paths here that end in
     * .api rather than .vpage; the other is welcomeImg.
     */
    API_REQ_POST_BABY_NOTIFY_LSIT,// 宝宝通知

    API_REQ_POST_IDENTIFY_CODE, // 激活验证码
    /**
     * Resolves to verifyCode under /v1/parent/, whereas API_REQ_POST_IDENTIFY_CODE just above goes
     * to loginVerifyCodeGet under /v1/user/.
     */
    API_REQ_POST_IDENTIFY_LOGIN, // 家长登录
    API_REQ_POST_ADD_CHILD, // 添加宝贝
    API_REQ_POST_RESET_CHILD_PWD, // 重置宝贝密码

    /**
     * Resolves to userIntegral, "/v1/parent/ucenter/getUserIntegral.vpage".
     */
    API_REQ_POST_GET_CHILD_DOUDOU, // 获取豆豆
    /**
     * The forgotten-password pair spans two prefixes. This constant maps to
     * forgotPasswordVerifyCodeGet under /v1/user/, and the verify step below maps to
     * forgotPasswordVerifyCode under /v1/parent/.
     */
    API_REQ_POST_FORGET_PWD, // 获取忘记找回密码验证码
    API_REQ_POST_FORGET_PWD_VERIFY, // 验证调用忘记找回密码接口验证码
    /**
     * BIND_PHONE resolves to bindMobile, "/v1/user/moblie/parent/bindMoblie.vpage", and
     * BIND_PHONE_VERIFY resolves to verifyCodeBindMobile under /v1/parent/. Both spellings are
     * returned exactly as stored.
     */
    API_REQ_POST_BIND_PHONE, // 手机绑定
    API_REQ_POST_BIND_PHONE_VERIFY, // 验证手机绑定接口验证码
    API_REQ_POST_SEND_FLOWEER, // 送花
    /**
     * Resolves to homeworksDynamicState. The count constant below uses homeworksDynamicStateCount,
     * and both paths are relative.
     */
    API_REQ_POST_HOMEWORK_TRENDS,//班级动态
    API_REQ_POST_HOMEWORK_TRENDS_COUNT,//班级总动态
    API_REQ_POST_SEND_SUPPORT,//为班级作业点赞
	
    API_REQ_POST_LOGIN_TWO_CODE, // 老版本升级通过二维码登录
	
    API_REQ_POST_NEW_IDENTITY_LOGIN, //验证密码登录
    API_REQ_POST_NEW_IDENTITY_PARENT_LIST,//获取某家长绑定的学生列表
    API_REQ_POST_PARENT_CHECK_IDENTITY, // 家长token是否过期
    API_REQ_POST_NEW_PARENT_MOBILE_BIND,// 通过已绑定的手机查询家长是否注册了平台帐号
    API_REQ_POST_NEW_PARENT_BIND_VERITY_CODE_LOGIN,// 通过验证码验证登录
    API_REQ_POST_NEW_PARENT_BIND_LOGIN,// 通过密码验证登录
    /**
     * Resolves to bindIdentity, "/v1/parent/identity/bind_identity.vpage".
     */
    API_REQ_POST_NEW_PARENT_BIND_STATUS,// 通过家长id查询家长账号绑定状态
    /**
     * Resolves to parentLoginVerifyCodeGet, "v1/user/parent/login/verifycode/get.vpage", which is
     * a verification-code path.
     */
    API_REQ_POST_NEW_PARENT_BIND_STATUS_PID,// 新版本家长登录获取验证码
    API_REQ_POST_GROUP_USER_PWD, // 获取单个群密码
    API_REQ_POST_GROUP_USER_LIST,// 新版本群列表

    /**
     * Resolves to easeMobListStudent, which has a leading slash. The jxtBe and extTab paths used
     * by the next two constants do not.
     */
    API_REQ_POST_PARENT_MAIN_LIST,// 学生宝贝任务列表
    API_REQ_POST_PARENT_MAIN_AD,//  主页的广告
    API_REQ_POST_PARENT_MAIN_EXP_LIST,// 趣味体验列表
    API_REQ_POST_GROUP_HM_PRAISE,// 群组作业点赞接口
    /**
     * Resolves to topNotices under /v2/parent/group_message/. This is a different path from
     * topNotice, which PARENT_API_REQ_GET_TOPNOTICE uses.
     */
    API_REQ_POST_GROUP_NOTIFY_LIST,// 群组置顶通知列表

    /**
     * The member list, blocked check, join, quit and list-info constants here resolve to chatGroup
     * paths under the relative prefix v1/parent/jxt/chatgroup/.
     */
    API_REQ_POST_ORGAN_GROUP_MEMBER_LIST, // 群成员列表
    API_REQ_POST_ORGAN_GROUP_BLOCKED, // 第一次进群调用是否被屏蔽确认
    API_REQ_POST_ORGAN_GROUP_JOIN,// 加入群组
    API_REQ_POST_ORGAN_GROUP_QUIT,// 离开群组
    API_REQ_POST_ORGAN_GROUP_LIST_INFO, // 获取群信息列表
    API_REQ_POST_ORGAN_GROUP_SINGLE_INFO,// 获取单个群信息
    // 提交评论信息
    API_REQ_POST_SUMMIT_COMMENT_DETAIL,
    /**
     * Resolves to extTabLatest, "v1/parent/jxt/ext_tab_latest.vpage", which sits next to the
     * extTab path of API_REQ_POST_PARENT_MAIN_EXP_LIST.
     */
    API_REQ_POST_HOT_MESSAGE,

    API_REQ_POST_LOGIN_USER_VERIFY,// 验证码登录或激活登录
    /**
     * Resolves to register, and the avatar constant below resolves to uploadAvatar. Both paths are
     * relative v2/parent/ paths.
     */
    API_REQ_POST_REGISTER_C_USER, // C端新用户注册
    API_REQ_POST_REGISTER_C_USER_AVATAR,// C端新用户注册上传头像
    API_REQ_POST_BIND_IDENTITY_LOGIN_CHANNEL_C, // 已有大地捆绑账号，身份绑定接口

    /**
     * Resolves to welcomeImg, whose path is under /client/ and ends in .api.
     */
    API_REQUEST_POST_FLASH_DATA, // 获取闪屏图片地址
    // 支付信息
    API_REQ_POST_GET_WXPAY_INFO,
    /**
     * The WeChat and Alipay constants resolve to wechatPayConfirm and alipayConfirm under
     * /v1/parent/order/confirm/. PARENT_NEW_API_REQ_PAY_RESULT uses orderTail, one folder up in
     * /v1/parent/order/.
     */
    API_REQ_POST_GET_ALIPAY_INFO,
    // piclisten v1
    API_REQUEST_POST_SELFSTUDY_PICLISTEN_BOOK_DETAIL,
    API_REQUEST_POST_SELFSTUDY_PICLISTEN_BOOK_UPDATE,
    API_REQUEST_POST_SELFSTUDY_PICLISTEN_BOOK_UNIT_DETAIL,
    API_REQUEST_POST_SELFSTUDY_SHARE_V2, //自由听书分享V2
    API_REQUEST_POST_SELFSTUDY_WORD_LIST, //自由听书单词
    API_REQ_STUDENT_CLAZZ_CHECK_CLASSINFO,//班级号校验接口
    API_REQ_STUDENT_CLAZZ_JOIN_CLAZZ,//加入班级号接口
    API_REQ_GROUP_REMIND_INFO,//群组是否是消息免打扰
    API_REQ_GET_REGION_LIST,//地区列表接口
    API_REQ_GET_SCHOLL_LIST,//学校列表接口
    /**
     * Resolves to validateMobileChannelC. The code request below uses channelCVerifyCodeGet, and
     * API_REQ_REGISTER_CHILD_C resolves to registerChannelC.
     */
    API_REQ_ADD_CHILD_INFO_VALIDATE,//C端添加宝贝基本信息校验接口
    API_REQ_VERIFY_CODE_STUDENT_INFO,//第三方登录获取验证码主接口
    API_REQ_NEWS_NOTICE_COUNT,//广场资讯提示 check接口
    API_REQ_REGISTER_CHILD_C, //第三方登录完成添加宝贝

    API_REQ_PRODUCT_AGREE, // 同意服务协议
    API_REQ_PARENT_USER_FUNCTION_LIST,//获取法宝功能列表
    API_REQ_CHAT_WHITE_URL_LIST, //获取聊天白名单列表
    /**
     * Resolves to the public tabList, "v1/parent/ucenter/tab/list.vpage", which callers can also
     * read directly as ApiUrl.tabList.
     */
    API_REQ_PARENT_TAB_INFO,  //获取图标内容列表，推荐列表
    API_REQ_GET_SHARE_CHAT_GROUP_LIST, // 获取分享到的群列表

    /**
     * The four textread constants here resolve to the private textreadBookDetail,
     * textreadBookUpdate, textreadParagraphList and textreadShareCheck paths. The public
     * textreadShareUpload has no map entry, so it is reachable only as a field.
     */
    API_REQUEST_POST_SELFSTUDY_TEXTREAD_BOOK_DETAIL, // 同步阅读课本详情
    API_REQUEST_POST_SELFSTUDY_TEXTREAD_BOOK_UPDATE, // 同步阅读课本信息的更新
    API_REQUEST_POST_SELFSTUDY_TEXTREAD_PARAGRAPH_LIST, // 同步阅读课题列表信息
    API_REQUEST_POST_SELFSTUDY_TEXTREAD_SHARE_CHECK, // 同步阅读分享

    /**
     * These news constants resolve to the public newsChannelList, newsRecommendList,
     * newsTagNewsList and collectNews paths under /v2/parent/jxtnews/.
     */
    API_REQUEST_POST_NEWS_CHANNEL, // 获取资讯频道
    API_REQUEST_POST_NEWS_RECOMMEND_LIST, // 获取资讯频道默认推荐内容
    API_REQUEST_POST_NEWS_TAB_LIST, // 获取点击每个tab获取新闻列表接口
    API_REQUEST_POST_COLLECT_NEWS, // 收藏/取消收藏新闻

    /**
     * The four recommend constants resolve, in order, to saveDislikeNews, newsTagList, newsTagSave
     * and updateLocalNews. LIKE therefore maps to the tag-list path and LIKE_SAVE to the save-tag
     * path.
     */
    API_REQUEST_POST_RECOMMEND_NEWS_DISLIKE,
    API_REQUEST_POST_RECOMMEND_NEWS_LIKE,
    API_REQUEST_POST_RECOMMEND_NEWS_LIKE_SAVE,
    API_REQUEST_POST_RECOMMEND_NEWS_UPDATE,


    /**
     * The four change-mobile steps map to two /v1/user/ code requests and two /v2/parent/ checks,
     * changeMobileOriginalCheck and mobileChange. Only the paths are stored, so the order of the
     * steps is left to the caller.
     */
    API_REQUEST_POST_CHANGEMOBILE_CODE_GET, // 换绑，获取原手机验证码
    API_REQUEST_POST_CHANGEMOBILE_CHECK_CODE, // 校验

    API_REQUEST_POST_CHANGEMOBILE_NEW_CODE_GET,// 新手机获取验证码

    API_REQUEST_POST_CHANGEMOBILE_CONFIRM,// 确认

    /**
     * Resolves to childBindMobile, and BINDMOBILE_PARENT below resolves to childBindParentMobile.
     * Both are under /v2/parent/child/.
     */
    API_REQUEST_POST_BINDMOBILE_CONFIRM, // C端学生绑定手机

    API_REQUEST_POST_BINDMOBILE_PARENT,// C端家长绑定手机

    /**
     * Resolves to childPayLimitUpdate, "/v2/parent/child/pay_limit/update.vpage".
     */
    API_REQUEST_POST_UPDATE_PAY_PERMISSION, // 更新支付权限

    API_REQUEST_POST_SELFSTUDY_TEXTREAD_LESSON_WORD_LIST, // 获取同步阅读课题单词列表
    /**
     * The search key and search result constants resolve to newsHotSearch and newsSearchV1.
     */
    API_REQUEST_POST_NEWS_SEARCH_KEY,
    API_REQUEST_POST_NEWS_SEARCH_RESULT,

    /**
     * Resolves to the public learnGrowthConfig, "v1/parent/learngrowth/config.vpage", a relative
     * path.
     */
    API_REQUEST_POST_STUDY_TAB_INFO,

    API_REQUEST_POST_SELFSTUDY_EVENT, // 换一批

    /**
     * Resolves to loadFollow. FOLLOW and OFFICIAL_TOOLLIST below use follow and officialToolList,
     * and all three are under /v1/parent/officialaccount/.
     */
    API_REQUEST_POST_LOAD_FOLLOW,//是否以关注
    API_REQUEST_POST_FOLLOW,//关注
    API_REQUEST_POST_OFFICIAL_TOOLLIST,// 根据accountId获取法宝列表

    /**
     * Resolves to loadUserNewMessage, "v1/appmessage/loadusernewmessage.vpage".
     */
    API_REQUEST_POST_SYSTEM_RED_HOT_INFO,//加载最新新任务消息

    /**
     * The three point-read shelf lookups resolve to piclistenDefaultBook, piclistenPayBookDetail
     * and piclistenBookInfos. Each is matched by its constant, not by its position in this list.
     */
    API_REQUEST_POINTREAD_SHELF_DEFAULT_BOOK,// 获取默认书的配置
    API_REQUEST_POINTREAD_PAY_BOOK_DETAIL,//查看已购书
    API_REQUEST_POINTREAD_SHELF_BOOK_INFO,//获取下载包

    /**
     * Resolves to piclistenGetBySentenceUnit, a relative path. It is separate from the slash-led
     * piclistenUnitDetail, which API_REQUEST_POST_SELFSTUDY_PICLISTEN_BOOK_UNIT_DETAIL uses.
     */
    API_REQUEST_POST_SELFSTUDY_PICLISTEN_BOOK_SENTENCE_UNIT_DETAIL,//获取整篇课文信息（点读）
    API_REQUEST_POST_SELFSTUDY_PICLISTEN_RED_TASK_FINISH,//微信任务已完成.去掉红点，改为已完成状态
    /**
     * SEND_AVAILABLE, CHAT_GROUP_CLOSE and CHANGE_MEMBER_NICK resolve to chatGroupSendAvailable,
     * chatGroupClose and chatMemberChangeNick under /v1/parent/chat/.
     */
    API_REQUEST_POST_SEND_AVAILABLE,//判断当前是否是学生发送消息权限
    API_REQUEST_POST_CHAT_GROUP_CLOSE,//离开聊天群
    API_REQUEST_POST_CHANGE_MEMBER_NICK,//修改群聊中我的昵称

    API_REQUEST_POST_HOMEWORK_POPUP,//查询布置作业后弹出框

    API_REQUEST_POST_TAG_ALBUM_LIST,//频道请求接口；

    /**
     * The three follow-read constants resolve to piclistenFollowReadList,
     * piclistenFollowReadReport and piclistenFollowReadCollection.
     */
    API_REQUEST_POST_FLW_READ_LIST, // 获取跟读列表数据
    API_REQUEST_POST_FLW_READ_REPORT_SCORE, // 跟读评测
    API_REQUEST_POST_FLW_READ_COLLECTION, // 跟读收藏或者设为头像

    /**
     * Resolves to piclistenMobile, "/v1/parent/selfstudy/piclisten/mobile.vpage".
     */
    API_REQUEST_POST_WAIYANSHE_MOBILE, // 跟读模块 外研社绑定手机号
    API_REQUEST_POST_POINTREAD_SHELF_INIT, // 点读书架中书是否存在
    API_REQUEST_POST_POINTREAD_SHELF_LIST, // 点读书架
    /**
     * Resolves to bookShelfAdd under /v3/, while the init, list and delete constants around it use
     * /v1/ piclisten shelf paths.
     */
    API_REQUEST_POST_POINTREAD_ADD_SHELF, // 点读书架中书的解锁
    API_REQUEST_POST_POINTREAD_DEL_SHELF, // 点读书架中书的删除

    /**
     * SIGN_MAIN resolves to the public signConfig, and FLW_READ_REPORT below resolves to the
     * public piclistenDataCollect.
     */
    API_REQ_SIGN_MAIN, // 签到
    API_REQ_FLW_READ_REPORT, // 跟读数据收集

    /**
     * The book-choice trio resolves to clazzPublisher (v3), seriesBook (v2) and bookDetailV3 (v3),
     * so the versions differ within this group.
     */
    PARENT_API_REQ_BOOK_CHOOSE_PUBLISH, // 课本选择所用年级
    PARENT_API_REQ_BOOK_SERIES_BOOK, // 课本选择中某个版本的课本
    PARENT_API_REQ_BOOK_DETAIL_FUN_INFO, // 课本详情+自己的法宝信息
    PARENT_API_POST_CHAT_BOTTOM_MENU_LIST, // 获取群图标内容列表
    /**
     * Resolves to myCollections, "/v2/parent/selfstudy/my_collections.vpage".
     */
    PARENT_API_REQ_ENGLISH_VOICE_LIST, // 家长端获取跟读列表
    PARENT_API_REQ_REWARD_QUERY, // 获得奖励列表
    PARENT_API_REQ_REWARD_SEND, // 发送奖励列表
    /**
     * MY_STUDY through TAB_NOTIFY resolve to myStudy, interaction, studentProgress, childNotify
     * and tabNotify, all under /v2/parent/jxt/.
     */
    PARENT_API_REQ_MY_STUDY, // 我的学习
    PARENT_API_REQ_INTERACT, // 互动
    PARENT_API_REQ_STUDENT_PROGRESS, // 学生进度
    PARENT_API_REQ_CHILD_NOTIFY, // 孩子通知
    PARENT_API_REQ_TAB_NOTIFY, // 部落通知
    PARENT_API_REQ_BACKGROUND_INFO, // 背后资源信息
    /**
     * Resolves to fairylandCloseUpdate. PARENT_FAIRYLAND_CONFIG further down resolves to a
     * different path, closeIntegralFairylandUpdate.
     */
    PARENT_API_REQ_FAIRYLAND_CLOSE_UPDATE, // 是否显示乐园信息
    /**
     * Resolves to topNotice, "/v1/parent/getTopNotice.vpage", which is not the topNotices path of
     * API_REQ_POST_GROUP_NOTIFY_LIST.
     */
    PARENT_API_REQ_GET_TOPNOTICE, // 获取置顶通知
    PARENT_API_REQ_AUTHORITY_SETTING, // 主页配置
    PARENT_API_REQ_VAP_CLOSE_UPDATE, // 是否显示vap信息
    PARENT_API_REQ_APP_USE_TIME_UPDATE, // 总学习时长，总知识点
    /**
     * Resolves to dubbingInfo, which is under /v1/dubbing/ rather than a parent path.
     */
    PARENT_API_REQ_DUBING_DETAIL, // 配音详情
    /**
     * The three study constants resolve to toolOptions, saveSelected and studyResource under
     * /v2/parent/study/.
     */
    PARENT_API_REQ_STUDY_EDIT_INFO,//编辑资源信息
    PARENT_API_REQ_STUDY_SAVE_LIST_INFO,//保存列表资源
    PARENT_API_REQ_STUDY_RESOURCE,//获取资源列表
    PARENT_API_REQ_QUESTION_CLAZZ_INFO,//通过班级获取老师信息

    /**
     * Resolves to beInfo, "/v1/be/info.vpage". API_UPLOAD_AD_EXPOSURE_NUM uses beIncUserView in
     * the same folder.
     */
    PARENT_API_REQ_AD_INFO,//获取广告位配置信息
    /**
     * REWARD_DETAIL and REWARD_SEND_NEW resolve to rewardDetail and sendReward, alongside
     * rewardQuery and rewardSend under /v2/parent/reward/.
     */
    PARENT_API_REQ_REWARD_DETAIL,//获取奖励流水
    PARENT_API_REQ_REWARD_SEND_NEW,//新版本发奖励
    /**
     * Resolves to messageList, "/v2/parent/group_message/message_list.vpage". The constants
     * through PARENT_API_REQ_CLAZZ_LIST also resolve to group_message paths.
     */
    PARENT_API_REQ_HOMEWORK_DYNAMIC,//获取班级动态列表(新版本)
    PARENT_API_REQ_MESSAGE_CLAZZ_INFO,//通过groupId获取信息页大的班级信息
    PARENT_API_REQ_GROUP_READ,//通知卡片已读
    PARENT_API_REQ_GROUP_TAB_INFO,//获取小的信息页面
    PARENT_API_RELOAD_STATUS, // 获取是否有新的未读小的信息状态
    PARENT_API_REQ_CLAZZ_LIST, //家长获取老师班级列表

    /**
     * The AI lesson constants use two path families. COURSEINFO and COURSEDETAIL go to
     * /chips/v2/content/; GET_QUESTION and POST_PROCESSRESULT go to /ai/1.0/, while their NEW
     * counterparts go to /chips/v2/content/.
     */
    API_REQUEST_AI_GET_COURSEINFO,//交互式课程列表（人机对话获取单元列表）
    API_REQUEST_AI_GET_COURSEDETAIL,//交互式课程详情（获取课程详情）
    API_REQUEST_AI_GET_QUESTION,//交互式问题列表（获取问题列表）
    API_REQUEST_AI_GET_NEW_QUESTION,//交互式问题列表（获取问题列表新接口chips）
    API_REQUEST_AI_POST_DIALOGUE_SCENE,//人人对话场景结果（获取问题列表新接口chips）
    API_REQUEST_AI_POST_DIALOGUE_TASK,//获取当前任务及生成两个问题（获取问题列表新接口chips）
    API_REQUEST_AI_POST_PROCESSRESULT,//获取pt结果
    API_REQUEST_AI_POST_PROCESS_RESULT_NEW,//获取pt结果接口chips
    API_REQUEST_AI_GET_SHARE,//分享信息接口chips
    API_REQUEST_AI_GET_SHARE_SUCCESS,//分享成功回调
    API_REQUEST_AI_POST_DIALOGUE_FEEDBACK,//人人对话评测反馈 chips
    API_REQUEST_AI_POST_UPLOAD_VIDEO,//通用 上传人机对话视频私有地址 chips
    /**
     * Resolves to userUpdate, "/v1/user/update.vpage". It is the only API_REQUEST_AI_ constant
     * whose path lies outside /chips/ and /ai/.
     */
    API_REQUEST_AI_POST_UPDATE_NAME,//新版本 创建好名字修改
    API_REQUEST_AI_POST_FOLLOW_COLLECT,//AI数据收集接口（跟读、互动尬聊）

    /**
     * AI_GET_LESSONS and AI_POST_CHOOSE_LESSON resolve to courseMy and courseChange under
     * /ai/center/course/. The level and topic constants after them use /chips/v2/ paths.
     */
    AI_GET_LESSONS,//获取课程列表
    AI_POST_CHOOSE_LESSON, //切换课程
    AI_POST_LEVEL, //提交等级数据
    AI_GET_TASK_TOPIC_QS,//加载互聊话题

    /**
     * The mixed-case name is a distinct constant and must be written with this exact spelling
     * wherever it is used. It resolves to taskFeedback.
     */
    Ai_POST_TASK_TOPIC_FEADBACK, //话题聊天结果提交

    /**
     * Resolves to userWxInfo, and ADDRESS_INFO below resolves to userRecipient. Both are under
     * /chips/v2/user/.
     */
    API_REQUEST_AI_POST_WECHAT_INFO,//获取微信信息
    API_REQUEST_AI_POST_ADDRESS_INFO,//获取地址信息

    /**
     * The WeChat login pair resolves to wechatLogin and updateWechat under /v2/parent/.
     */
    PARENT_API_REQ_WECHAT_LOGIN,// 家长通过微信登陆
    PARENT_API_REQ_WECHAT_LOGIN_UPDATE,// 家长通过微信登陆成功后的回调
    /**
     * IMAGE_CODE resolves to parentVerifyCodeGet and IMAGE_CODE_PID to idVerifyCodeGet, both under
     * /v2/user/parent/. VERIFY_CODE_WECHAT uses verifyCodeWechat under /v2/parent/.
     */
    PARENT_API_REQ_IMAGE_CODE, //通过家长ID验证码获取
    PARENT_API_REQ_IMAGE_CODE_PID, // 获取验证码
    PARENT_API_REQ_VERIFY_CODE_WECHAT, // 微信获取验证码

    /**
     * The new home constants resolve as follows: STUDYPROGRESS_TRAIN to trainingCardList, MAIN_AD
     * to studyResourceBe, MY_SELECTED to studyCommon and MY_APP to myApp.
     */
    PARENT_API_REQ_STUDYPROGRESS_TRAIN,// 新版本学习进度训练卡片

    PARENT_API_REQ_MAIN_AD, // 新版本主页广告位

    PARENT_API_REQ_MY_SELECTED, // 新版本主页推荐小模块,从静态配置里面拿过来的

    PARENT_API_REQ_MY_APP,// 新版本应用信息，主页底部“应用”， 主页头部“乐园”

    /**
     * Resolves to beIncUserView, "/v1/be/incuserview.vpage".
     */
    API_UPLOAD_AD_EXPOSURE_NUM, // 上传广告曝光次数

    // 自定义api
    PARENT_NEW_API_REQ_PAY_RESULT, // 支付结果验证
    /**
     * Resolves to studyPlanRecommend. PARENT_CHILD_STUDY_SINGLE_TIME resolves to
     * appUseOnceTimeUpdate, which sits next to the appUseTimeUpdate path of
     * PARENT_API_REQ_APP_USE_TIME_UPDATE.
     */
    PARENT_STUDY_PLAN_RECOMMEND, // 学习计划推荐课程
    PARENT_CHILD_STUDY_SINGLE_TIME, // 单次学习时长

    // 领读包直接添加书
    POINT_READ_ADD_BOOK_LIST, // 为了区别上面的点读列表,现在点读包客户端自己配置
    /**
     * The point-read package constants resolve to /v3/parent/selfstudy/ paths: PRODUCT_RECOMMEND
     * to bookRecommend, PRODUCT_INTO to bookProductInfo, BUY_CREATE_ORDER to bookCreateOrder and
     * SERVICE_STATUS to servicesStatus. ADD_BOOK_LIST above uses bookListV3.
     */
    POINT_READ_BOOK_PRODUCT_RECOMMEND, // 推荐书的接口
    POINT_READ_BOOK_PRODUCT_INTO, // 产品和服务的关系
    POINT_READ_BOOK_BUY_CREATE_ORDER, // 购买点读包创建订单接口
    POINT_READ_BOOK_SERVICE_STATUS, // 服务绑定和是否到期获取

    /**
     * Resolves to allStudyResource. PARENT_MAIN_AD_LIST resolves to hotActivities in the same
     * /v2/parent/study/ folder.
     */
    PARENT_ALL_STUDY_RES, // 所有的学习资源

    PARENT_MAIN_AD_LIST, // 获取热门活动列表

    /**
     * Resolves to groupReport under group_message. PARENT_STUDY_PRO_AD resolves to ballInfo under
     * /v1/parent/ucenter/.
     */
    PARENT_STUDY_PRO_HW_REPORT, // 获取本周作业情况
    PARENT_STUDY_PRO_AD, // 获取个人学习服务活动

    /**
     * Resolves to webviewConfig, "/v1/parent/ucenter/webview/config.vpage".
     */
    PARENT_WEBVIEW_CONFIG, //配置webview跳转配置表；

    PARENT_FAIRYLAND_CONFIG, //配置乐园开启和关闭；

    /**
     * Resolves to buttonRequest, "/v2/parent/group_message/button/request.vpage".
     */
    PARENT_HW_REQUEST_MEG, // 按钮请求服务信息
    PARENT_NEW_API_REQ_LINE, // 态势图消息
    /**
     * Resolves to paymentNotice, "/api/v3/payment/notice.vpage".
     */
    PARENT_GET_USER_NOTICE, //订单消息
    /**
     * PARENT_STUDY_SCORE and PARENT_HW_REPORT_NEW resolve to creditHome and creditReportDetail,
     * both under /api/v3/achivement/credit/.
     */
    PARENT_STUDY_SCORE,  // 本周学习情况
    PARENT_HW_REPORT_NEW, // 学习报告
    PARENT_NEW_API_REQ_LINE_OVER, // 态势图消息 消息重新加载
    /**
     * PARENT_STUDY_PLAN and PARENT_STUDY_PLAN_COMPLETE resolve to studyPlanningInfo and
     * studyPlanningFinish under /v1/parent/study_planning/.
     */
    PARENT_STUDY_PLAN, // 获取最新的学习计划
    PARENT_STUDY_PLAN_COMPLETE, // 完成日常计划

    /**
     * Resolves to skin, "/v1/parent/ucenter/skin.vpage".
     */
    PARENT_SKIN, // 皮肤信息

    /**
     * The semicolon after this constant ends the constant list. The enum needs it because fields
     * and a static initializer follow. This constant resolves to ocrGray.
     */
    PARENT_TAKE_PIC_GRAYSCALE; //拍照上传灰度控制


    /**
     * 同步阅读文件上传
     */
    public static final String textreadShareUpload = "/v1/parent/selfstudy/textread/share/upload.vpage";
    /**
     * 上传 chips
     */
    public static final String doUpload = "v2/parent/upload/do_upload.vpage";

    /**
     * 首页 tab信息
     */
    public static final String tabList = "v1/parent/ucenter/tab/list.vpage";

    /**
     * 获取家长端小学习裂变入口开关
     */
    public static final String learnGrowthConfig = "v1/parent/learngrowth/config.vpage";

    /**
     * 是否已关注
     */
    public static final String loadFollow = "/v1/parent/officialaccount/loadfollow.vpage";

    /**
     * 关注
     */
    public static final String follow = "/v1/parent/officialaccount/follow.vpage";

    /**
     * 新闻频道列表
     */
    public static final String newsChannelList = "/v2/parent/jxtnews/channel_list.vpage";

    /**
     * 新闻频道，默认推荐
     */
    public static final String newsRecommendList = "/v2/parent/jxtnews/recommend_news_list.vpage";

    /**
     * 频道内的新闻列表
     */
    public static final String newsTagNewsList = "/v2/parent/jxtnews/tag_news_list.vpage";

    /**
     * 收藏/取消收藏消息
     */
    public static final String collectNews = "/v2/parent/jxtnews/collect_news.vpage";

    /**
     * 修改手机，获取原有手机号验证码
     */
    public static final String changeMobileOriginalVerifyCodeGet = "/v1/user/changeMobile/original/verifycode/get.vpage";

    /**
     * 修改手机，原有密码校验
     */
    public static final String changeMobileOriginalCheck = "/v2/parent/changeMobile/original/check.vpage";

    /**
     * 修改手机，获取新绑定手机号的验证码
     */
    public static final String changeMobileVerifyCodeGet = "/v1/user/changemobile/verifycode/get.vpage";

    /**
     * 修改手机，验证码校验
     */
    public static final String mobileChange = "/v2/parent/mobile/change.vpage";

    /**
     *  C端绑定手机
     */
    public static final String childBindMobile = "/v2/parent/child/bindmobile.vpage";

    /**
     * C端绑定家长手机
     */
    public static final String childBindParentMobile = "/v2/parent/child/bindparentmobile.vpage";

    /**
     * 是否开启支付
     */
    public static final String childPayLimitUpdate = "/v2/parent/child/pay_limit/update.vpage";

    /**
     * 根据accountId获取法宝列表
     */
    public static final String officialToolList = "/v1/parent/officialaccount/toollist.vpage";

    /**
     * 保存不喜欢看的新闻
     * */
    public static final String saveDislikeNews = "/v2/parent/jxtnews/save_dislike_news.vpage";

    /**
     * 新闻标签列表
     * */
    public static final String newsTagList = "/v2/parent/jxtnews/tag/list.vpage";

    /**
     * 保存标签
     * */
    public static final String newsTagSave = "/v2/parent/jxtnews/tag/savetag.vpage";

    /**
     * 更新本地数据到云端
     */
    public static final String updateLocalNews = "/v2/parent/jxtnews/update_local_news.vpage";
    /**
     * 获取签到信息
     */
    public static final String signConfig = "/v1/parent/ucenter/sign/config.vpage";
    /**
     * 点读上传跟读评测数据
     */
    public static final String piclistenDataCollect = "/v1/parent/selfstudy/piclisten/data/collect.vpage";

    /**
     * 获取班级的分类
     */
    public static final String clazzPublisher = "/v3/parent/selfstudy/clazz_publisher.vpage";

    /**
     * 获取分类下的课本
     */
    public static final String seriesBook = "/v2/parent/selfstudy/series_book.vpage";

    /**
     * 课本详情
     */
    public static final String bookDetailV3 = "/v3/parent/selfstudy/book/detail.vpage";

    /**
     * 我的收藏（跟读列表）
     */
    public static final String myCollections = "/v2/parent/selfstudy/my_collections.vpage";

    /**
     * 群底部菜单
     */
    public static final String groupMenu = "/v2/parent/group_message/menu.vpage";

    /**
     * 查询奖励
     */
    public static final String rewardQuery = "/v2/parent/reward/query.vpage";

    /**
     * 发送奖励
     */
    public static final String rewardSend = "/v2/parent/reward/send.vpage";

    /**
     * 我的学习
     */
    public static final String myStudy = "/v2/parent/jxt/my_study.vpage";

    /**
     * 互动
     */
    public static final String interaction = "/v2/parent/jxt/interaction.vpage";

    /**
     * 学生进度
     */
    public static final String studentProgress = "/v2/parent/jxt/student_progress.vpage";

    /**
     * 孩子通知
     */
    public static final String childNotify = "/v2/parent/jxt/child_notify.vpage";

    /**
     * tab通知
     */
    public static final String tabNotify = "/v2/parent/jxt/tab_notify.vpage";

    /**
     * 乐园开关更新
     */
    public static final String fairylandCloseUpdate = "/v2/parent/child/fairyland_close/update.vpage";

    /**
     * 获取置顶通知
     */
    public static final String topNotice = "/v1/parent/getTopNotice.vpage";

    /**
     * 权限设置
     */
    public static final String authoritySetting = "/v1/parent/ucenter/authority/setting.vpage";

    /**
     * vap开关更新
     */
    public static final String vapCloseUpdate = "/v2/parent/child/vap_close/update.vpage";

    /**
     * 应用使用时长更新
     */
    public static final String appUseTimeUpdate = "/v2/parent/child/app_use_time/update.vpage";

    /**
     * 配音详情
     */
    public static final String dubbingInfo = "/v1/dubbing/dubbing_info.vpage";

    /**
     * 学习工具选项
     */
    public static final String toolOptions = "/v2/parent/study/tool_options.vpage";

    /**
     * 保存已选资源
     */
    public static final String saveSelected = "/v2/parent/study/save_selected.vpage";

    /**
     * 学习资源
     */
    public static final String studyResource = "/v2/parent/study/study_resource.vpage";

    /**
     * 通过班级获取老师信息
     */
    public static final String clazzInfo = "/v1/parent/effective_question/clazz_info.vpage";

    /**
     * 广告位配置信息
     */
    public static final String beInfo = "/v1/be/info.vpage";

    /**
     * 奖励流水
     */
    public static final String rewardDetail = "/v2/parent/reward/detail.vpage";

    /**
     * 新版本发奖励
     */
    public static final String sendReward = "/v2/parent/reward/sendreward.vpage";

    /**
     * 信息页班级信息
     */
    public static final String groupClazz = "/v2/parent/group_message/clazz.vpage";

    /**
     * 信息页消息列表
     */
    public static final String messageList = "/v2/parent/group_message/message_list.vpage";

    /**
     * 通知卡片已读
     */
    public static final String reloadCard = "/v2/parent/group_message/reload_card.vpage";

    /**
     * 图片/音频上传，增加了格式，大小的check;
     */
    public static final String fileUpload = "v1/user/file/upload.vpage";

    /**
     * 获取置顶通知
     */
    public static final String topNotices = "/v2/parent/group_message/top_notices.vpage";

    /**
     * 获取群成员列表
     */
    public static final String chatGroupMemberList = "v1/parent/jxt/chatgroup/memberlist.vpage";

    /**
     * 第一次进群check屏蔽与否
     */
    public static final String chatGroupBlockedCheck= "v1/parent/jxt/chatgroup/check/blocked.vpage";

    /**
     * 加群通知服务端
     */
    public static final String chatGroupJoinNotify= "v1/parent/jxt/chatgroup/notify/join.vpage";

    /**
     * 退群通知服务端
     */
    public static final String chatGroupQuitNotify= "v1/parent/jxt/chatgroup/notify/quit.vpage";

    /**
     * 获取群信息列表
     */
    public static final String chatGroupList= "v1/parent/jxt/chatgroup/list.vpage";

    /**
     * 提交评论信息
     */
    public static final String publishComment = "v1/parent/jxt/news/publish_comment.vpage";

    /**
     * 最新群组消息
     */
    public static final String extTabLatest = "v1/parent/jxt/ext_tab_latest.vpage";

    /**
     * 获取信息页所有组
     */
    public static final String groupsList = "/v2/parent/group_message/groups.vpage";

    /**
     * 获取是否有未读信息页
     */
    public static final String reloadStatus = "/v2/parent/group_message/reload_status.vpage";

    /**
     * 获取账户班级列表，区别与现在的api，兼容了未加入班级学生
     */
    public static final String newClazzList = "/v2/parent/group_message/new_clazz_list.vpage";
    
    
    // 人机对话课程
    /**
     * 交互式课程列表（人机对话获取单元列表）
     */
    public static final String dailyContent = "/chips/v2/content/dailycontent.vpage";
    /**
     * 交互式课程详情（获取课程详情）
     */
    public static final String unitDetail = "/chips/v2/content/unitdetail.vpage";
    /**
     * 交互式问题列表（获取问题列表）
     */
    public static final String lessonQuestions = "/ai/1.0/lesson/questions.vpage";
    /**
     * 交互式问题列表（获取问题列表新接口chips）
     */
    public static final String questionList = "/chips/v2/content/questionlist.vpage";
    /**
     * 人人对话场景结果（获取问题列表新接口chips）
     */
    public static final String dialogueScene = "/chips/v2/dialogue/scene.vpage";
    /**
     * 获取当前任务及生成两个问题（获取问题列表新接口chips）
     */
    public static final String dialogueTask = "/chips/v2/dialogue/task.vpage";
    /**
     * 获取pt结果
     */
    public static final String processResult = "/ai/1.0/processresult.vpage";
    /**
     * 获取pt结果接口chips
     */
    public static final String contentProcessResult = "/chips/v2/content/processresult.vpage";
    /**
     * 分享信息接口chips
     */
    public static final String shareInfo = "/chips/v2/share/info.vpage";
    /**
     * 分享成功回调
     */
    public static final String userShare = "/chips/v2/user/share.vpage";
    /**
     * 人人对话评测反馈 chips
     */
    public static final String dialogueFeedback = "/chips/v2/dialogue/feedback.vpage";
    /**
     * 新版本 创建好名字修改
     */
    public static final String userUpdate = "/v1/user/update.vpage";
    /**
     * 通用 上传人机对话视频私有地址 chips
     */
    public static final String userVideo = "/chips/v2/user/video.vpage";
    /**
     * AI数据收集接口（跟读、互动尬聊）
     */
    public static final String dataCollect = "/chips/v2/data/collect.vpage";
    /**
     * 获取课程列表
     */
     public static final String courseMy = "/ai/center/course/my.vpage";
    /**
     * 切换课程
     */
     public static final String courseChange = "/ai/center/course/change.vpage";
    /**
     * 提交等级数据
     */
     public static final String interlocutionLevel = "/chips/v2/interlocution/level.vpage";
    /**
     * 加载互聊话题
     */
     public static final String taskQuestionList = "/chips/v2/task/content/questionlist.vpage";
    /**
     * 话题聊天结果提交
     */
     public static final String taskFeedback = "/chips/v2/task/feedback.vpage";
    /**
     * 获取微信信息
     */
     public static final String userWxInfo = "/chips/v2/user/wxinfo.vpage";
    /**
     * 获取地址信息
     */
     public static final String userRecipient = "/chips/v2/user/recipient.vpage";
    /**
    * 验证码获取（学生id/家长id获取）
      */
     public static final String parentVerifyCodeGet = "/v2/user/parent/verifycode/get.vpage";

    /**
     * 微信登陆
     */
     public static final String wechatLogin = "/v2/parent/wechat_login.vpage";

    /**
     * 微信登陆成功后通知服务端
     */
     public static final String updateWechat = "/v2/parent/update_wechat.vpage";

    /**
     * 验证码根据学生id获取
     */
     public static final String idVerifyCodeGet = "/v2/user/parent/id/verifycode/get.vpage";

    /**
     * 获取微信登录后的验证码
     */
     public static final String verifyCodeWechat = "/v2/parent/verify_code_wechat.vpage";

    /**
     * 新版本 学生端获信息页卡片列表
     */
     public static final String studyResourceBe = "/v2/parent/studyresource/be.vpage";

    /**
     * 新版本，主页学习进度训练卡片
     */
     public static final String trainingCardList = "/v2/parent/studyprogress/training_card_list.vpage";

    /**
     * 新版本，主页推荐内容 学习资源
     */
     public static final String studyCommon = "/v2/parent/study/common.vpage";

    /**
     * 新版本应用信息
     */
     public static final String myApp = "/v2/parent/study/my_app.vpage";

    /**
     *取得书籍教材列表
     */
    public static final String bookListV3 = "/v3/parent/selfstudy/book/list.vpage";

    /**
     *取得购买点读点读包的信息
     */
    public static final String bookProductInfo = "/v3/parent/selfstudy/book/product_info.vpage";

    /**
     *取得教材列表页推荐的服务和产品
     */
    public static final String bookRecommend = "/v3/parent/selfstudy/book/recommend.vpage";

    /**
     * 广告增加电池等大地接口
     */
    public static final String beIncUserView = "/v1/be/incuserview.vpage";

    /**
     *取得购买点读点读包创建订单接口
     */
    public static final String bookCreateOrder = "/v3/parent/selfstudy/book/createorder.vpage";

    /**
     *取得点读包服务绑定和到期信息
     */
    public static final String servicesStatus = "/v3/parent/selfstudy/services/status.vpage";

    /**
     *学习计划推荐课程
     */
    public static final String studyPlanRecommend = "/v1/parent/ucenter/study/plan/recommend.vpage";

    /**
     *单次学习时长
     */
    public static final String appUseOnceTimeUpdate = "/v2/parent/child/app_use_once_time/update.vpage";

    /**
     * 新版本，所有的学习资源
     */
    public static final String allStudyResource = "/v2/parent/study/all_study_resource.vpage";

    /**
     * 新版本，课业进度，热门活动
     */
     public static final String hotActivities = "/v2/parent/study/hot_activities.vpage";

    /**
     * 课业进度之作业信息
     */
    public static final String groupReport = "/v2/parent/group_message/report.vpage";

    /**
     *获取个人学习服务广告
     */
    public static final String ballInfo = "/v1/parent/ucenter/ball/info.vpage";

    /**
     *webview跳转配置表
     */
    public static final String webviewConfig = "/v1/parent/ucenter/webview/config.vpage";

    /**
     *是否开启乐园
     */
    public static final String closeIntegralFairylandUpdate = "/v2/parent/child/close_integral_fairyland/update.vpage";

    /**
     *获取家长计划
     */
    public static final String studyPlanningInfo = "/v1/parent/study_planning/info.vpage";

    /**
     *完成日常计划
     */
    public static final String studyPlanningFinish = "/v1/parent/study_planning/finish.vpage";

    /**
     *家长收件箱接口
     */
    public static final String paymentNotice = "/api/v3/payment/notice.vpage";
	/**
     * 灰度控制
     */
    public static final String ocrGray = "/v1/user/ocr/ocr_gray.vpage";

    /**
     * 学习报告里面的各个积分
     */
    public static final String creditHome = "/api/v3/achivement/credit/home.vpage";

    /**
     * 学习报告里面的作业积分详情
     */
     public static final String creditReportDetail = "/api/v3/achivement/credit/report/detail.vpage";

    /**
     * 请求按钮服务信息
     */
    public static final String buttonRequest = "/v2/parent/group_message/button/request.vpage";

    /**
     * 传递皮肤数据
     */
    public static final String skin = "/v1/parent/ucenter/skin.vpage";




    /**
     * The private paths from here on are visible only inside ApiUrl, so outside code can reach
     * them only through getUrl. The public paths above have literal values, which Java inlines
     * into the classes that read them, so editing one of those means recompiling its readers.
     */
    private static final String appLogin = "/v1/parent/applogin.vpage";
    /**
     * Relative paths such as this one and slash-led paths such as appLogin are stored and returned
     * exactly as written. getUrl adds no separator, so any code that joins them to a base address
     * receives both forms.
     */
    private static final String messageListOpen = "open/jzt/message/list.vpage";
    private static final String announcementList = "open/jzt/message/announcementlist.vpage";
    private static final String clazzList = "open/jzt/message/clazzlist.vpage";
    private static final String getAnnouncement = "open/jzt/message/getannouncement.vpage";
    private static final String replyAnnouncement = "open/jzt/message/replyannouncement.vpage";
    /**
     * From here the open/jzt/message/ paths start with a slash, unlike the five relative ones
     * above; getUrl keeps each form.
     */
    private static final String parentChatList = "/open/jzt/message/parentchatlist.vpage";
    private static final String sendChatMsg = "/open/jzt/message/sendchatmsg.vpage";
    private static final String userInfo = "/v1/parent/getUserInfo.vpage";
    /**
     * loginVerifyCodeGet and verifyCode back the activation-code and parent-login constants.
     */
    private static final String loginVerifyCodeGet = "/v1/user/login/verifycode/get.vpage";
    private static final String verifyCode = "/v1/parent/verifycode.vpage";
    private static final String messageListApi = "/v1/parent/message/list.api";
    private static final String addChild = "/v1/parent/addchild.vpage";
    private static final String resetChildPwd = "/v1/parent/ucenter/resetchildpwd.vpage";
    private static final String userIntegral = "/v1/parent/ucenter/getUserIntegral.vpage";
    private static final String passwordUpdate = "/v1/user/password/update.vpage";
    private static final String forgotPasswordVerifyCodeGet = "/v1/user/forgotpassword/verifycode/get.vpage";
    private static final String forgotPasswordVerifyCode = "/v1/parent/forgotpassword/verifycode.vpage";
    private static final String bindMobile = "/v1/user/moblie/parent/bindMoblie.vpage";
    private static final String verifyCodeBindMobile = "/v1/parent/verifycodeBindMobile.vpage";
    /**
     * These are the payment confirm paths. getUrl(API_REQ_POST_GET_WXPAY_INFO) returns
     * "/v1/parent/order/confirm/wechatpay_parent.vpage".
     */
    private static final String wechatPayConfirm = "/v1/parent/order/confirm/wechatpay_parent.vpage";
    private static final String alipayConfirm = "/v1/parent/order/confirm/alipay_parentapp.vpage";
    // 新版本支付结果查询
    private static final String orderTail = "/v1/parent/order/orderTail.vpage";
    
    /**
     * These back the v1 piclisten unit, share and word-list constants. shareV2 backs
     * API_REQUEST_POST_SELFSTUDY_SHARE_V2.
     */
    private static final String piclistenUnitDetail = "/v1/parent/selfstudy/piclisten/unit/detail.vpage";
    private static final String shareV2 = "/v1/parent/selfstudy/share_v2.vpage";
    private static final String piclistenWordList = "/v1/parent/selfstudy/piclisten/book/word/list.vpage";
    private static final String welcomeImg = "/client/loadwelcomeimg.api";

    private static final String login = "/v2/parent/login.vpage";
    /**
     * A relative path: getUrl(API_REQ_POST_REGISTER_C_USER) returns "v2/parent/register.vpage"
     * with no leading slash, unlike login just above.
     */
    private static final String register = "v2/parent/register.vpage";

    private static final String uploadAvatar = "v2/parent/uploadavatar.vpage";

    private static final String bindIdentityLoginChannelC = "/v2/parent/bind_identity_and_login_channel_c.vpage";

    /**
     * The four textread paths back the sync-reading book detail, update, paragraph and share-check
     * constants.
     */
    private static final String textreadBookDetail = "/v1/parent/selfstudy/textread/book/detail.vpage";
    private static final String textreadBookUpdate = "/v1/parent/selfstudy/textread/book/update.vpage";
    private static final String textreadParagraphList = "/v1/parent/selfstudy/textread/paragraph/list.vpage";
    private static final String textreadShareCheck = "/v1/parent/selfstudy/textread/share/check.vpage";

    private static final String loadArticle = "/v1/parent/officialaccount/loadarticle.vpage";


    private static final String shareChatGroupList = "/v1/parent/jxt/share/chatgroup/list.vpage"; // 获取分享到的群列表


    private static final String getTeacherClazz = "v1/parent/school_clazz/get_teacher_clazz.vpage"; // 班级号校验
    private static final String joinSystemClazz = "v1/parent/school_clazz/joinsystemclazz.vpage"; // 加入班级
    private static final String createEaseMobGroup = "v1/user/jxt/createEaseMobGroup.vpage";// 创建群组
    /**
     * validateMobileChannelC, registerChannelC and channelCVerifyCodeGet back the add-child
     * validation, register and code constants, respectively.
     */
    private static final String validateMobileChannelC = "v2/parent/validate_mobile_channel_c_student.vpage";
    private static final String registerChannelC = "v2/parent/register_channel_c_student.vpage";
    private static final String channelCVerifyCodeGet = "v1/user/register/channel_c_student/verifycode/get.vpage";
    /**
     * regionChildren and schoolByRegion back the region list and school list constants. Both are
     * relative paths.
     */
    private static final String regionChildren = "v1/region/children/get.vpage";
    private static final String schoolByRegion = "v1/parent/school_clazz/get_school_by_region.vpage";

    /**
     * Backs API_REQ_NEWS_NOTICE_COUNT.
     */
    private static final String newsNoticeCount = "v1/parent/jxt/news/getJxtNewsNoticeCount.vpage";

    /**
     * Backs API_REQ_PRODUCT_AGREE.
     */
    private static final String provisionsAgree = "v1/parent/provisions/agree.vpage";

    private static final String functionList = "v1/parent/ucenter/function/list.vpage"; //获取大部落功能列表
    private static final String easeMobConfigUrlList = "v1/user/jxt/getEaseMobConfigUrlList.vpage"; //获取聊天白名单列表

    private static final String sendFlower = "v1/parent/flower/sendflower.vpage"; //送花
    private static final String praise = "v1/parent/homework/praise.vpage";//为班级作业点赞

    private static final String twoDimensionCodeLogin = "v1/parent/twoDimensionCodeLogin.vpage"; // 二维码登录

    /**
     * Both homework dynamic-state paths are relative and back the trends and trends-count
     * constants.
     */
    private static final String homeworksDynamicState = "v1/parent/homework/homeworksDynamicState.vpage";

    private static final String homeworksDynamicStateCount = "v1/parent/homework/homeworksDynamicStateCount.vpage";

    /**
     * These eight identity and binding paths back the API_REQ_POST_NEW_ constants and
     * API_REQ_POST_PARENT_CHECK_IDENTITY. Only bindIdentity starts with a slash.
     */
    private static final String verifyPassword = "v1/parent/verifypassword.vpage";
    private static final String identityList = "v1/parent/identity/identitylist.vpage";
    private static final String verifyIdentity = "v1/parent/identity/verifyidentity.vpage";
    private static final String identityBindMobile = "v1/user/moblie/parent/identity/bindMoblie.vpage";
    private static final String verifyAndBindAndLogin = "v1/parent/verifyandbindandlogin.vpage";
    private static final String bindIdentityAndLogin = "v1/parent/bindidentityandlogin.vpage";
    private static final String bindIdentity = "/v1/parent/identity/bind_identity.vpage";
    private static final String parentLoginVerifyCodeGet = "v1/user/parent/login/verifycode/get.vpage";

    private static final String userEaseMob = "v1/user/jxt/user_easemob.vpage";
    private static final String easeMobUserList = "v1/user/jxt/easemob_user_list.vpage";
    private static final String easeMobListStudent = "/v1/parent/jxt/easemob_list_student.vpage";// 关于我家宝贝的群列表

    /**
     * jxtBe, extTab and vote are relative paths under v1/parent/jxt/. They back the main ad,
     * experience list and group praise constants.
     */
    private static final String jxtBe = "v1/parent/jxt/be.vpage";
    private static final String extTab = "v1/parent/jxt/ext_tab.vpage";
    private static final String vote = "v1/parent/jxt/vote.vpage";

    private static final String selfLoadBook = "/v1/parent/selfloadbook.vpage";
    private static final String selfstudyBookList = "/v1/parent/selfstudy/book/list.vpage";
    private static final String selfstudyBookUpdate = "/v1/user/selfstudy/book/update.vpage";
    private static final String selfLoadUrl = "/v1/parent/selfloadurl.vpage";
    private static final String selfstudyShare = "/v1/parent/selfstudy/share.vpage";
    private static final String piclistenBookDetail = "/v1/parent/selfstudy/piclisten/book/detail.vpage";
    private static final String piclistenBookUpdate = "/v1/parent/selfstudy/piclisten/book/update.vpage";

    /**
     * selfstudyEvent backs API_REQUEST_POST_SELFSTUDY_EVENT, and textreadWordList backs the lesson
     * word list constant.
     */
    private static final String selfstudyEvent = "/v1/parent/selfstudy/event.vpage";
    private static final String textreadWordList = "/v1/parent/selfstudy/textread/word/list.vpage";

    /**
     * These back the news search key and search result constants.
     */
    private static final String newsHotSearch = "/v2/parent/jxtnews/hot_search.vpage";
    private static final String newsSearchV1 = "/v2/parent/jxtnews/search_news_v1.vpage";

    private static final String piclistenDefaultBook = "/v1/parent/selfstudy/piclisten/default/book.vpage";
    private static final String piclistenBookInfos = "/v1/parent/selfstudy/piclisten/book/infos.vpage";
    private static final String piclistenPayBookDetail = "/v1/parent/selfstudy/piclisten/pay/book/detail.vpage";

    /**
     * Backs API_REQUEST_POST_SYSTEM_RED_HOT_INFO.
     */
    private static final String loadUserNewMessage = "v1/appmessage/loadusernewmessage.vpage";

    private static final String piclistenGetBySentenceUnit = "v1/parent/selfstudy/piclisten/get_by_sentence_unit.vpage";
    private static final String piclistenRedTaskFinish = "v1/parent/selfstudy/piclisten/red_task/finish.vpage";

    /**
     * These three /v1/parent/chat/ paths back the send-availability, group-close and
     * nickname-change constants.
     */
    private static final String chatGroupSendAvailable = "/v1/parent/chat/group/sendavailable.vpage";
    private static final String chatGroupClose = "/v1/parent/chat/group/close.vpage";
    private static final String chatMemberChangeNick = "/v1/parent/chat/member/changenick.vpage";



    private static final String piclistenFollowReadList = "/v1/parent/selfstudy/piclisten/followread/list.vpage";

    /**
     * Backs API_REQUEST_POST_TAG_ALBUM_LIST.
     */
    private static final String newsTagAlbumList = "/v2/parent/jxtnews/tag_album_list.vpage";

    private static final String piclistenShelfInit = "/v1/parent/selfstudy/piclisten/book/shelf/init.vpage";

    private static final String piclistenShelf = "/v1/parent/selfstudy/piclisten/book/shelf.vpage";

    private static final String bookShelfV3 = "/v3/parent/selfstudy/book_shelf.vpage";

    /**
     * Backs API_REQUEST_POST_POINTREAD_ADD_SHELF, the only shelf constant with a /v3/ path.
     */
    private static final String bookShelfAdd = "/v3/parent/selfstudy/book_shelf/add.vpage";

    private static final String piclistenShelfDeleteBook = "/v1/parent/selfstudy/piclisten/book/shelf/delete_book.vpage";
    private static final String homeworkPopup = "/v1/parent/homework/popup.vpage";
    private static final String piclistenFollowReadReport = "/v1/parent/selfstudy/piclisten/followread/report.vpage";
    private static final String piclistenFollowReadCollection = "/v1/parent/selfstudy/piclisten/followread/collection.vpage";

    /**
     * Backs API_REQUEST_POST_WAIYANSHE_MOBILE.
     */
    private static final String piclistenMobile = "/v1/parent/selfstudy/piclisten/mobile.vpage";

    /**
     * Holds one path per mapped constant. A put for a key already present replaces the earlier
     * path, and a constant with no put stays absent. The static block below reads this field by
     * its simple name. Java rejects that as a forward reference if the field is moved below the
     * block.
     */
    private static HashMap<ApiUrl, String> urlMap = new HashMap<ApiUrl, String>();

    static {

        // The puts run once, when ApiUrl is first initialized, and the JVM finishes that before
        // any getUrl call proceeds. For example, getUrl(API_REQUEST_POST_FLW_READ_LIST) then
        // returns "/v1/parent/selfstudy/piclisten/followread/list.vpage".
        urlMap.put(ApiUrl.API_REQUEST_POST_FLW_READ_LIST, piclistenFollowReadList);
        urlMap.put(ApiUrl.API_REQUEST_POST_FLW_READ_REPORT_SCORE, piclistenFollowReadReport);
        urlMap.put(ApiUrl.API_REQUEST_POST_FLW_READ_COLLECTION, piclistenFollowReadCollection);
        urlMap.put(ApiUrl.API_REQUEST_POST_WAIYANSHE_MOBILE, piclistenMobile);

        // The order of the puts has no effect on lookups; for a repeated key, only the last put
        // would count.
        urlMap.put(ApiUrl.API_REQUEST_POST_SYSTEM_RED_HOT_INFO, loadUserNewMessage);

        urlMap.put(ApiUrl.API_REQUEST_POST_NEWS_SEARCH_KEY, newsHotSearch);
        urlMap.put(ApiUrl.API_REQUEST_POST_NEWS_SEARCH_RESULT, newsSearchV1);

        //修改学生与资讯平台信息接口
        urlMap.put(ApiUrl.API_REQUEST_POST_RECOMMEND_NEWS_UPDATE, ApiUrl.updateLocalNews);
        //获取不喜欢消息接口
        urlMap.put(ApiUrl.API_REQUEST_POST_RECOMMEND_NEWS_DISLIKE, ApiUrl.saveDislikeNews);
        //获取喜欢消息接口
        urlMap.put(ApiUrl.API_REQUEST_POST_RECOMMEND_NEWS_LIKE, ApiUrl.newsTagList);
        //保存喜欢消息接口
        urlMap.put(ApiUrl.API_REQUEST_POST_RECOMMEND_NEWS_LIKE_SAVE, ApiUrl.newsTagSave);


        // These news puts use public fields, so the same strings are also readable directly, for
        // example as ApiUrl.newsChannelList. Both routes yield the same value.
        urlMap.put(ApiUrl.API_REQUEST_POST_NEWS_CHANNEL, ApiUrl.newsChannelList);
        urlMap.put(ApiUrl.API_REQUEST_POST_NEWS_RECOMMEND_LIST, ApiUrl.newsRecommendList);
        urlMap.put(ApiUrl.API_REQUEST_POST_NEWS_TAB_LIST, ApiUrl.newsTagNewsList);
        urlMap.put(ApiUrl.API_REQUEST_POST_COLLECT_NEWS, ApiUrl.collectNews);

        // The change-mobile steps use three prefixes: /v1/user/changeMobile/,
        // /v2/parent/changeMobile/ and /v1/user/changemobile/. The casing of each is kept exactly
        // as written.
        urlMap.put(ApiUrl.API_REQUEST_POST_CHANGEMOBILE_CODE_GET, ApiUrl.changeMobileOriginalVerifyCodeGet);
        urlMap.put(ApiUrl.API_REQUEST_POST_CHANGEMOBILE_CHECK_CODE, ApiUrl.changeMobileOriginalCheck);

        urlMap.put(ApiUrl.API_REQUEST_POST_CHANGEMOBILE_NEW_CODE_GET, ApiUrl.changeMobileVerifyCodeGet);

        urlMap.put(ApiUrl.API_REQUEST_POST_CHANGEMOBILE_CONFIRM, ApiUrl.mobileChange);

        // Both C-end bind puts and the pay-limit put use /v2/parent/child/ paths.
        urlMap.put(ApiUrl.API_REQUEST_POST_BINDMOBILE_CONFIRM, ApiUrl.childBindMobile);
        urlMap.put(ApiUrl.API_REQUEST_POST_BINDMOBILE_PARENT, ApiUrl.childBindParentMobile);
        urlMap.put(ApiUrl.API_REQUEST_POST_UPDATE_PAY_PERMISSION, ApiUrl.childPayLimitUpdate);

        //获取同步阅读课题单词列表
        urlMap.put(ApiUrl.API_REQUEST_POST_SELFSTUDY_TEXTREAD_LESSON_WORD_LIST, ApiUrl.textreadWordList);

        // 获取家长端小学习裂变入口开关
        urlMap.put(ApiUrl.API_REQUEST_POST_STUDY_TAB_INFO, ApiUrl.learnGrowthConfig);

        // The white-list constant resolves to easeMobConfigUrlList,
        // "v1/user/jxt/getEaseMobConfigUrlList.vpage".
        urlMap.put(ApiUrl.API_REQ_CHAT_WHITE_URL_LIST, ApiUrl.easeMobConfigUrlList);
        urlMap.put(ApiUrl.API_REQ_PARENT_TAB_INFO, ApiUrl.tabList);
        urlMap.put(ApiUrl.API_REQ_PARENT_USER_FUNCTION_LIST, ApiUrl.functionList);
        urlMap.put(ApiUrl.API_REQ_PRODUCT_AGREE, ApiUrl.provisionsAgree);

        // getTeacherClazz and joinSystemClazz share v1/parent/school_clazz/, as does
        // schoolByRegion a few puts later.
        urlMap.put(ApiUrl.API_REQ_STUDENT_CLAZZ_CHECK_CLASSINFO, ApiUrl.getTeacherClazz);
        urlMap.put(ApiUrl.API_REQ_STUDENT_CLAZZ_JOIN_CLAZZ, ApiUrl.joinSystemClazz);

        // The key's name and the path's name differ here, and getUrl follows this pairing, so
        // API_REQ_GROUP_REMIND_INFO yields "v1/user/jxt/createEaseMobGroup.vpage".
        urlMap.put(ApiUrl.API_REQ_GROUP_REMIND_INFO, ApiUrl.createEaseMobGroup);

        // The region, school, validation, code and register puts back the third-party add-child
        // sequence. Only the paths are stored, not any order between the calls.
        urlMap.put(ApiUrl.API_REQ_GET_REGION_LIST, ApiUrl.regionChildren);
        urlMap.put(ApiUrl.API_REQ_GET_SCHOLL_LIST, ApiUrl.schoolByRegion);
        urlMap.put(ApiUrl.API_REQ_ADD_CHILD_INFO_VALIDATE, ApiUrl.validateMobileChannelC);
        urlMap.put(ApiUrl.API_REQ_VERIFY_CODE_STUDENT_INFO, ApiUrl.channelCVerifyCodeGet);
        urlMap.put(ApiUrl.API_REQ_NEWS_NOTICE_COUNT, ApiUrl.newsNoticeCount);

        urlMap.put(ApiUrl.API_REQ_REGISTER_CHILD_C, ApiUrl.registerChannelC);

        // Resolves the bound-identity constant to bindIdentityLoginChannelC under /v2/parent/.
        urlMap.put(ApiUrl.API_REQ_POST_BIND_IDENTITY_LOGIN_CHANNEL_C, ApiUrl.bindIdentityLoginChannelC);

        // 登录
        urlMap.put(ApiUrl.API_REQ_POST_LOGIN_USER_VERIFY, ApiUrl.login);
        // 注册
        urlMap.put(ApiUrl.API_REQ_POST_REGISTER_C_USER, ApiUrl.register);

        // uploadAvatar is relative, so getUrl(API_REQ_POST_REGISTER_C_USER_AVATAR) returns
        // "v2/parent/uploadavatar.vpage".
        urlMap.put(ApiUrl.API_REQ_POST_REGISTER_C_USER_AVATAR, ApiUrl.uploadAvatar);

        // extTabLatest and publishComment are public relative paths under v1/parent/jxt/.
        urlMap.put(ApiUrl.API_REQ_POST_HOT_MESSAGE, ApiUrl.extTabLatest);
        urlMap.put(ApiUrl.API_REQ_POST_SUMMIT_COMMENT_DETAIL, ApiUrl.publishComment);

        // 获取群列表信息
        urlMap.put(ApiUrl.API_REQ_POST_ORGAN_GROUP_LIST_INFO, ApiUrl.chatGroupList);
        // 获取群成员列表
        urlMap.put(ApiUrl.API_REQ_POST_ORGAN_GROUP_MEMBER_LIST, ApiUrl.chatGroupMemberList);
        // 第一次进群调用是否被屏蔽确认
        urlMap.put(ApiUrl.API_REQ_POST_ORGAN_GROUP_BLOCKED, ApiUrl.chatGroupBlockedCheck);
        // 加入群组
        urlMap.put(ApiUrl.API_REQ_POST_ORGAN_GROUP_JOIN, ApiUrl.chatGroupJoinNotify);
        // 离开群组
        urlMap.put(ApiUrl.API_REQ_POST_ORGAN_GROUP_QUIT, ApiUrl.chatGroupQuitNotify);
        //置顶通知列表
        urlMap.put(ApiUrl.API_REQ_POST_GROUP_NOTIFY_LIST, ApiUrl.topNotices);
        // 群组作业点赞接口
        urlMap.put(ApiUrl.API_REQ_POST_GROUP_HM_PRAISE, ApiUrl.vote);
        // 获取单个群密码用户列表
        urlMap.put(ApiUrl.API_REQ_POST_GROUP_USER_PWD, ApiUrl.userEaseMob);
        // 新版本群组列表
        urlMap.put(ApiUrl.API_REQ_POST_GROUP_USER_LIST, ApiUrl.easeMobUserList);

        // 获取主页列表
        urlMap.put(ApiUrl.API_REQ_POST_PARENT_MAIN_LIST, ApiUrl.easeMobListStudent);
        // 获取主页大广告位
        urlMap.put(ApiUrl.API_REQ_POST_PARENT_MAIN_AD, ApiUrl.jxtBe);
        // 获取主页趣味体验列表
        urlMap.put(ApiUrl.API_REQ_POST_PARENT_MAIN_EXP_LIST, ApiUrl.extTab);
        // 家长登录
        urlMap.put(ApiUrl.API_REQ_POST_NEW_IDENTITY_LOGIN, ApiUrl.verifyPassword);
        // 获取列表
        urlMap.put(ApiUrl.API_REQ_POST_NEW_IDENTITY_PARENT_LIST, ApiUrl.identityList);
        // 检查家长号是否过期
        urlMap.put(ApiUrl.API_REQ_POST_PARENT_CHECK_IDENTITY, ApiUrl.verifyIdentity);
        // 家长号绑定手机号查询
        urlMap.put(ApiUrl.API_REQ_POST_NEW_PARENT_MOBILE_BIND, ApiUrl.identityBindMobile);
        // 账号绑定，获取验证码成功的登录
        urlMap.put(ApiUrl.API_REQ_POST_NEW_PARENT_BIND_VERITY_CODE_LOGIN, ApiUrl.verifyAndBindAndLogin);
        // 账号绑定成功或者密码验证成功之后的登录
        urlMap.put(ApiUrl.API_REQ_POST_NEW_PARENT_BIND_LOGIN, ApiUrl.bindIdentityAndLogin);
        // 查询家长账号绑定状态
        urlMap.put(ApiUrl.API_REQ_POST_NEW_PARENT_BIND_STATUS, ApiUrl.bindIdentity);
        // 家长登录获取验证码
        urlMap.put(ApiUrl.API_REQ_POST_NEW_PARENT_BIND_STATUS_PID, ApiUrl.parentLoginVerifyCodeGet);
        // 通过二维码登录
        urlMap.put(ApiUrl.API_REQ_POST_LOGIN_TWO_CODE, ApiUrl.twoDimensionCodeLogin);

        // 给班级点赞
        urlMap.put(ApiUrl.API_REQ_POST_SEND_SUPPORT, ApiUrl.praise);
        // 查询班级动态
        urlMap.put(ApiUrl.API_REQ_POST_HOMEWORK_TRENDS, ApiUrl.homeworksDynamicState);
        // 查询班级动态总数
        urlMap.put(ApiUrl.API_REQ_POST_HOMEWORK_TRENDS_COUNT, ApiUrl.homeworksDynamicStateCount);
        // 宝宝通知
        urlMap.put(ApiUrl.API_REQ_POST_BABY_NOTIFY_LSIT, ApiUrl.messageListApi);
        // 获取家长信息
        urlMap.put(ApiUrl.API_REQ_POST_PARENT_INFO, ApiUrl.userInfo);
        // 登录
        urlMap.put(ApiUrl.API_REQ_POST_LOGIN, ApiUrl.appLogin);
        // 班级通知
        urlMap.put(ApiUrl.API_REQ_POST_NOTIFY_LIST, ApiUrl.messageListOpen);
        // 班级列表
        urlMap.put(ApiUrl.API_REQ_POST_CLASS_LIST, ApiUrl.clazzList);
        // 班级通知详情
        urlMap.put(ApiUrl.API_REQ_POST_ANNOUNCEMENT_DETAIL, ApiUrl.getAnnouncement);
        // 回复、删除班级通知
        urlMap.put(ApiUrl.API_REQ_POST_ANNOUNCEMENT_PUBLISH, ApiUrl.replyAnnouncement);
        // 所有班级通知列表
        urlMap.put(ApiUrl.API_REQ_POST_ANNOUNCE_ALL_LIST, ApiUrl.announcementList);

        // 关于学生的老师列表
        urlMap.put(ApiUrl.API_REQ_POST_MESSAGE_PARENTCHATLIST, ApiUrl.parentChatList);
        // 发表会话
        urlMap.put(ApiUrl.API_REQ_POST_MESSAGE_SEND, ApiUrl.sendChatMsg);

        // 激活验证码
        urlMap.put(ApiUrl.API_REQ_POST_IDENTIFY_CODE, ApiUrl.loginVerifyCodeGet);
        // 家长登录
        urlMap.put(ApiUrl.API_REQ_POST_IDENTIFY_LOGIN, ApiUrl.verifyCode);
        // 添加宝贝
        urlMap.put(ApiUrl.API_REQ_POST_ADD_CHILD, ApiUrl.addChild);
        // 重置宝贝密码
        urlMap.put(ApiUrl.API_REQ_POST_RESET_CHILD_PWD, ApiUrl.resetChildPwd);
        // 获取家长宝贝豆豆
        urlMap.put(ApiUrl.API_REQ_POST_GET_CHILD_DOUDOU, ApiUrl.userIntegral);
        // 忘记密码修改
        urlMap.put(ApiUrl.API_REQ_POST_RESET_USER_PWD, ApiUrl.passwordUpdate);
        // 获取忘记找回密码验证码
        urlMap.put(ApiUrl.API_REQ_POST_FORGET_PWD, ApiUrl.forgotPasswordVerifyCodeGet);
        // 验证调用忘记找回密码接口验证码
        urlMap.put(ApiUrl.API_REQ_POST_FORGET_PWD_VERIFY, ApiUrl.forgotPasswordVerifyCode);
        // 验证手机绑定接口验证码
        urlMap.put(ApiUrl.API_REQ_POST_BIND_PHONE, ApiUrl.bindMobile);
        // 验证验证码绑定结果接口
        urlMap.put(ApiUrl.API_REQ_POST_BIND_PHONE_VERIFY, ApiUrl.verifyCodeBindMobile);
        // 获取微信支付信息
        urlMap.put(ApiUrl.API_REQ_POST_GET_WXPAY_INFO, ApiUrl.wechatPayConfirm);
        // 获取支付宝支付信息
        urlMap.put(ApiUrl.API_REQ_POST_GET_ALIPAY_INFO, ApiUrl.alipayConfirm);
        // 支付结果验证
        urlMap.put(ApiUrl.PARENT_NEW_API_REQ_PAY_RESULT, ApiUrl.orderTail);

        // 送花接口
        urlMap.put(ApiUrl.API_REQ_POST_SEND_FLOWEER, ApiUrl.sendFlower);


        // 自由听书兼容性处理
        urlMap.put(ApiUrl.API_REQUEST_POST_LISTEN_BOOK, ApiUrl.selfLoadBook);
        // Each of these self-study puts uses a private field, so, for example, the book-list path
        // is reachable only as getUrl(API_REQUEST_POST_GET_BOOK_LIST).
        urlMap.put(ApiUrl.API_REQUEST_POST_GET_BOOK_LIST, ApiUrl.selfstudyBookList);
        urlMap.put(ApiUrl.API_REQUEST_UPDATE_BOOK, ApiUrl.selfstudyBookUpdate);
        urlMap.put(ApiUrl.API_REQ_SELF_LOAD_URL, ApiUrl.selfLoadUrl);
        urlMap.put(ApiUrl.API_REQ_POST_SELF_STUDY_SHARE, ApiUrl.selfstudyShare);
        // 启动闪屏
        urlMap.put(ApiUrl.API_REQUEST_POST_FLASH_DATA, ApiUrl.welcomeImg);

        // 专辑文章列表
        urlMap.put(ApiUrl.API_REQ_POST_LOAD_ARTICLE, ApiUrl.loadArticle);

        // 点读
        urlMap.put(ApiUrl.API_REQUEST_POST_SELFSTUDY_PICLISTEN_BOOK_DETAIL, ApiUrl.piclistenBookDetail);
        urlMap.put(ApiUrl.API_REQUEST_POST_SELFSTUDY_PICLISTEN_BOOK_UPDATE, ApiUrl.piclistenBookUpdate);
        // piclistenUnitDetail backs the unit-detail constant. Sentence units use the separate
        // piclistenGetBySentenceUnit put further down.
        urlMap.put(ApiUrl.API_REQUEST_POST_SELFSTUDY_PICLISTEN_BOOK_UNIT_DETAIL, ApiUrl.piclistenUnitDetail);
        urlMap.put(ApiUrl.API_REQUEST_POST_SELFSTUDY_SHARE_V2, ApiUrl.shareV2);
        urlMap.put(ApiUrl.API_REQUEST_POST_SELFSTUDY_WORD_LIST, ApiUrl.piclistenWordList);

        // 同步阅读
        urlMap.put(ApiUrl.API_REQUEST_POST_SELFSTUDY_TEXTREAD_BOOK_DETAIL, ApiUrl.textreadBookDetail);
        // The textread update, paragraph and share-check puts use private fields. The public
        // textreadShareUpload has no put.
        urlMap.put(ApiUrl.API_REQUEST_POST_SELFSTUDY_TEXTREAD_BOOK_UPDATE, ApiUrl.textreadBookUpdate);
        urlMap.put(ApiUrl.API_REQUEST_POST_SELFSTUDY_TEXTREAD_PARAGRAPH_LIST, ApiUrl.textreadParagraphList);
        urlMap.put(ApiUrl.API_REQUEST_POST_SELFSTUDY_TEXTREAD_SHARE_CHECK, ApiUrl.textreadShareCheck);

        // 获取分享到的群列表
        urlMap.put(ApiUrl.API_REQ_GET_SHARE_CHAT_GROUP_LIST, ApiUrl.shareChatGroupList);

        // 换一批
        urlMap.put(ApiUrl.API_REQUEST_POST_SELFSTUDY_EVENT, ApiUrl.selfstudyEvent);

        // 是否关注
        urlMap.put(ApiUrl.API_REQUEST_POST_LOAD_FOLLOW, ApiUrl.loadFollow);
        // 关注
        urlMap.put(ApiUrl.API_REQUEST_POST_FOLLOW, ApiUrl.follow);

        // 根据accountId获取法宝列表
        urlMap.put(ApiUrl.API_REQUEST_POST_OFFICIAL_TOOLLIST, ApiUrl.officialToolList);

        // 点读pt默认书的接口
        urlMap.put(ApiUrl.API_REQUEST_POINTREAD_SHELF_DEFAULT_BOOK, ApiUrl.piclistenDefaultBook);

        // 点读书架包里面详情
        urlMap.put(ApiUrl.API_REQUEST_POINTREAD_SHELF_BOOK_INFO, ApiUrl.piclistenBookInfos);

        // 点读已经付费的包的详情（比如长文阅读和自由听书）
        urlMap.put(ApiUrl.API_REQUEST_POINTREAD_PAY_BOOK_DETAIL, ApiUrl.piclistenPayBookDetail);

        // 句子点读获取书籍详情页面
        urlMap.put(ApiUrl.API_REQUEST_POST_SELFSTUDY_PICLISTEN_BOOK_SENTENCE_UNIT_DETAIL, ApiUrl.piclistenGetBySentenceUnit);

        // 微信任务完成改变
        urlMap.put(ApiUrl.API_REQUEST_POST_SELFSTUDY_PICLISTEN_RED_TASK_FINISH, ApiUrl.piclistenRedTaskFinish);
        //微信第一次分享任务调用是否有发群资格
        urlMap.put(ApiUrl.API_REQUEST_POST_SEND_AVAILABLE, ApiUrl.chatGroupSendAvailable);

        // 退群接口
        urlMap.put(ApiUrl.API_REQUEST_POST_CHAT_GROUP_CLOSE, ApiUrl.chatGroupClose);
        // 改名接口
        urlMap.put(ApiUrl.API_REQUEST_POST_CHANGE_MEMBER_NICK, ApiUrl.chatMemberChangeNick);

        // 标签频道接口;
        urlMap.put(ApiUrl.API_REQUEST_POST_TAG_ALBUM_LIST, ApiUrl.newsTagAlbumList);

        // 点读书架中书是否存在的接口
        urlMap.put(ApiUrl.API_REQUEST_POST_POINTREAD_SHELF_INIT, ApiUrl.piclistenShelfInit);
        // 点读书架中书籍的接口
        urlMap.put(ApiUrl.API_REQUEST_POST_POINTREAD_SHELF_LIST, ApiUrl.piclistenShelf);
        // 点读书籍解锁接口
        urlMap.put(ApiUrl.API_REQUEST_POST_POINTREAD_ADD_SHELF, ApiUrl.bookShelfAdd);
        // 点读书籍删除接口
        urlMap.put(ApiUrl.API_REQUEST_POST_POINTREAD_DEL_SHELF, ApiUrl.piclistenShelfDeleteBook);

        // homeworkPopup backs API_REQUEST_POST_HOMEWORK_POPUP with
        // "/v1/parent/homework/popup.vpage".
        urlMap.put(ApiUrl.API_REQUEST_POST_HOMEWORK_POPUP, ApiUrl.homeworkPopup);

        // From here the puts run without blank lines and mostly read public fields. Each line
        // still pairs exactly one constant with one path.
        urlMap.put(ApiUrl.API_REQ_SIGN_MAIN, ApiUrl.signConfig);
        urlMap.put(ApiUrl.API_REQ_FLW_READ_REPORT, ApiUrl.piclistenDataCollect);
        urlMap.put(ApiUrl.PARENT_API_REQ_BOOK_CHOOSE_PUBLISH, ApiUrl.clazzPublisher);
        urlMap.put(ApiUrl.PARENT_API_REQ_BOOK_SERIES_BOOK, ApiUrl.seriesBook);
        urlMap.put(ApiUrl.PARENT_API_REQ_BOOK_DETAIL_FUN_INFO, ApiUrl.bookDetailV3);
        urlMap.put(ApiUrl.PARENT_API_REQ_ENGLISH_VOICE_LIST, ApiUrl.myCollections);
        urlMap.put(ApiUrl.PARENT_API_POST_CHAT_BOTTOM_MENU_LIST, ApiUrl.groupMenu);
        urlMap.put(ApiUrl.PARENT_API_REQ_REWARD_QUERY, ApiUrl.rewardQuery);
        urlMap.put(ApiUrl.PARENT_API_REQ_REWARD_SEND, ApiUrl.rewardSend);
        urlMap.put(ApiUrl.PARENT_API_REQ_MY_STUDY, ApiUrl.myStudy);
        urlMap.put(ApiUrl.PARENT_API_REQ_INTERACT, ApiUrl.interaction);
        urlMap.put(ApiUrl.PARENT_API_REQ_STUDENT_PROGRESS, ApiUrl.studentProgress);
        urlMap.put(ApiUrl.PARENT_API_REQ_CHILD_NOTIFY, ApiUrl.childNotify);
        urlMap.put(ApiUrl.PARENT_API_REQ_TAB_NOTIFY, ApiUrl.tabNotify);
        urlMap.put(ApiUrl.PARENT_API_REQ_FAIRYLAND_CLOSE_UPDATE, ApiUrl.fairylandCloseUpdate);
        urlMap.put(ApiUrl.PARENT_API_REQ_GET_TOPNOTICE, ApiUrl.topNotice);
        urlMap.put(ApiUrl.PARENT_API_REQ_AUTHORITY_SETTING, ApiUrl.authoritySetting);
        urlMap.put(ApiUrl.PARENT_API_REQ_VAP_CLOSE_UPDATE, ApiUrl.vapCloseUpdate);
        urlMap.put(ApiUrl.PARENT_API_REQ_APP_USE_TIME_UPDATE, ApiUrl.appUseTimeUpdate);
        urlMap.put(ApiUrl.PARENT_API_REQ_DUBING_DETAIL, ApiUrl.dubbingInfo);
        urlMap.put(ApiUrl.PARENT_API_REQ_STUDY_EDIT_INFO, ApiUrl.toolOptions);
        urlMap.put(ApiUrl.PARENT_API_REQ_STUDY_SAVE_LIST_INFO, ApiUrl.saveSelected);
        urlMap.put(ApiUrl.PARENT_API_REQ_STUDY_RESOURCE, ApiUrl.studyResource);
        urlMap.put(ApiUrl.PARENT_API_REQ_QUESTION_CLAZZ_INFO, ApiUrl.clazzInfo);
        urlMap.put(ApiUrl.PARENT_API_REQ_AD_INFO, ApiUrl.beInfo);
        urlMap.put(ApiUrl.PARENT_API_REQ_REWARD_DETAIL, ApiUrl.rewardDetail);
        urlMap.put(ApiUrl.PARENT_API_REQ_REWARD_SEND_NEW, ApiUrl.sendReward);
        // PARENT_API_REQ_HOMEWORK_DYNAMIC reads the messageList field, a group_message path. It
        // does not read messageListOpen or messageListApi, which API_REQ_POST_NOTIFY_LIST and
        // API_REQ_POST_BABY_NOTIFY_LSIT use.
        urlMap.put(ApiUrl.PARENT_API_REQ_HOMEWORK_DYNAMIC, ApiUrl.messageList);
        urlMap.put(ApiUrl.PARENT_API_REQ_MESSAGE_CLAZZ_INFO, ApiUrl.groupClazz);
        urlMap.put(ApiUrl.PARENT_API_REQ_GROUP_READ, ApiUrl.reloadCard);
        urlMap.put(ApiUrl.PARENT_API_REQ_GROUP_TAB_INFO, ApiUrl.groupsList);
        urlMap.put(ApiUrl.PARENT_API_RELOAD_STATUS, ApiUrl.reloadStatus);
        urlMap.put(ApiUrl.PARENT_API_REQ_CLAZZ_LIST, ApiUrl.newClazzList);
        // The AI puts begin here; getUrl(API_REQUEST_AI_GET_COURSEINFO) returns
        // "/chips/v2/content/dailycontent.vpage".
        urlMap.put(ApiUrl.API_REQUEST_AI_GET_COURSEINFO, ApiUrl.dailyContent);
        urlMap.put(ApiUrl.API_REQUEST_AI_GET_COURSEDETAIL, ApiUrl.unitDetail);
        // lessonQuestions and processResult are the two /ai/1.0/ paths. The other AI request puts
        // in this run use /chips/v2/ paths, except for userUpdate under /v1/user/.
        urlMap.put(ApiUrl.API_REQUEST_AI_GET_QUESTION, ApiUrl.lessonQuestions);
        urlMap.put(ApiUrl.API_REQUEST_AI_GET_NEW_QUESTION, ApiUrl.questionList);
        urlMap.put(ApiUrl.API_REQUEST_AI_POST_DIALOGUE_SCENE, ApiUrl.dialogueScene);
        urlMap.put(ApiUrl.API_REQUEST_AI_POST_DIALOGUE_TASK, ApiUrl.dialogueTask);
        urlMap.put(ApiUrl.API_REQUEST_AI_POST_PROCESSRESULT, ApiUrl.processResult);
        urlMap.put(ApiUrl.API_REQUEST_AI_POST_PROCESS_RESULT_NEW, ApiUrl.contentProcessResult);
        urlMap.put(ApiUrl.API_REQUEST_AI_GET_SHARE, ApiUrl.shareInfo);
        urlMap.put(ApiUrl.API_REQUEST_AI_GET_SHARE_SUCCESS, ApiUrl.userShare);
        urlMap.put(ApiUrl.API_REQUEST_AI_POST_DIALOGUE_FEEDBACK, ApiUrl.dialogueFeedback);
        urlMap.put(ApiUrl.API_REQUEST_AI_POST_UPLOAD_VIDEO, ApiUrl.userVideo);
        urlMap.put(ApiUrl.API_REQUEST_AI_POST_UPDATE_NAME, ApiUrl.userUpdate);
        urlMap.put(ApiUrl.API_REQUEST_AI_POST_FOLLOW_COLLECT, ApiUrl.dataCollect);  //采集数据
        // The course pair reads /ai/center/course/ paths, and the level and topic puts after it
        // read /chips/v2/ paths.
        urlMap.put(ApiUrl.AI_GET_LESSONS, ApiUrl.courseMy); //获取课程列表
        urlMap.put(ApiUrl.AI_POST_CHOOSE_LESSON, ApiUrl.courseChange); //切换课程
        urlMap.put(ApiUrl.AI_POST_LEVEL, ApiUrl.interlocutionLevel); //提交评级
        urlMap.put(ApiUrl.AI_GET_TASK_TOPIC_QS, ApiUrl.taskQuestionList); //加载互聊话题
        // The key keeps its mixed-case spelling, Ai_POST_TASK_TOPIC_FEADBACK; getUrl with it
        // returns "/chips/v2/task/feedback.vpage".
        urlMap.put(ApiUrl.Ai_POST_TASK_TOPIC_FEADBACK, ApiUrl.taskFeedback); //互聊聊天结果提交

        urlMap.put(ApiUrl.API_REQUEST_AI_POST_WECHAT_INFO, ApiUrl.userWxInfo);
        urlMap.put(ApiUrl.API_REQUEST_AI_POST_ADDRESS_INFO, ApiUrl.userRecipient);

        // IMAGE_CODE gets parentVerifyCodeGet and IMAGE_CODE_PID gets idVerifyCodeGet. The two
        // paths differ only by the id segment in "/v2/user/parent/id/verifycode/get.vpage".
        urlMap.put(ApiUrl.PARENT_API_REQ_IMAGE_CODE, ApiUrl.parentVerifyCodeGet);
        urlMap.put(ApiUrl.PARENT_API_REQ_WECHAT_LOGIN, ApiUrl.wechatLogin);
        urlMap.put(ApiUrl.PARENT_API_REQ_WECHAT_LOGIN_UPDATE, ApiUrl.updateWechat);
        urlMap.put(ApiUrl.PARENT_API_REQ_IMAGE_CODE_PID, ApiUrl.idVerifyCodeGet);
        urlMap.put(ApiUrl.PARENT_API_REQ_VERIFY_CODE_WECHAT, ApiUrl.verifyCodeWechat);

        urlMap.put(ApiUrl.PARENT_API_REQ_STUDYPROGRESS_TRAIN, ApiUrl.trainingCardList);
        // MAIN_AD maps to studyResourceBe, a studyresource path, not to beInfo, which
        // PARENT_API_REQ_AD_INFO uses.
        urlMap.put(ApiUrl.PARENT_API_REQ_MAIN_AD, ApiUrl.studyResourceBe);
        urlMap.put(ApiUrl.PARENT_API_REQ_MY_SELECTED, ApiUrl.studyCommon);
        urlMap.put(ApiUrl.PARENT_API_REQ_MY_APP, ApiUrl.myApp);

        // 领读包的添加列表
        urlMap.put(ApiUrl.POINT_READ_ADD_BOOK_LIST, ApiUrl.bookListV3);
        // 领读包详情购买，
        urlMap.put(ApiUrl.POINT_READ_BOOK_PRODUCT_INTO, ApiUrl.bookProductInfo);
        // 取得教材列表页推荐的服务和产品
        urlMap.put(ApiUrl.POINT_READ_BOOK_PRODUCT_RECOMMEND, ApiUrl.bookRecommend);
        // 购买领读包创建的订单
        urlMap.put(ApiUrl.POINT_READ_BOOK_BUY_CREATE_ORDER, ApiUrl.bookCreateOrder);

        //取得点读包服务绑定和到期信息
        urlMap.put(ApiUrl.POINT_READ_BOOK_SERVICE_STATUS, ApiUrl.servicesStatus);

        // 广告增加电池等大地接口
        urlMap.put(ApiUrl.API_UPLOAD_AD_EXPOSURE_NUM, ApiUrl.beIncUserView);

        //学习计划推荐课程
        urlMap.put(ApiUrl.PARENT_STUDY_PLAN_RECOMMEND, ApiUrl.studyPlanRecommend);
        //单次学习时长
        urlMap.put(ApiUrl.PARENT_CHILD_STUDY_SINGLE_TIME, ApiUrl.appUseOnceTimeUpdate);

        // 获取所有的学习资源
        urlMap.put(ApiUrl.PARENT_ALL_STUDY_RES, ApiUrl.allStudyResource);

        // 获取热门活动列表
        urlMap.put(ApiUrl.PARENT_MAIN_AD_LIST, ApiUrl.hotActivities);

        // 获取本周作业情况
        urlMap.put(ApiUrl.PARENT_STUDY_PRO_HW_REPORT, ApiUrl.groupReport);
        // 获取个人学习服务活动
        urlMap.put(ApiUrl.PARENT_STUDY_PRO_AD, ApiUrl.ballInfo);
        
        //配置webview跳转配置表；
        urlMap.put(ApiUrl.PARENT_WEBVIEW_CONFIG, ApiUrl.webviewConfig);

        //配置乐园开启和关闭；
        urlMap.put(ApiUrl.PARENT_FAIRYLAND_CONFIG, ApiUrl.closeIntegralFairylandUpdate);

        // 获取学习计划
        urlMap.put(ApiUrl.PARENT_STUDY_PLAN, ApiUrl.studyPlanningInfo);
        // 完成日常计划
        urlMap.put(ApiUrl.PARENT_STUDY_PLAN_COMPLETE, ApiUrl.studyPlanningFinish);
        // 订单信息

        urlMap.put(ApiUrl.PARENT_GET_USER_NOTICE, ApiUrl.paymentNotice);
        // ocrGray backs PARENT_TAKE_PIC_GRAYSCALE, the last constant in the enum;
        // getUrl(PARENT_TAKE_PIC_GRAYSCALE) returns "/v1/user/ocr/ocr_gray.vpage".
        urlMap.put(ApiUrl.PARENT_TAKE_PIC_GRAYSCALE, ApiUrl.ocrGray);
        // 自己的得分

        urlMap.put(ApiUrl.PARENT_STUDY_SCORE, ApiUrl.creditHome);

        // creditReportDetail and creditHome above are the two /api/v3/achivement/credit/ paths.
        urlMap.put(ApiUrl.PARENT_HW_REPORT_NEW, ApiUrl.creditReportDetail);

        // 请求按钮服务信息
        urlMap.put(ApiUrl.PARENT_HW_REQUEST_MEG, ApiUrl.buttonRequest);
        // 皮肤信息

        urlMap.put(ApiUrl.PARENT_SKIN, ApiUrl.skin);

    }

    /**
     * Looks the constant up in urlMap and returns the path as stored, adding no base address,
     * query string or separator. A constant without a put and a null argument both give null,
     * because every put uses a real constant and HashMap.get returns null for an absent key.
     * Callers that concatenate the result need to check for null first.
     */
    public static String getUrl(ApiUrl type) {
        // For example, getUrl(API_REQ_POST_LOGIN_USER_VERIFY) finds the login field and returns
        // "/v2/parent/login.vpage".
        String ret = urlMap.get(type);
        if (ret == null) {
            return null;
        }
        return ret;
    }

}
