/*
 * Base for question screens. The static starter packs seven values into an intent under the EXTRA_
 * keys. onCreate reads six of them back into protected fields; the lesson type is not read here.
 * It then shows a short toast if the music stream volume is zero.
 */
package com.sybelio.ai.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.Toast;

import com.sybelio.jzt.MyBaseFragmentActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.view.ToastUtils;

/**
 * ACTIVITY 基本参数读取，启动
 */
public abstract class BaseQuestionsActivity extends MyBaseFragmentActivity {


    protected static final String EXTRA_ID = "id";
    protected static final String EXTRA_ROLE_NAME = "role_name";
    protected static final String EXTRA_FROM = "from";
    protected static final String EXTRA_UNIT_ID = "unit_id";
    protected static final String EXTRA_BOOK_ID = "book_id";
    protected static final String EXTRA_LESSON_TYPE = "lesson_type";
    protected static final String EXTRA_IS_FINISH = "is_finish";
    protected String id;
    protected String unitId;
    protected String bookId;
    protected String roleName;
    protected String from;
    protected boolean isFinish;


    private boolean volumeTipShown;

    /**
     * The activity argument chooses which subclass is launched with these extras.
     */
    public static void startActivity(Context context, String id, String lessonType, String unitId,
                                     String bookId, String from, String roleName, boolean isFinish, Class activity) {
        Intent intent = new Intent(context, activity);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_UNIT_ID, unitId);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        intent.putExtra(EXTRA_LESSON_TYPE, lessonType);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_ROLE_NAME, roleName);
        intent.putExtra(EXTRA_IS_FINISH, isFinish);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate. Fields are therefore filled before subclass code that
        // follows its own super.onCreate, such as AiOralTestActivity logging unitId and id.
        readIntentExtras();
        showVolumeTipIfMuted();
    }


    /**
     * Absent extras leave the string fields null and isFinish false.
     */
    protected void readIntentExtras() {

        id = getIntent().getStringExtra(EXTRA_ID);
        unitId = getIntent().getStringExtra(EXTRA_UNIT_ID);
        bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
        roleName = getIntent().getStringExtra(EXTRA_ROLE_NAME);
        from = getIntent().getStringExtra(EXTRA_FROM);
        isFinish = getIntent().getBooleanExtra(EXTRA_IS_FINISH, false);
    }

    private void showVolumeTipIfMuted() {
        // The flag lives on the instance and is set only when the toast is shown. A recreated
        // activity checks the volume again.
        if (volumeTipShown) {
            return;
        }
        try {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Only a volume of exactly zero shows the tip.
            if (currentVolume == 0) {
                ToastUtils.makeCustomToast(getString(R.string.voice_tips), Toast.LENGTH_SHORT, true).show();
                volumeTipShown = true;
            }
        } catch (Exception e) {
            // Any failure while reading the volume is printed and ignored, so onCreate continues.
            e.printStackTrace();
        }
    }

}
