/*
 * Receives speech-evaluation callbacks for one practice list entry and drives the GDFragment's
 * record-and-score cycle. A final accepted result is parsed from XML, scored, highlighted and
 * handed to a background SaveScoreTask. Rejected or empty results and errors notify the speech
 * engine of failure. Low-volume errors count in fragment.loopCount, which decides whether
 * auto-play moves to the next entry through a delayed PlayRecordTask or stops. State is shared by
 * writing directly into fragment fields (pos, results, evaluationResult, entryIndex, loopCount),
 * which SaveScoreTask and PlayRecordTask later read.
 */
package com.galveren.ienglish.speech.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.ise.result.xml.XmlResultParser;
import com.galveren.flippedjxb.utils.FlippedjxbUtils;
import com.galveren.ienglish.speech.R;
import com.galveren.ienglish.speech.util.PromptUtil;
import com.galveren.ienglish.speech.util.SentenceHighlighter;
import com.galveren.flippedjxb.view.CircleProgress;

import java.util.Arrays;

class PracticeEvalListener implements EvaluatorListener
{
    /**
     * position is the list index this evaluation was started for and stays fixed, while
     * fragment.entryIndex can move on during auto-play.
     */
    final GDFragment fragment; final int position;

    @Override
    public void onVolumeChanged( int volume, byte[] data )
    {

    }

    @Override
    public void onBeginOfSpeech()
    {
        if( fragment.getActivity() != null )
        {
            PromptUtil.show( fragment.getActivity(), "请朗读" );
        }
    }

    PracticeEvalListener( GDFragment gdFragment, int i )
    {
        this.fragment = gdFragment;
        position = i;
    }

    @Override
    public void onEndOfSpeech()
    {
        if( fragment.getActivity() != null )
        {
            FlippedjxbUtils.showToast( fragment.getActivity(), "正在评测", 800 );
            // Clearing autoPlaying here lets a later PlayRecordTask pass its guard and start the
            // next reference sound.
            fragment.autoPlaying = false;
            try
            {
                // getChildAt takes an index among the visible rows, so the first visible position
                // is subtracted. For example, entryIndex 7 with first visible position 5 is child
                // 2. If the row is off screen the lookup fails, the exception is swallowed, and no
                // indicator is reset.
                View view = fragment.listView.getChildAt( fragment.entryIndex - fragment.listView.getFirstVisiblePosition() );
                CircleProgress playProgress = ( CircleProgress ) view.findViewById( R.id.adapter_record_volum );
                playProgress.setBackgroundResource( R.drawable.ienglish_sound_off );
                playProgress.stopProgress();
            }
            catch( Exception e )
            {
            }
        }
    }

