/*
 * A one-shot job where loadVoiceData decides the result code and only code 1 triggers database
 * work. Every path ends in exactly one sendEmptyMessage, so SpeechMessageHandler receives that
 * code as msg.what.
 */
package com.galveren.ienglish.speech.fragment;

import com.lidroid.xutils.db.sqlite.Selector;
import com.galveren.ienglish.speech.db.SpeechRecord;

/**
 * Loads voice data, seeds one zero-score record per item the first time, then sends the result
 * code to messageHandler.
 */
class LoadRecordsRunnable implements Runnable {
    final GDFragment fragment;

    LoadRecordsRunnable(GDFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int result = fragment.loadVoiceData();
        if (result == 1) {
            try {
                fragment.database.createTableIfNotExist(SpeechRecord.class);
                // The first item's record stands for the whole set. Keys are userId joined to
                // testId, so user "u1" and testId "7" give "u17". If that record is found, nothing
                // is seeded, so items added later get no row. An empty item list makes get(0)
                // throw; the catch swallows it and the result is still sent.
                SpeechRecord record = fragment.database.findFirst(Selector.from(SpeechRecord.class).where("testId", "=",fragment.userId+fragment.testData.getItems().get(0).getTestId()));
                if(record==null){
                    for (int i = 0; i < fragment.testData.getItems().size(); i++) {
                        SpeechRecord speechRecord = new SpeechRecord();
                        // groupId joins user, book and voice name; score 0 and an empty recordPath
                        // are the seeded defaults.
                        speechRecord.setGroupId(fragment.userId+fragment.bookId+fragment.voiceName);
                        speechRecord.setText(fragment.testData.getItems().get(i).getText());
                        speechRecord.setScore(0);
                        speechRecord.setTestId(fragment.userId + fragment.testData.getItems().get(i).getTestId());
                        speechRecord.setRecordPath("");
                        fragment.database.saveOrUpdate(speechRecord);
                    }
                }
            } catch (Exception e) {
            }
            // Reached even when the database step throws, so messageHandler always gets the result.
            fragment.messageHandler.sendEmptyMessage(result);
            return;
        }
        // Results other than 1 skip the database entirely.
        fragment.messageHandler.sendEmptyMessage(result);
    }
}
