/*
 * Drives the activity's playback ticks and rebuilds its caption list. Messages 0, 1 and 2 each
 * form a self-repeating loop. While the video is before its end, the activity is not finished and
 * playMode still equals the code, the handler calls the matching sync method, updates progress and
 * elapsed time, and posts the same code again 100 ms later. Message 3 merges the stored score
 * records into the current captions and hands the result to setupAdapter. MediaPreparedListener
 * starts a loop by sending playMode.
 */
package com.galveren.ienglish.speech.activity;

import android.os.Handler;
import android.os.Message;

import com.galveren.flippedjxb.utils.TimeUtils;
import com.galveren.ienglish.speech.model.CaptionLine;
import com.galveren.ienglish.speech.model.RoleState;
import com.galveren.ienglish.speech.util.SentenceHighlighter;

import java.util.ArrayList;
import java.util.List;

class PlaybackHandler extends Handler {
	final RoleTalkActivity activity;

	PlaybackHandler(RoleTalkActivity roleTalkActivity) {
		this.activity = roleTalkActivity;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		if (message.what == 0) {
			// Changing playMode, finishing, or reaching the duration ends the loop at the next
			// tick because no new message is posted. At 100 ms per tick that is about ten updates
			// a second.
			if (this.activity.videoView.getCurrentPosition() < this.activity.videoView.getDuration() && !this.activity.finished && this.activity.playMode == 0) {
				this.activity.syncEvaluation();
				this.activity.progressBar.setProgress(this.activity.videoView.getCurrentPosition());
				this.activity.rightTimeText.setText(TimeUtils.toTime(this.activity.videoView.getCurrentPosition()));
				this.activity.playHandler.sendEmptyMessageDelayed(0, 100L);
			}
		} else if (message.what == 1) {
			if (this.activity.videoView.getCurrentPosition() < this.activity.videoView.getDuration() && !this.activity.finished && this.activity.playMode == 1) {
				this.activity.syncReplay();
				this.activity.progressBar.setProgress(this.activity.videoView.getCurrentPosition());
				this.activity.rightTimeText.setText(TimeUtils.toTime(this.activity.videoView.getCurrentPosition()));
				this.activity.playHandler.sendEmptyMessageDelayed(1, 100L);
			}
		} else if (message.what == 3) {
			// Rebuild the caption lines from the stored score records
			RoleState roleState = new RoleState();
			roleState.setState(this.activity.sentenceGroup.getState());
			// recordEntities must hold at least as many entries as there are captions, in the same
			// order, since index i reads both lists.
			List<CaptionLine> lines = new ArrayList<>();
			for (int i = 0; i < this.activity.sentenceGroup.getCaptions().size(); i++) {
				CaptionLine captionLine = new CaptionLine();
				captionLine.setGroupId(this.activity.recordEntities.get(i).getGroupId());
				captionLine.setScore(this.activity.recordEntities.get(i).getScore());
				captionLine.setRecordPath(this.activity.recordEntities.get(i).getRecordFile());
				captionLine.setPoint(this.activity.recordEntities.get(i).getPoint());
				captionLine.setPointCnt(this.activity.recordEntities.get(i).getPointCnt());
				captionLine.setPointText(this.activity.recordEntities.get(i).getPointText());
				captionLine.setTestId(this.activity.recordEntities.get(i).getTestId());
				captionLine.setStartMillis(this.activity.sentenceGroup.getCaptions().get(i).getStartMillis());
				captionLine.setEndMillis(this.activity.sentenceGroup.getCaptions().get(i).getEndMillis());
				captionLine.setIndex(this.activity.sentenceGroup.getCaptions().get(i).getIndex());
				captionLine.setSentenceId(this.activity.sentenceGroup.getCaptions().get(i).getSentenceId());
				captionLine.setContent(this.activity.sentenceGroup.getCaptions().get(i).getContent());
				captionLine.setDetails(this.activity.sentenceGroup.getCaptions().get(i).getDetails());
				captionLine.setRole(this.activity.sentenceGroup.getCaptions().get(i).getRole());
				// The point and point-count strings from the stored record feed the highlighter,
				// so a sentence scored earlier shows its marking again after a rebuild.
				captionLine.setHighlightedText(SentenceHighlighter.highlight(this.activity.sentenceGroup.getCaptions().get(i).getContent(), new String[]{captionLine.getPoint(), captionLine.getPointCnt()}));
				lines.add(captionLine);
			}
			roleState.setCaptions(lines);
			// The merged state replaces sentenceGroup before the adapter is set, so later score
			// updates by index write into these new lines.
			this.activity.sentenceGroup = roleState;
			this.activity.setupAdapter(roleState);
		} else if (message.what == 2) {
			if (this.activity.videoView.getCurrentPosition() < this.activity.videoView.getDuration() && !this.activity.finished && this.activity.playMode == 2) {
				this.activity.syncPlayHighlight();
				this.activity.progressBar.setProgress(this.activity.videoView.getCurrentPosition());
				this.activity.rightTimeText.setText(TimeUtils.toTime(this.activity.videoView.getCurrentPosition()));
				this.activity.playHandler.sendEmptyMessageDelayed(2, 100L);
			}
		}
	}
}
