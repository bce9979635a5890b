/*
 * PracticeEvalListener posts this Runnable with a delay so that auto-play can continue on the next
 * entry. It rebuilds the path of that entry's reference sound file and hands it to the fragment's
 * playAudio.
 */
package com.galveren.ienglish.speech.fragment;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;

import java.io.File;

/**
 * Delayed auto-play step that plays the reference sound for `entryIndex`.
 */
class PlayRecordTask implements Runnable
{
    final PracticeEvalListener listener;

    PlayRecordTask( PracticeEvalListener listener )
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        // The guard is checked when the task runs, not when it is posted. If auto-play mode was
        // switched off during the delay, or a playback is already running, the step does nothing.
        if( ! listener.fragment.autoPlaying && listener.fragment.autoPlayMode )
        {
            // The path is the book directory, then a module directory name transformed by
            // SdkService, then a transformed relative path under
            // data/<module>/voice/<voice>/sound/ ending in the entry's sound file name. entryIndex
            // is read at run time, after onError has advanced it.
            String path = listener.fragment.bookDir + SDKClient.getService( SdkService.class ).d16( listener.fragment.moduleName ) + File.separator + SDKClient.getService( SdkService.class ).d32( "data/" + listener.fragment.moduleName + "/voice/" + listener.fragment.voiceName + "/sound/" + listener.fragment.testData.getItems().get( listener.fragment.entryIndex ).getSoundFile() );
            listener.fragment.playAudio( path, listener.fragment.entryIndex );
        }
    }
}
