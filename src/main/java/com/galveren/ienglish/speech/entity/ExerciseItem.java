package com.galveren.ienglish.speech.entity;

import android.text.SpannableStringBuilder;

import java.util.ArrayList;

/**
 * The sentences of one voice topic (TestDataBuilder reads them from the topic's data.xml), in
 * order, each with its sample sound and the learner's results.
 */
public class ExerciseItem {
    private final ArrayList<ExerciseEntry> items = new ArrayList<ExerciseEntry>();

    public ArrayList<ExerciseEntry> getItems() {
        return items;
    }

    /** Who says a sentence of a dialogue: name and picture file. */
    public static class Role {
        private final String name;
        private final String avatar;

        public Role(String name, String avatar) {
            this.name = name;
            this.avatar = avatar;
        }

        public String getName() { return name; }
        public String getAvatar() { return avatar; }
    }

    /** One sentence: its text, sample sound, expected answer and role, and the learner's recording, best score and scored words. */
    public static class ExerciseEntry {
        private String id;
        private String testId;
        private String text;
        private String soundFile;
        private String answer;
        private Role role;
        private int duration;
        private String recordPath;
        private int score;
        private String[] results;
        private SpannableStringBuilder highlightText;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getTestId() { return testId; }
        public void setTestId(String testId) { this.testId = testId; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getSoundFile() { return soundFile; }
        public void setSoundFile(String soundFile) { this.soundFile = soundFile; }
        public String getAnswer() { return answer; }
        public void setAnswer(String answer) { this.answer = answer; }
        public Role getRole() { return role; }
        public void setRole(Role role) { this.role = role; }
        public int getDuration() { return duration; }
        public void setDuration(int duration) { this.duration = duration; }
        public String getRecordPath() { return recordPath; }
        public void setRecordPath(String recordPath) { this.recordPath = recordPath; }
        public int getScore() { return score; }
        public void setScore(int score) { this.score = score; }
        public String[] getResults() { return results; }
        public void setResults(String[] results) { this.results = results; }
        public SpannableStringBuilder getHighlightText() { return highlightText; }
        public void setHighlightText(SpannableStringBuilder highlightText) { this.highlightText = highlightText; }
    }
}
