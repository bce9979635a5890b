package com.galveren.flippedjxb.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.galveren.flippedjxb.sdk.util.ScreenMetrics;

/**
 * The self-read screen's main-thread steps: LOADED shows the sentences (or says the lesson can't
 * be read) and reads the settings; SCORES shows the score list; NEXT reads the next sentence in
 * auto mode (pendingIndex), or ends auto mode after the last.
 */
class SRHandler extends Handler {
    static final int LOADED = 1;
    static final int SCORES = 2;
    static final int NEXT = 3;
    private final SRFragment fragment;

    SRHandler(SRFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.getActivity() == null) {
            return;
        }
        if (msg.what == LOADED) {
            fragment.progressDialog.dismiss();
            if (fragment.voiceEntity == null) {
                ScreenMetrics.showToast(fragment.getActivity(), "课文数据读取失败", 1000);
                return;
            }
            fragment.voiceAdapter = fragment.new VoiceAdapter();
            fragment.scoreAdapter = fragment.new ScoreAdapter();
            fragment.listView.setAdapter(fragment.voiceAdapter);
            fragment.scoreListView.setAdapter(fragment.scoreAdapter);
            fragment.onSpeechResult("learnSet");
        } else if (msg.what == SCORES) {
            fragment.scoreAdapter.notifyDataSetChanged();
            fragment.contentLayout.setVisibility(View.GONE);
            fragment.scoreLayout.setVisibility(View.VISIBLE);
        } else if (msg.what == NEXT && fragment.autoPlaying) {
            if (fragment.pendingIndex >= fragment.voiceEntity.getItemList().size()) {
                fragment.stopPlayback();
                return;
            }
            fragment.selectedIndex = fragment.pendingIndex;
            fragment.voiceAdapter.notifyDataSetChanged();
            fragment.evaluateItem(fragment.pendingIndex);
        }
    }
}
