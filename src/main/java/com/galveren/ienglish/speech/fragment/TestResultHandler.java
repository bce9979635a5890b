/*
 * Handles messages for SpeechTestFragment on the thread it was created on and updates the test
 * screen. Message 1 sets up the current question and auto-starts recording for every question
 * after the first. Message 3 shows an attempt's outcome. Messages 4 and 5 close the loading dialog
 * and route, through activityCallback, to module loading or the download prompt. Other message
 * codes are ignored.
 */
package com.galveren.ienglish.speech.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.galveren.ienglish.speech.R;
import com.galveren.ienglish.speech.activity.SpeechActivity;

class TestResultHandler extends Handler
{
    final SpeechTestFragment fragment;

    TestResultHandler( SpeechTestFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage( Message msg )
    {
        switch( msg.what )
        {
            case 1:
            {
                // Each question starts with three chances and a displayed score of 0. The next
                // button stays disabled until a result arrives.
                fragment.chancesLeft = 3;
                fragment.pos = 0;
                fragment.nextButton.setEnabled( false );
                fragment.nextButton.setBackgroundResource( R.drawable.ienglish_fragment_speech_test_grey );

                // The title is the voice name up to its first hyphen, so "Unit1-A" shows "Unit1".
                // A name with no hyphen, or one whose hyphen is at index 0, is shown whole.
                int index = fragment.voiceName.indexOf( "-" );
                if( index > 0 )
                {
                    fragment.titleText.setText( fragment.voiceName.substring( 0, index ) );
                }
                else
                {
                    fragment.titleText.setText( fragment.voiceName );
                }

                // questionIndex is zero-based, so one is added first; + associates left to right,
                // so the addition runs before string concatenation. Index 0 of 5 questions reads
                // "1/5".
                fragment.localText.setText( fragment.questionIndex + 1 + "/" + fragment.questions.size() );
                fragment.contentText.setText( fragment.questions.get( fragment.questionIndex ).getText() );

                fragment.recordLayout.setVisibility( View.VISIBLE );
                fragment.scoreDisLayout.setVisibility( View.GONE );

                if( ! SpeechActivity.mute )
                {
                    fragment.activityCallback.checkAndLoadModule( false );
                }

                if( fragment.loadingDialog != null && fragment.loadingDialog.isShowing() )
                {
                    fragment.loadingDialog.dismiss();
                }


                // The first question waits for the user to start recording, while later questions
                // start recording automatically once shown.
                if( fragment.questionIndex != 0 )
                {
                    fragment.onRecordToggle();
                }

                break;
            }

            case 3:
            {

                // Highlighting appears only when word display is enabled and an attempt has
                // produced highlight text. Otherwise the plain question text is shown.
                if( fragment.speechConfig.isWordEnabled() )
                {
                    if( fragment.questions.get( fragment.questionIndex ).getHighlightText() == null )
                    {
                        fragment.contentText.setText( fragment.questions.get( fragment.questionIndex ).getText() );
                    }
                    else
                    {
                        fragment.contentText.setText( fragment.questions.get( fragment.questionIndex ).getHighlightText(), TextView.BufferType.SPANNABLE );
                    }
                }
                else
                {
                    fragment.contentText.setText( fragment.questions.get( fragment.questionIndex ).getText() );
                }

                fragment.recordProgress.stopProgress();
                fragment.nextButton.setEnabled( true );
                fragment.nextButton.setBackgroundResource( R.drawable.ienglish_fragment_speech_test_blue );
                // scoreText shows the latest attempt's score, while scoreDisText shows the
                // remaining chances and the question's best score, so the two can differ.
                fragment.scoreText.setText( "" + fragment.pos );

                fragment.scoreDisText.setText( "您还有" + fragment.chancesLeft + "次机会，目前最高分为" + fragment.questions.get( fragment.questionIndex ).getScore() );

                // Both branches switch to the score layout. Only the last question also relabels
                // the next button as the finish label.
                if( fragment.questionIndex == fragment.questions.size() - 1 )
                {

                    fragment.recordLayout.setVisibility( View.GONE );
                    fragment.scoreDisLayout.setVisibility( View.VISIBLE );
                    fragment.nextButton.setText( "完 成" );
                }
                else
                {
                    fragment.recordLayout.setVisibility( View.GONE );
                    fragment.scoreDisLayout.setVisibility( View.VISIBLE );
                }

                break;
            }

            case 4:
            {
                if( fragment.loadingDialog != null && fragment.loadingDialog.isShowing() )
                {
                    fragment.loadingDialog.dismiss();
                }
                // With mute on, the download dialog is shown with false. Otherwise the module is
                // checked and loaded with true, whereas message 5 always shows the dialog with
                // true.
                if( SpeechActivity.mute )
                {
                    fragment.activityCallback.showNeedDownloadDialog( false );
                }
                else
                {
                    fragment.activityCallback.checkAndLoadModule( true );
                }
                break;
            }

            case 5:
            {
                if( fragment.loadingDialog != null && fragment.loadingDialog.isShowing() )
                {
                    fragment.loadingDialog.dismiss();
                }

                fragment.activityCallback.showNeedDownloadDialog( true );
                break;
            }
        }
    }
}