    @Override
    public void onResult( EvaluatorResult result, boolean isLast )
    {
        // Only the final chunk is handled, and only for the spoken-evaluation module type. Partial
        // results and other module types are ignored.
        if( isLast && fragment.moduleType.equals( "口语评测" ) )
        {
            final String resultString = result.getResultString();

            SpannableStringBuilder builder = null;

            fragment.lastPath = "" + resultString;

            if( ! TextUtils.isEmpty( fragment.lastPath ) )
            {
                XmlResultParser resultParser = new XmlResultParser();
                fragment.evaluationResult = resultParser.parse( fragment.lastPath );
                if( ! fragment.evaluationResult.is_rejected )
                {
                    fragment.speechEngine.notifySuccess();
                    // The parser's total score is scaled by 20 and truncated to an int. For
                    // example, 4.5 becomes 90.
                    fragment.pos = ( int ) ( fragment.evaluationResult.total_score * 20 );
                    // results[0] holds the words and results[1] the comma-separated scores,
                    // matching how SaveScoreTask stores them.
                    fragment.results = fragment.buildScoreArrays( fragment.evaluationResult.sentences );

                    String[] phoneResults = fragment.results[ 1 ].split( "," );
                    // When results[1] holds exactly one score, that score replaces the total, with
                    // the same scaling: "3.5" gives 70.
                    if( phoneResults.length == 1 )
                    {
                        fragment.pos = ( int ) ( Float.parseFloat( phoneResults[ 0 ] ) * 20 );
                    }

                    fragment.testData.getItems().get( position ).setScore( fragment.pos );
                    System.out.println( fragment.testData.getItems().get( position ).getText() + "/" + Arrays
                            .toString( fragment.results ) );
                    // The highlight is built on the callback thread and passed to SaveScoreTask,
                    // which attaches it to the entry after the database work.
                    builder = SentenceHighlighter.highlight( fragment.testData.getItems().get( position ).getText(), fragment.results );

                    SaveScoreTask saveScoreTask = new SaveScoreTask( this, builder );
                    // The database lookup and file copy run on a new thread, kept in
                    // fragment.playThread, rather than on the callback thread.
                    fragment.playThread = new Thread( saveScoreTask );
                    fragment.playThread.start();
                }
                else
                {

                    fragment.speechEngine.notifyFailure();
                    if( fragment.getActivity() != null )
                    {
                        //连续两次  检测到无音量或音量小 就不再检测
                        fragment.loopCount++;
                        FlippedjxbUtils.showToast( fragment.getActivity(), "检测到无音量或音量小", 1000 );
                    }
                    // Message 3 is sent on rejection as well as after a save, so the fragment's
                    // handler runs the same follow-up however the evaluation ends.
                    fragment.messageHandler.sendEmptyMessage( 3 );
                }
            }
            else
            {
                fragment.speechEngine.notifyFailure();
                fragment.messageHandler.sendEmptyMessage( 3 );
            }

        }
    }

    @Override
    public void onError( SpeechError speechError )
    {
        fragment.speechEngine.notifyFailure();
        // Only error 11401 takes the low-volume path that may continue auto-play. Every other
        // error resets the counter and stops auto-play.
        if( speechError.getErrorCode() == 11401 )
        {
            try
            {
                fragment.loopCount++;
                FlippedjxbUtils.showToast( fragment.getActivity(), "检测到无音量或音量小", 1000 );
                fragment.adapter.notifyDataSetChanged();
                // The first low-volume error makes loopCount 1 and moves on. A second one, with no
                // successful save in between, makes it 2 and stops, because SaveScoreTask is what
                // resets the counter.
                if( fragment.autoPlayMode && fragment.loopCount < 2 )
                {
                    fragment.entryIndex++;
                    if( fragment.entryIndex < fragment.testData.getItems().size() )
                    {
                        // The delay in milliseconds is the configured pitch times 1000. For
                        // example, pitch 1.5 waits 1500 ms before the next entry's sound plays.
                        float f = fragment.speechConfig.getPitch() * 1000;
                        final long time = ( long ) ( f );
                        // The Handler is created on the thread delivering onError and posts
                        // PlayRecordTask to that thread's looper.
                        Handler handler = new Handler();
                        handler.postDelayed( new PlayRecordTask( this ), time );
                    }
                    else
                    {
                        // Past the last entry, the index is set back to the final item before
                        // auto-play stops, so it stays a valid list index.
                        fragment.entryIndex = fragment.testData.getItems().size() - 1;
                        fragment.stopAutoPlay();
                    }
                }
                else
                {
                    // Resetting here means the next auto-play run starts counting low-volume
                    // errors from zero.
                    fragment.loopCount = 0;
                    fragment.stopAutoPlay();
                }
            }
            catch( Exception e )
            {
            }
        }
        else
        {
            fragment.loopCount = 0;
            fragment.stopAutoPlay();
            if( fragment.getActivity() != null )
            {
                FlippedjxbUtils.showToast( fragment.getActivity(), "出错了，" + speechError.getErrorDescription(), 1000 );
            }
        }
    }

    @Override
    public void onEvent( int eventType, int arg1, int arg2, Bundle obj )
    {

    }
}
