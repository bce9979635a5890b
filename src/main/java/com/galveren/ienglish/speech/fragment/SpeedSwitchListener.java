/*
 * Maps a three-position switch on the speech settings screen to a playback speed on the fragment's
 * shared settings object. It then forwards the updated settings to the main fragment through
 * onRecordEvent, so the main fragment receives each change as it is made.
 */
package com.galveren.ienglish.speech.fragment;

class SpeedSwitchListener implements com.galveren.ienglish.speech.view.SwitchView.SwitchListener
{
    final SpeechSetFragment fragment;

    SpeedSwitchListener( SpeechSetFragment setFragment )
    {
        fragment = setFragment;
    }

    @Override
    public void onSwitch( int whichOne )
    {
        // Positions 0, 1 and 2 select speed 0.5, 1.0 and 1.5. Any other index changes nothing and
        // sends no event.
        switch( whichOne )
        {
            case 0:
            {
                fragment.settings.setSpeed( 0.5F );
                fragment.mainFragment.onRecordEvent( fragment.settings );
                break;
            }
            case 1:
            {
                fragment.settings.setSpeed( 1.0F );
                fragment.mainFragment.onRecordEvent( fragment.settings );
                break;
            }
            case 2:
            {
                fragment.settings.setSpeed( 1.5F );
                fragment.mainFragment.onRecordEvent( fragment.settings );
                break;
            }
        }
    }
}
