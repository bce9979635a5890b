/*
 * Holds the shared string keys and numbers for the AI course module: resource and lesson types,
 * task states, score thresholds and statistics event names. It also holds mutable process-wide
 * state in static fields. currentCourseDetail is read by AiNavigator to find and open the next
 * lesson, and the string cache and user key are available to any class. The lesson-type strings
 * must match exactly the ones used in QuestionActivityType and AiNavigator, because those lookups
 * compare whole strings case-sensitively.
 */
package com.sybelio.ai.router;

import com.sybelio.ai.bean.CourseDetail;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.jzt.account.UserInfoManager;

import java.util.concurrent.ConcurrentHashMap;

public class AiConstants {
    // 资源类型
    public static final String WORD_REPEAT = "word_repeat"; // 单词跟读
    public static final String SENTENCE_REPEAT = "sentence_repeat"; // 句子跟读
    public static final String WARM_UP_VOCABS = "warm_up_vocabs"; //暖身单词
    public static final String SCENE_INTERLUDE = "scene_interlude"; //场景中插
    public static final String VIDEO_DIALOGUE = "video_dialogue"; //场景对话
    public static final String TASK_TOPIC = "task_topic"; //任务对话
    public static final String TASK_INTERLUDE = "task_interlude"; //任务中插

    // 闯关题目类型
    public static final String TASK_TYPE = "Task"; // 任务
    public static final String DIALOGUE_TYPE = "Dialogue"; // 对话
    public static final String WARM_UP_TYPE = "WarmUp"; // 暖身练习


    // 新题型
    public static final String CHIP_ENGLISH_TIPS = "chip_english_tips";
    public static final String LEAD_IN = "lead_in"; //导入任务
    public static final String WARM_UP = "warm_up"; //暖身任务
    public static final String VOCAB_CHARGING = "vocab_charging"; //巩固单词
    public static final String PATTERN_RESERVE = "pattern_reserve"; //巩固句型
    public static final String KNOWLEDGE_EXTENDING = "knowledge_extending"; //知识拓展任务
    /**
     * These values are identical to VIDEO_LESSON_PASS_TYPE and RESULT_PAGE_PASS_TYPE below, so
     * either constant finds the same QuestionActivityType entry.
     */
    public static final String VIDEO_LESSON_TO_PASS = "video_lesson_to_pass"; //视频课必过题
    public static final String RESULT_PAGE_TO_PASS = "result_page_to_pass"; //结果页必过题
    public static final String ORAL_MOCK_TEST = "oral_mock_test"; //口语模考测试题目

    /**
     * These strings equal VIDEO_CONVERSATION_TYPE and TASK_CONVERSATION_TYPE below. In
     * AiNavigator.openLesson, "task_conversation" is routed to the web normal-task page, just as
     * "Task" is.
     */
    public static final String VIDEO_CONVERSATION = "video_conversation"; //视频对话题
    public static final String TASK_CONVERSATION = "task_conversation"; //任务对话题
    public static final String ESSENTIAL_TO_PASS = "essential_to_pass"; //必过任务

    // 任务完成状态
    public static final String UN_BEGIN = "UnBegin"; //未开始
    public static final String IN_TIME = "InTime"; //进行中
    public static final String GET_TARGET = "GetTarget"; //已达成目标
    public static final String UN_GET_TARGET = "UnGetTarget"; //未达成目标

    /**
     * The fixed pass mark is 60 points.
     */
    public static final int PASS_SCORE = 60;

    public static final String ERROR_CODE_401 = "401"; //未登录错误码

    /**
     * AiNavigator.openNextLesson, hasNextLesson and the next-lesson lookup read this field. While
     * it is null or has no lessons, they do nothing or return false or null, so it must be
     * assigned before those calls.
     */
    public static CourseDetail currentCourseDetail; //当前课程的数据
    public static boolean courseLoadFlag = false;

    /**
     * Module id passed as the first argument to StatisticsLogger.onEvent, as in the warm-up
     * back-button event.
     */
    public static final String STATISTICS_MODULE_ID = "m_yHlg90Q3";
    public static final String VIDEO_DOWNLOAD_ERR = "video_download_err";
    public static final String VIDEO_RECORD_ERR = "video_record_err";
    public static final String RECORD_ERR = "record_err";
    public static final String VIDEO_NOT_EXIST = "video_not_exist";
    public static final String UPLOAD_ERR = "upload_err";
    public static final String UPLOAD_LIST_ERR = "upload_list_err";
    public static final String AUDIO_RECORD_ERR = "audio_record_err";
    public static final String SCENE_DATA_ERR = "scene_data_err";
    public static final String TASK_DATA_ERR = "task_data_err";
    public static final String FOLLOW_DATA_ERR = "follow_data_err";

    //评分标准
    public static final int GOOD_SCORE = 80;
    public static final int SCORE_THRESHOLD_41 = 41;
    public static final int SCORE_THRESHOLD_61 = 61;
    public static final int EXCELLENT_SCORE = 86;
    public static final String PRONUNCIATION_DIMENSION = "pronunciation"; //发音
    public static final String FLUENCY_DIMENSION = "fluency"; //流畅度
    public static final String GRADE_E = "E";
    /**
     * Stored as text and not final. Float.parseFloat accepts the trailing f and gives 1.4.
     */
    public static String SCALE_FACTOR = "1.4f";

    //题型type
    public static final String TYPE_CODE_1 = "1";
    public static final String TYPE_CODE_2 = "2";
    public static final String TYPE_CODE_3 = "3";
    public static final String TYPE_CODE_4 = "4";
    public static final String MOCK_QA = "mock_qa"; // 口语模考-口语问答
    public static final String MOCK_CHOICE = "mock_choice"; //口语模考-选择题
    public static final String CHOICE_CULTURAL = "choice_cultural"; //文化知识 文字选择
    public static final String CHOICE_SENTENCE2AUDIO = "choice_sentence2audio";
    public static final String CHOICE_LEAD_IN = "choice_lead_in";

    // 题型pass type
    public static final String VIDEO_LESSON_PASS_TYPE = "video_lesson_to_pass"; //视频课必过
    public static final String RESULT_PAGE_PASS_TYPE = "result_page_to_pass"; //视频课结果页
    public static final String VIDEO_QUESTION_TO_PASS = "video_question_to_pass"; //视频课题目必过
    public static final String VIDEO_CONVERSATION_TYPE = "video_conversation"; //视频场景对话

    public static final String TASK_CONVERSATION_TYPE="task_conversation"; //任务对话类型
    public static final String CHIP_ENGLISH_TIPS_TYPE = "chip_english_tips";
    public static final String KNOWLEDGE_EXPAND_REVIEW = "knowledge_expand_review"; //知识拓展回顾
    public static final String CHOICE_CULTURAL2PIC = "choice_cultural2pic"; //文化知识

    /**
     * Shared across threads without external locking. A ConcurrentHashMap throws
     * NullPointerException on a null key or value.
     */
    public static ConcurrentHashMap<String, String> stringCache = new ConcurrentHashMap<>();
    /**
     * Computed once, when the class is first initialized, by joining the user id and the device id
     * with "_", for example "123_abc". Later reads do not query either source again.
     */
    public static String userCacheKey = UserInfoManager.getInstance().getUserId() + "_" + DeviceInfo.getInstance().getDeviceId();
}
