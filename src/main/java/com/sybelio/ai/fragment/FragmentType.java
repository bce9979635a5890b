/*
 * Maps each lesson-step key string to the fragment class that shows it. Callers look up a class by
 * key through findFragmentClass, which returns null when no constant matches.
 */
package com.sybelio.ai.fragment;

import android.text.TextUtils;

public enum FragmentType {

    /**
     * Each constant pairs a key with a fragment class, and findFragmentClass compares against that
     * key.
     */
    MOCK_QA("mock_qa", AiMockQaFragment.class)
    , MOCK_CHOICE("mock_choice", AiMockChoiceFragment.class)
    , CHOICE_CULTURAL("choice_cultural", AiChoiceCulturalFragment.class)
    , CHOICE_SENTENCE2AUDIO("choice_sentence2audio", AiChoiceSentence2AudioFragment.class)
    , CHOICE_CULTURAL2PIC("choice_cultural2pic", AiChoiceCultural2PicFragment.class)
    , CHOICE_LEAD_IN("choice_lead_in", AiQuestionSceneImportFragment.class)
    , VIDEO_LESSON_TO_PASS("video_lesson_to_pass", AiQuestionMustTryFragment.class)
    , RESULT_PAGE_TO_PASS("result_page_to_pass", AiQuestionMustTryResultFragment.class)
    , VIDEO_QUESTION_TO_PASS("video_question_to_pass", AiQuestionMustTryNewFragment.class)
    , VIDEO_CONVERSATION("video_conversation", AiQuestionSceneFragment.class)
    , TASK_CONVERSATION("task_conversation", AiQuestionTaskFragment.class)
    , CHIP_ENGLISH_TIPS("chip_english_tips", AiChipEnglishTipsFragment.class)
    , KNOWLEDGE_EXPAND_REVIEW("knowledge_expand_review", AiQuestionKnowledgeExtFragment.class)
    , WORD_REPEAT("word_repeat", AiWordRepeatFragment.class)
    , SENTENCE_REPEAT("sentence_repeat", AiSentenceRepeatFragment.class)
    , WARM_UP_VOCABS("warm_up_vocabs", AiWarmUpVocabsFragment.class)
    , TASK_TOPIC("task_topic", AiTaskTopicFragment.class)
    , TASK_INTERLUDE("task_interlude", AiTaskInterludeFragment.class)
    , SCENE_INTERLUDE("scene_interlude", AiQuestionSceneInterludeFragment.class)
    , VIDEO_DIALOGUE("video_dialogue", AiQuestionVideoDialogueFragment.class)
    ;


    private String key;
    private Class fragmentClass;
    FragmentType(String key, Class fragmentClass) {
        this.key = key;
        this.fragmentClass = fragmentClass;
    }

    public String getKey() {
        return key;
    }

    /**
     * Changes the key on the single shared constant, so every later findFragmentClass call in the
     * process matches the new key instead of the old one.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public Class getFragmentClass() {
        return fragmentClass;
    }

    /**
     * Like setKey, this replaces the class for all callers, because enum constants are
     * process-wide singletons.
     */
    public void setFragmentClass(Class fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    /**
     * Scans values() in declaration order and stops at the first exact, case-sensitive key match.
     * For example, "word_repeat" gives AiWordRepeatFragment.class. A null or empty key, or a key
     * that matches nothing, gives null. If two constants share a key, the earlier one wins.
     */
    public static Class findFragmentClass(String key) {
        Class fragmentClass = null;
        if (TextUtils.isEmpty(key)) {
            return fragmentClass;
        }
        for (FragmentType item : FragmentType.values()) {
            if (item.getKey().equals(key)) {
                fragmentClass = item.getFragmentClass();
                break;
            }
        }
        return fragmentClass;
    }

}
