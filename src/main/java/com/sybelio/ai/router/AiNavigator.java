/*
 * Routes the AI course module to its screens. Some routes build a web URL by appending query
 * parameters to a fixed path under AppConfig.apiBaseUrl and open it in ParentCommonWebViewActivity
 * or AiWebActivity. Others start native activities. openLesson picks the route from the
 * lesson-type string. The next-lesson logic reads the ordered lesson list in
 * AiConstants.currentCourseDetail and finds the current lesson as the first one whose type
 * matches. Query values are appended without URL encoding, so ids containing '&', '=' or spaces
 * would split or break the query.
 */
package com.sybelio.ai.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sybelio.ai.activity.AiWebActivity;
import com.sybelio.ai.activity.BaseQuestionsActivity;
import com.sybelio.ai.activity.CourseDetailActivity;
import com.sybelio.ai.activity.IndexActivity;
import com.sybelio.ai.activity.QuestionActivityType;
import com.sybelio.ai.activity.UnitActivity;
import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.activity.ParentCommonWebViewActivity;

public class AiNavigator {

    /**
     * Must be assigned before openUnitWebPage is called, because it forms the start of that URL.
     */
    public static String urlPrefix;
    public static String pendingUrl;

    /**
     * Each URL is fixed once, when the class is initialized, from apiBaseUrl plus a path.
     */
    public static final String COURSE_PROCESS_URL = AppConfig.apiBaseUrl + "view/mobile/parent/parent_ai/course_process";
    public static final String MY_TEACHER_URL = AppConfig.apiBaseUrl + "view/mobile/parent/parent_ai/my_teacher";
    public static final String CERTIFICATE_URL = AppConfig.apiBaseUrl + "view/mobile/parent/parent_ai/get_certificate";
    public static final String MINE_URL = AppConfig.apiBaseUrl + "view/mobile/parent/parent_ai/mine";
    public static final String BE_URL = AppConfig.apiBaseUrl + "view/mobile/parent/parent_ai/be";
    public static final String COMING_SOON_URL = AppConfig.apiBaseUrl + "view/mobile/parent/parent_ai/coming_soon";
    public static final String MIDDLE_REPORT_URL = AppConfig.apiBaseUrl + "/view/mobile/parent/parent_ai/middle_report";
    public static final String DIALOGIC_RECORD_URL = AppConfig.apiBaseUrl + "view/mobile/parent/parent_ai/dialogic_record";
    public static final String CONSOLIDATION_WORD_URL = AppConfig.apiBaseUrl + "view/mobile/parent/parent_ai/consolidation_word";
    public static final String CONSOLIDATION_SENTENCE_URL = AppConfig.apiBaseUrl + "view/mobile/parent/parent_ai/consolidation_sentence";
    public static final String NORMAL_TASK_URL = AppConfig.apiBaseUrl + "/view/mobile/parent/parent_ai/normal_task";

    public static void openUnitWebPage(Context context, String unitId, String bookId, boolean isFromDissatisfaction) {
        Intent intent = new Intent(context, ParentCommonWebViewActivity.class);
        // The class object travels as a Serializable extra and is added only for this flag.
        if (isFromDissatisfaction) {
            intent.putExtra("fragment_open_type", CourseDetailActivity.class);
        }
        // For example, unit "u1" and book "b1" give urlPrefix followed by
        // "?unit_id=u1&book_id=b1".
        String url = urlPrefix + "?unit_id=" + unitId + "&book_id=" + bookId;
        intent.putExtra("load_url", url);
        context.startActivity(intent);
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(context, ParentCommonWebViewActivity.class);
        intent.putExtra("load_url", url);
        context.startActivity(intent);
    }

    public static void openAiWebPage(Context context, String url, boolean hideHeaderView, String unitId, String lessonId) {
        Intent intent = new Intent(context, AiWebActivity.class);
        intent.putExtra("load_url", url);
        // The unit and lesson ids go as separate extras besides the URL; callers that pass null
        // send no ids.
        intent.putExtra("hide_header_view", hideHeaderView);
        intent.putExtra("unit_id", unitId);
        intent.putExtra("lesson_id", lessonId);
        context.startActivity(intent);
    }

    public static void openNormalTask(Context context, String lessonId, String bookId, String unitId) {
        String url = NORMAL_TASK_URL + "?lesson_id=" + lessonId + "&book_id=" + bookId + "&unit_id=" + unitId;
        // The header is hidden, and no unit or lesson extras are sent, since the ids are already
        // in the query.
        openAiWebPage(context, url, true, null, null);
    }

    public static void openIndex(Context context, String origin) {
        IndexActivity.start(context, origin);
    }

