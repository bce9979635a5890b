/*
 * Receives speech-evaluation callbacks for the test screen's current question, chosen by
 * fragment.questionIndex, and records the outcome on SpeechTestFragment. A final accepted result
 * is scored, keeps the question's highest score, uses up one chance, stores the results and
 * highlighted text, and sends message 3 to resultHandler. Rejections and errors stop the recording
 * indicator and show a toast. Nothing here chains to another question; isRecording is cleared on
 * the final result or on an error.
 */
package com.galveren.ienglish.speech.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.ise.result.xml.XmlResultParser;
import com.galveren.flippedjxb.utils.FlippedjxbUtils;
import com.galveren.ienglish.speech.util.SentenceHighlighter;

class TestEvalListener implements EvaluatorListener
{
    final SpeechTestFragment fragment;

    TestEvalListener( SpeechTestFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onVolumeChanged( int volume, byte[] data )
    {

    }

    @Override
    public void onBeginOfSpeech()
    {
        if( fragment.getActivity() != null )
        {
            FlippedjxbUtils.showToast( fragment.getActivity(), "请朗读", 800 );
        }
    }

    @Override
    public void onEndOfSpeech()
    {
        if( fragment.getActivity() != null )
        {
            FlippedjxbUtils.showToast( fragment.getActivity(), "正在评测", 800 );
        }
    }

    @Override
    public void onResult( EvaluatorResult result, boolean isLast )
    {
        if( isLast && fragment.moduleType.equals( "口语评测" ) )
        {
            // isRecording is cleared before parsing, so rejected and empty final results also end
            // the recording state.
            fragment.isRecording = false;
            final String resultString = result.getResultString();

            fragment.lastPath = "" + resultString;

            if( ! TextUtils.isEmpty( fragment.lastPath ) )
            {
                XmlResultParser resultParser = new XmlResultParser();
                fragment.evaluationResult = resultParser.parse( fragment.lastPath );
                if( ! fragment.evaluationResult.is_rejected )
                {
                    fragment.soundHelper.notifySuccess();
                    // The scaling matches the practice screen: a total of 4.5 gives 90, and a
                    // single score in results[1] overrides it below.
                    fragment.pos = ( int ) ( fragment.evaluationResult.total_score * 20 );
                    fragment.results = fragment.buildScoreArrays( fragment.evaluationResult.sentences );

                    String[] phoneResults = fragment.results[ 1 ].split( "," );
                    if( phoneResults.length == 1 )
                    {
                        fragment.pos = ( int ) ( Float.parseFloat( phoneResults[ 0 ] ) * 20 );
                    }

                    // Only a higher score replaces the stored one, so the question keeps its best
                    // attempt across chances.
                    if( fragment.questions.get( fragment.questionIndex ).getScore() < fragment.pos )
                    {
                        fragment.questions.get( fragment.questionIndex ).setScore( fragment.pos );
                    }

                    // A chance is used only by an accepted result. Rejected, empty and errored
                    // attempts leave chancesLeft unchanged.
                    fragment.chancesLeft--;

                    fragment.questions.get( fragment.questionIndex ).setResults( fragment.results );
                    // The highlight is built from this attempt's results, not from the best
                    // attempt's.
                    fragment.questions.get( fragment.questionIndex ).setHighlightText( SentenceHighlighter.highlight( fragment.questions.get( fragment.questionIndex ).getText(), fragment.results ) );

                    fragment.resultHandler.sendEmptyMessage( 3 );
                }
                else
                {
                    fragment.soundHelper.notifyFailure();
                    // A rejected result stops the progress indicator here and sends no message 3,
                    // so the score view is not shown for this attempt.
                    fragment.recordProgress.stopProgress();

                    if( fragment.getActivity() != null )
                    {
                        FlippedjxbUtils.showToast( fragment.getActivity(), "检测到无音量或音量小", 1000 );
                    }
                }
            }
            else
            {
                fragment.soundHelper.notifyFailure();

                // An empty result still sends message 3, which shows the score view with whatever
                // pos currently holds.
                fragment.resultHandler.sendEmptyMessage( 3 );
            }
        }
    }

    @Override
    public void onError( SpeechError speechError )
    {
        fragment.recordProgress.stopProgress();
        fragment.isRecording = false;
        if( fragment.getActivity() != null )
        {
            // Error 11401 gets the low-volume toast, and any other error shows its description.
            // Failure is signalled after the toasts, even when no activity is attached.
            if( speechError.getErrorCode() == 11401 )
            {

                FlippedjxbUtils.showToast( fragment.getActivity(), "检测到无音量或音量小", 1000 );
            }
            else if( fragment.getActivity() != null )
            {
                FlippedjxbUtils.showToast( fragment.getActivity(), "出错了，" + speechError.getErrorDescription(), 1000 );
            }
        }
        fragment.soundHelper.notifyFailure();
    }

    @Override
    public void onEvent( int eventType, int arg1, int arg2, Bundle obj )
    {

    }
}
