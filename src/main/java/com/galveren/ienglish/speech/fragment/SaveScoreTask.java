/*
 * Background step after an accepted practice evaluation. It loads the stored record for the user
 * and entry. Only when the new score is higher does it copy the recording to a cache file and
 * update the score, path, per-word scores and words. It then attaches the highlighted text, resets
 * the low-volume counter and sends message 3 to the fragment's handler.
 */
package com.galveren.ienglish.speech.fragment;

import android.text.SpannableStringBuilder;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;
import com.galveren.flippedjxb.utils.FileUtil;
import com.galveren.ienglish.speech.db.SpeechRecord;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

class SaveScoreTask implements Runnable
{
    final PracticeEvalListener listener;
    final SpannableStringBuilder builder;

    SaveScoreTask( PracticeEvalListener listener, SpannableStringBuilder builder )
    {
        this.listener = listener;
        this.builder = builder;
    }

    @Override
    public void run()
    {
        try
        {
            SpeechRecord flipped = listener.fragment.database.findFirst(Selector.from( SpeechRecord.class ).where( "testId", "=", listener.fragment.userId + listener.fragment.testData.getItems().get( listener.position ).getId() ) );

            // An equal or lower score leaves the stored record and its recording untouched, so the
            // database keeps the best attempt.
            if( listener.fragment.pos > flipped.getScore() )
            {
                String dir = listener.fragment.cacheDir + SDKClient.getService( SdkService.class ).d16( listener.fragment.moduleName ) + "/msc/";
                // The best attempt's audio goes to its own file ending in copy.pcm, separate from
                // the entry's current recording path.
                String path = dir + listener.fragment.testData.getItems().get( listener.fragment.entryIndex ).getId() + "copy.pcm";
                FileUtil.copyFile( listener.fragment.testData.getItems().get( listener.position ).getRecordPath(), path );

                flipped.setScore( listener.fragment.pos );
                flipped.setRecordPath( path );
                flipped.setScores( listener.fragment.results[ 1 ] );
                flipped.setWords( listener.fragment.results[ 0 ] );
                listener.fragment.database.saveOrUpdate( flipped );
            }
            // This runs whether or not the score improved, but it is skipped if a database call
            // throws DbException.
            listener.fragment.testData.getItems().get( listener.position ).setHighlightText( builder );

        }
        catch( DbException e1 )
        {
        }
        // These steps also run after a caught DbException, so the counter returns to zero and
        // message 3 is still sent.
        listener.fragment.loopCount = 0;
        listener.fragment.messageHandler.sendEmptyMessage( 3 );

    }
}
