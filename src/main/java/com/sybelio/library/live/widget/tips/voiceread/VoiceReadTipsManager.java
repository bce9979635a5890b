/*
 * Hosts a voice-reading recording panel and a score result panel in the container held by the base
 * observer, keeping at most one of each. Showing either panel adds it to the container and turns
 * touch interception on. Stopping, confirming, cancelling or closing removes and releases the
 * panel and turns interception off. This manager is the recording view's close listener and the
 * score view's listener, so their buttons call back here, and unregister also tears down the
 * recording view.
 */
package com.sybelio.library.live.widget.tips.voiceread;

import android.view.ViewGroup;

import com.sybelio.event.EventBus.Event;
import com.sybelio.library.live.socket.kodec.VoiceReadReport;
import com.sybelio.library.live.socket.kodec.VoiceReadStop;
import com.sybelio.library.live.widget.tips.BaseTipsObserver;
import com.sybelio.library.live.widget.tips.TipsListener;

public class VoiceReadTipsManager extends BaseTipsObserver implements TipsListener,
		ReadScoreRewardView.ReadScoreListener {
	private VoiceRecordView recordView;
	private ReadScoreRewardView scoreView;

	public VoiceReadTipsManager(ViewGroup container) {
		super(container);
	}

	@Override
	public void unregister() {
		super.unregister();
		onTipsEvent();
	}

	public void showRecordView(Event event) {
		// Replaces any earlier recording panel so that a new question never stacks a second one.
		if (recordView != null) {
			container.removeView(recordView);
			recordView = null;
		}
		recordView = new VoiceRecordView(activity);
		recordView.showQuestion(event);
		recordView.setCloseListener(this);
		container.addView(recordView);
		recordView.applyLayout();
		setTouchIntercept(true);
	}

	public void stopRecording(VoiceReadStop voiceReadStop) {
		if (recordView != null) {
			recordView.onVoiceStop(voiceReadStop);
			// Clears every child of the container, not just the recording panel.
			container.removeAllViews();
			recordView.release();
			recordView = null;
		}
		setTouchIntercept(false);
	}

	public void showReportView(VoiceReadReport voiceReadReport) {
		if (scoreView != null) {
			scoreView.release();
			container.removeView(scoreView);
			scoreView = null;
		}
		scoreView = new ReadScoreRewardView(activity);
		scoreView.setListener(this);
		scoreView.showReport(voiceReadReport);
		container.addView(scoreView);
		scoreView.applyLayout();
		setTouchIntercept(true);
	}

	@Override
	public void onConfirm() {
		if (scoreView != null) {
			scoreView.release();
			container.removeView(scoreView);
			scoreView = null;
		}
		setTouchIntercept(false);
	}

	@Override
	public void onCancel() {
		if (scoreView != null) {
			scoreView.release();
			container.removeView(scoreView);
			scoreView = null;
		}
		setTouchIntercept(false);
	}

	@Override
	public void onTipsEvent() {
		if (recordView != null) {
			recordView.release();
			container.removeView(recordView);
			recordView = null;
		}
		setTouchIntercept(false);
	}
}
