/*
 * Prepares per-sentence best-score rows for the current video. It ensures a score table exists. If
 * no BestScoreRecord matches the first caption's test id, it saves one placeholder record for each
 * caption. The key is the user id, book id, module name, video id and sentence text joined
 * together. ScoreSaveTask later looks up the same key to update a row.
 */
package com.galveren.ienglish.speech.activity;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.galveren.ienglish.speech.entity.BestScoreRecord;

class InitScoreRecordsTask implements Runnable {
	final RoleTalkActivity activity;

	InitScoreRecordsTask(RoleTalkActivity roleTalkActivity) {
		this.activity = roleTalkActivity;
	}

	public void run() {
		try {
			// Because of if not exists, this statement has no effect on runs after the first.
			this.activity.dbHelper.execNonQuery("create table if not exists com_galveren_ienglish_db_xutilsDB_score_TalkScore (id integer primary key autoincrement, score integer, recordFile text,testId text,point text,pointCnt text,bookId text)");
			String moduleName = this.activity.lessonEntries.get(this.activity.position).getModuleName();
			String videoId = this.activity.lessonEntries.get(this.activity.position).getVideoId();
			// Create empty score rows the first time this video is opened
			if (((BestScoreRecord) this.activity.dbHelper.findFirst(Selector.from(BestScoreRecord.class).where("testId", "=", this.activity.userId + this.activity.bookId + moduleName + videoId + this.activity.sentenceGroup.getCaptions().get(0).getContent()))) == null) {
				for (int i = 0; i < this.activity.sentenceGroup.getCaptions().size(); i++) {
					BestScoreRecord bestScoreRecord = new BestScoreRecord();
					// groupId is the key without the sentence, shared by every caption of the
					// video. testId appends the sentence text: user u1, book b2, module m3, video
					// v4 and sentence Hello give group u1b2m3v4 and test u1b2m3v4Hello.
					bestScoreRecord.setGroupId(this.activity.userId + this.activity.bookId + moduleName + videoId);
					bestScoreRecord.setTestId(this.activity.userId + this.activity.bookId + moduleName + videoId + this.activity.sentenceGroup.getCaptions().get(i).getContent());
					// A score of -1 with an empty record file marks an unscored sentence, so any
					// real score of 0 or more passes ScoreSaveTask's comparison.
					bestScoreRecord.setScore(-1);
					bestScoreRecord.setSentence(this.activity.sentenceGroup.getCaptions().get(i).getContent());
					bestScoreRecord.setRecordFile("");
					this.activity.dbHelper.saveOrUpdate(bestScoreRecord);
				}
			}
		} catch (DbException e) {
		}
	}
}
