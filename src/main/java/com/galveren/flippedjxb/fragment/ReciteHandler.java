package com.galveren.flippedjxb.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.galveren.flippedjxb.sdk.util.ScreenMetrics;

/**
 * The recitation screen's main-thread steps: LOADED shows the sentences (or says the lesson can't
 * be read) and reads the settings; SCORES shows the score list in place of the sentences.
 */
class ReciteHandler extends Handler {
    static final int LOADED = 1;
    static final int SCORES = 2;
    private final ReciteFragment fragment;

    ReciteHandler(ReciteFragment fragment) {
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
            fragment.reciteAdapter = fragment.new ReciteAdapter();
            fragment.scoreAdapter = fragment.new ScoreAdapter();
            fragment.reciteListView.setAdapter(fragment.reciteAdapter);
            fragment.scoreListView.setAdapter(fragment.scoreAdapter);
            fragment.onSpeechResult("learnSet");
        } else if (msg.what == SCORES) {
            fragment.scoreAdapter.notifyDataSetChanged();
            fragment.reciteLayout.setVisibility(View.GONE);
            fragment.scoreLayout.setVisibility(View.VISIBLE);
        }
    }
}
