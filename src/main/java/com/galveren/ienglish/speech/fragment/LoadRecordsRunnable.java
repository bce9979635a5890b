package com.galveren.ienglish.speech.fragment;

import com.c.a.c.c.f_2;
import com.galveren.ienglish.speech.db.SpeechRecord;
import com.galveren.ienglish.speech.model.Exercise;

/**
 * Loads voice data, seeds one zero-score record per item the first time, then sends the result
 * code to handler2.
 */
class LoadRecordsRunnable implements Runnable {
    final GDFragment fragment;

    LoadRecordsRunnable(GDFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int result = fragment.loadVoiceData();
        // Only result 1 seeds records. Any other code is forwarded unchanged.
        if (result == 1) {
            try {
                fragment.database.e(SpeechRecord.class);
                // If a record exists for the first item's key (userId + testId), all items are
                // taken as already seeded.
                SpeechRecord record = (SpeechRecord) fragment.database.a(f_2.a(SpeechRecord.class).a("testId", "=",fragment.userId+((Exercise.ExerciseItem) fragment.testData.getItems().get(0)).getTestId()));
                if(record==null){
                    for (int i = 0; i < fragment.testData.getItems().size(); i++) {
                        SpeechRecord speechRecord = new SpeechRecord();
                        speechRecord.setGroupId(fragment.userId+fragment.bookId+fragment.voiceName);
                        speechRecord.setText(((Exercise.ExerciseItem) fragment.testData.getItems().get(i)).getText());
                        speechRecord.setScore(0);
                        speechRecord.setTestId(fragment.userId + ((Exercise.ExerciseItem) fragment.testData.getItems().get(i)).getTestId());
                        // New records start at score 0 with an empty recording path and share one
                        // groupId per user, book and voice.
                        speechRecord.setRecordPath("");
                        fragment.database.a(speechRecord);
                    }
                }
            } catch (Exception e) {
            }
            // Reached even when the database step throws, so handler2 always gets the result.
            fragment.handler2.sendEmptyMessage(result);
            return;
        }
        fragment.handler2.sendEmptyMessage(result);
    }
}