    public static void openMiddleReport(Context context, String lessonId, String bookId, String unitId, String lessonType, boolean isHaveNext) {
        // The boolean is appended as the text "true" or "false".
        String url = MIDDLE_REPORT_URL + "?lesson_id=" + lessonId + "&from=" + lessonType + "&book_id=" + bookId + "&unit_id=" + unitId + "&is_have_next=" + isHaveNext;
        openUrl(context, url);
    }

    public static void openDialogicRecord(Context context, String lessonId, String resultPageType, String lessonType) {
        String url = DIALOGIC_RECORD_URL + "?lesson_id=" + lessonId + "&type=" + resultPageType + "&from=" + lessonType;
        openUrl(context, url);
    }

    public static Intent createIndexIntent(Context context) {
        Intent intent = new Intent(context, IndexActivity.class);
        // Only builds the intent; the caller decides how to start it.
        intent.putExtra("origin", "push");

        return intent;
    }

    /**
     * 进入任务对话题
     *
     * @param lessonId 课程id
     * @param roleName 人物角色
     * @param bookId   课本id
     */
    public static void openTaskConversation(Context context, String lessonId, String roleName, String bookId, String unitId) {
        // The mapping resolves TASK_CONVERSATION to TaskTopicActivity, and the call passes no
        // source and an unfinished flag.
        BaseQuestionsActivity.startActivity(context, lessonId, AiConstants.TASK_CONVERSATION, unitId, bookId, null, roleName, false
                , QuestionActivityType.findActivityClass(AiConstants.TASK_CONVERSATION));
    }

    /**
     * 巩固单词
     */
    public static void openConsolidationWord(Context context, String bookId,String unitId, String lessonId, String lessonType) {
        // This may be null when this lesson is last or cannot be found; string concatenation then
        // writes "null" as the sentence_lesson_id value.
        String nextLessonId = getNextLessonId(lessonType);
        String url = CONSOLIDATION_WORD_URL + "?book_id=" + bookId + "&unit_id=" + unitId + "&lesson_id=" + lessonId + "&sentence_lesson_id=" + nextLessonId;
        openAiWebPage(context, url, true, unitId, lessonId);
    }

    /**
     * 巩固句型
     */
    public static void openConsolidationSentence(Context context, String bookId,String unitId, String lessonId) {
        String url = CONSOLIDATION_SENTENCE_URL + "?book_id=" + bookId + "&unit_id=" + unitId + "&lesson_id=" + lessonId;
        openAiWebPage(context, url, true, unitId, lessonId);
    }

    /**
     * 打开单元页
     */
    public static void openUnit(Context context, String unitId, String bookId) {
        UnitActivity.startWithBook(context,unitId,bookId);
    }

    /**
     * 打开课程阶段
     */
    public static void openCourseDetail(Context context, String bookId, String unitId) {
        CourseDetailActivity.start(context, unitId, bookId, "");
    }


    /**
     * 课次根据课程lessonType 进行跳转
     *
     * @param fromSource 来源
     */
    public static void openLesson(Activity activity, String unitId, String bookId, String lessonId, String lessonType, boolean isFinish,String fromSource) {
        // Both "Task" and "task_conversation" open the web normal-task page here instead of their
        // QuestionActivityType classes.
        if (TextUtils.equals(lessonType, AiConstants.TASK_TYPE) || TextUtils.equals(lessonType, AiConstants.TASK_CONVERSATION)) {
            openNormalTask(activity, lessonId, bookId, unitId);
        } else if (TextUtils.equals(lessonType, AiConstants.VOCAB_CHARGING)) { //巩固单词页
            openConsolidationWord(activity, bookId,unitId, lessonId, lessonType);
        } else if (TextUtils.equals(lessonType, AiConstants.PATTERN_RESERVE)) {
            openConsolidationSentence(activity, bookId,unitId, lessonId);
        } else {
            // An unmapped non-empty type yields MustTryQActivity, while a null or empty type
            // yields a null class that is passed on as is.
            Class clazz = QuestionActivityType.findActivityClass(lessonType);
            BaseQuestionsActivity.startActivity(activity,lessonId, lessonType, unitId, bookId, fromSource, null, isFinish, clazz);
        }
    }

