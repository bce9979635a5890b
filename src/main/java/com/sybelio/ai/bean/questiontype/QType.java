/*
 * Maps each type string to the class that holds that type's content; each of the fourteen
 * constants uses its own name as its string. getClazz scans the constants in declaration order and
 * returns the class of the first one whose string matches.
 */
package com.sybelio.ai.bean.questiontype;

import android.text.TextUtils;

public enum QType {

    choice_lead_in("choice_lead_in", ChoiceLeadIn.class),
    word_repeat("word_repeat", WordRepeat.class),
    sentence_repeat("sentence_repeat", SentenceRepeat.class),
    video_conversation("video_conversation", VideoConversation.class),
    choice_sentence2audio("choice_sentence2audio", ChoiceSentence2Audio.class),
    task_conversation("task_conversation", TaskConversation.class),
    choice_cultural("choice_cultural", ChoiceCultural.class),
    mock_qa("mock_qa", MockQa.class),
    mock_choice("mock_choice", MockChoice.class),
    warm_up_vocabs("warm_up_vocabs", WarmUpVocabs.class),
    tips("tips", ChipEnglishTips.class),
    knowledge_review("knowledge_review", KnowledgeReview.class),
    video_lesson_to_pass("video_lesson_to_pass", VideoLessonToPass.class),
    result_page_to_pass("result_page_to_pass", ResultPageToPass.class);

    private String type;
    /**
     * A raw Class, so callers get an untyped class and must cast any instance they build from it.
     */
    private Class questionClazz;

    QType(String type, Class questionClazz) {
        this.type = type;
        this.questionClazz = questionClazz;
    }

    public String getType() {
        return type;
    }

    /**
     * Changes the string on a shared enum constant, which affects every later getClazz call in the
     * process.
     */
    public void setType(String type) {
        this.type = type;
    }

    public Class getQuestionClazz() {
        return questionClazz;
    }

    public void setQuestionClazz(Class questionClazz) {
        this.questionClazz = questionClazz;
    }

    /**
     * Returns null for a null or empty string, checked with TextUtils.isEmpty, and for a string
     * that matches no constant. Matching is exact and case-sensitive: "mock_qa" yields
     * MockQa.class, but "Mock_QA" yields null.
     */
    public static Class getClazz(String type){
        Class clazz = null;
        if (!TextUtils.isEmpty(type)) {
            for (QType qType : QType.values()) {
                if (qType.getType().equals(type)) {
                    clazz = qType.getQuestionClazz();
                    break;
                }
            }
        }
        return clazz;
    }
}
