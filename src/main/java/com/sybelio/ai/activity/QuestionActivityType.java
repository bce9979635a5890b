/*
 * Maps each lesson-type string from AiConstants to the activity class that shows that lesson, and
 * findActivityClass is the lookup callers use before starting a question screen. Several types
 * share one class. For example, "Task", "Dialogue" and "video_conversation" all open
 * AiConversationActivity, and both "WarmUp" and "warm_up" open WarmUpQActivity.
 */
package com.sybelio.ai.activity;

import android.text.TextUtils;

import com.sybelio.ai.router.AiConstants;

public enum QuestionActivityType {
    TYPE_TASK(AiConstants.TASK_TYPE, AiConversationActivity.class),
    TYPE_DIALOGUE(AiConstants.DIALOGUE_TYPE, AiConversationActivity.class),
    TYPE_WARMUP(AiConstants.WARM_UP_TYPE, WarmUpQActivity.class),
    TYPE_ORAL_MOCK_TEST(AiConstants.ORAL_MOCK_TEST, AiOralTestActivity.class),

    TYPE_LEAD_IN(AiConstants.LEAD_IN, MustTryQActivity.class),
    TYPE_WARM_UP(AiConstants.WARM_UP, WarmUpQActivity.class),
    TYPE_KNOWLEDGE_EXPANDING(AiConstants.KNOWLEDGE_EXTENDING, AiKnowLedgeExtendingActivity.class),
    TYPE_VIDEO_LESSON_TO_PASS(AiConstants.VIDEO_LESSON_TO_PASS, MustTryQActivity.class),
    TYPE_RESULT_PAGE_TO_PASS(AiConstants.RESULT_PAGE_TO_PASS, MustTryResultQActivity.class),

    TYPE_VIDEO_CONVERSATION(AiConstants.VIDEO_CONVERSATION, AiConversationActivity.class),
    TYPE_TASK_CONVERSATION(AiConstants.TASK_CONVERSATION, TaskTopicActivity.class);

    private String typeName;
    private Class activityClass;

    QuestionActivityType(String typeName, Class activityClass) {
        this.typeName = typeName;
        this.activityClass = activityClass;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * Enum constants are single shared instances, so this setter changes what findActivityClass
     * returns for every later caller in the process.
     */
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public Class getActivityClass() {
        return activityClass;
    }

    public void setActivityClass(Class activityClass) {
        this.activityClass = activityClass;
    }

    /**
     * Returns null for a null or empty name, so callers must handle a null class.
     */
    public static Class findActivityClass(String typeName) {
        if (TextUtils.isEmpty(typeName)) {
            return null;
        }

        // Scans in declaration order and compares case-sensitively, and the first match wins. For
        // example, "warm_up" resolves to WarmUpQActivity, but "Warm_Up" matches no entry.
        for (QuestionActivityType type : QuestionActivityType.values()) {
            if (type.getTypeName().equals(typeName)) {
                return type.getActivityClass();
            }
        }

        // Any non-empty name with no entry opens MustTryQActivity.
        return MustTryQActivity.class;
    }
}