    /**
     * 进入下一关
     *
     * @param currentLessonType 当前课程的lessonType
     */
    public static void openNextLesson(Activity activity, String currentLessonType) {
        // When the guard fails, nothing opens and the calling activity is not finished.
        if (TextUtils.isEmpty(currentLessonType)
                || (AiConstants.currentCourseDetail == null)
                || (AiConstants.currentCourseDetail.getLessons() == null)
                || (AiConstants.currentCourseDetail.getLessons().size() < 1)) {
            return;
        }
        int size = AiConstants.currentCourseDetail.getLessons().size();
        int index = findLessonIndex(currentLessonType, size);

        // With 3 lessons, index 2 is the last: a trial course goes to the index with origin
        // "trial", and any other course goes to the unit web page with the dissatisfaction flag
        // set.
        if (index == size - 1) {//是否最后一关，是则回到单元页
            if (AiConstants.currentCourseDetail.getTrial() != null && AiConstants.currentCourseDetail.getTrial() == true) {
                openIndex(activity, "trial");
            } else
                openUnitWebPage(activity, AiConstants.currentCourseDetail.getUnitId(), AiConstants.currentCourseDetail.getBookId(), true);
        } else if ((index >= 0) && (index < (size - 1))) {
            String unitId = AiConstants.currentCourseDetail.getUnitId();
            String bookId = AiConstants.currentCourseDetail.getBookId();
            String lessonId = AiConstants.currentCourseDetail.getLessons().get(index + 1).getId();
            String lessonType = AiConstants.currentCourseDetail.getLessons().get(index + 1).getLessonType();
            boolean isFinish = AiConstants.currentCourseDetail.getLessons().get(index + 1).isFinished();
            openLesson(activity, unitId, bookId, lessonId, lessonType, isFinish,"button");
        }
        // This runs on every path past the guard, including index -1 where no page was opened.
        activity.finish();
    }

    /**
     * 是否还有下一关
     */
    public static boolean hasNextLesson(String currentLessonType) {
        // It is true only when the current type is found and is not the last entry. With 3
        // lessons, index 1 gives true and index 2 gives false.
        if (TextUtils.isEmpty(currentLessonType)
                || (AiConstants.currentCourseDetail == null)
                || (AiConstants.currentCourseDetail.getLessons() == null)
                || (AiConstants.currentCourseDetail.getLessons().size() < 1)) {
            return false;
        }
        int size = AiConstants.currentCourseDetail.getLessons().size();
        int index = findLessonIndex(currentLessonType, size);
        if ((index >= 0) && (index < (size - 1))) {
            return true;
        }
        return false;
    }

    /**
     * 获得该课时在课次列表中的位置
     */
    private static int findLessonIndex(String lessonType, int size) {
        // Callers must have checked that currentCourseDetail and its lesson list are non-null and
        // must pass a non-null lessonType. When types repeat, the first position wins, and -1
        // means no match.
        int index = -1;
        for (int i = 0; i < size; i++) {
            if (lessonType.equals(AiConstants.currentCourseDetail.getLessons().get(i).getLessonType())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 获取当前课程的下一课的lessonId
     *
     * @param lessonType 当前课程的lessonType
     * @return 下一课lessonId
     */
    private static String getNextLessonId(String lessonType) {
        // Unlike the two callers above, this method skips the empty-type check and relies on
        // findLessonIndex returning -1.
        if (AiConstants.currentCourseDetail == null
                || (AiConstants.currentCourseDetail.getLessons() == null)
                || (AiConstants.currentCourseDetail.getLessons().size() < 1)) {
            return null;
        }
        int size = AiConstants.currentCourseDetail.getLessons().size();
        int index = findLessonIndex(lessonType, size);
        if ((index >= 0) && (index < (size - 1))) {
            return AiConstants.currentCourseDetail.getLessons().get(index + 1).getId();
        }
        return null;
    }


    /** A course page by name (the home grid opens "index"); any other name opens the course home too. */
    public static void openPage(Context context, String page) {
        // The page name reaches IndexActivity unchanged as the origin.
        openIndex(context, page);
    }

    // The web pages' app jumps (innerJump) under their own names.

    public static void openFriesEnglish(Context context, String origin) {
        openIndex(context, origin);
    }

    /**
     * The arguments pass through in the same order.
     */
    public static void openAiTask(Context context, String lessonId, String roleName, String bookId, String unitId) {
        openTaskConversation(context, lessonId, roleName, bookId, unitId);
    }

    public static void openAiStudy(Context context, String unitId, String bookId) {
        openUnit(context, unitId, bookId);
    }

    /**
     * The parameter order differs here: unitId and bookId are swapped into openCourseDetail's
     * (bookId, unitId) order.
     */
    public static void openAiLessonList(Context context, String unitId, String bookId) {
        openCourseDetail(context, bookId, unitId);
    }

    public static void openAiResult(Activity activity, String lessonType) {
        // This also finishes the given activity whenever course data is present.
        openNextLesson(activity, lessonType);
    }
}
