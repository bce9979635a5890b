package com.sybelio.jzt.activity.record;

import android.app.Activity;

/**
 * The voice panel a page opens (showVoicePanel, native_recorder) with the extras audio_size_max,
 * audio_size_min, record_id and audio_activity. Written as the smallest class the page's call
 * needs: the recorder itself (recording, uploading and posting a TakeImageEvent) is not in the
 * first commit.
 */
public class HomeworkRecordingActivity extends Activity {
}
