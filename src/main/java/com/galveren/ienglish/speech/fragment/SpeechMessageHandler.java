/*
 * Turns result codes from background work into UI changes on the fragment. Code 1 finishes
 * loading, 2 opens the best-score screen, 4 and 5 hand off to activityCallback for module loading
 * or a download dialog, and 3 steps auto-play forward or stops it. Unknown codes are ignored.
 */
package com.galveren.ienglish.speech.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.galveren.ienglish.speech.activity.SpeechActivity;
import com.galveren.ienglish.speech.activity.SpeechBestScoreActivity;

class SpeechMessageHandler extends Handler {
        final GDFragment fragment;

  SpeechMessageHandler(final GDFragment fragment){
            this.fragment = fragment;
        }
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The title is the voice name up to its first hyphen, so "Amy-US" shows "Amy".
                    // A name with no hyphen, or one starting with "-", is shown whole.
                    int index = fragment.voiceName.indexOf("-");
                    if(index>0){
                        fragment.titleText.setText(fragment.voiceName.substring(0, index));
                    }else{
                        fragment.titleText.setText(fragment.voiceName);
                    }
                    if(!SpeechActivity.mute){
                        fragment.activityCallback.checkAndLoadModule(false);
                    }
                    fragment.adapter.notifyDataSetChanged();
                    if(fragment.loadingDialog!=null&&fragment.loadingDialog.isShowing()){
                        fragment.loadingDialog.dismiss();
                    }

                    break;
                case 2:
                    Intent intent = new Intent(fragment.getActivity(), SpeechBestScoreActivity.class);
                    intent.putExtra("speechBestScore", fragment.itemList);
                    intent.putExtra("speechConfig", fragment.speechConfig);
                    fragment.startActivity(intent);
                    break;
                case 4:
                    if(fragment.loadingDialog!=null&&fragment.loadingDialog.isShowing()){
                        fragment.loadingDialog.dismiss();
                    }
                    // Compared with case 1, mute chooses between the download dialog (false) and a
                    // module check with true.
                    if(SpeechActivity.mute){
                        fragment.activityCallback.showNeedDownloadDialog(false);
                    }else{
                        fragment.activityCallback.checkAndLoadModule(true);
                    }
                    break;
                case 5:
                    if(fragment.loadingDialog!=null&&fragment.loadingDialog.isShowing()){
                        fragment.loadingDialog.dismiss();
                    }
                    fragment.activityCallback.showNeedDownloadDialog(true);
                    break;
                case 3:
                    fragment.adapter.notifyDataSetChanged();
                    // Each result moves entryIndex forward by one. With three items and entryIndex
                    // 2, it becomes 3, is clamped back to 2 and auto-play stops, so entryIndex
                    // never ends past the last item.
                    if(fragment.autoPlayMode && fragment.loopCount<2){
                        fragment.entryIndex = fragment.entryIndex+1;
                        if(fragment.entryIndex<fragment.testData.getItems().size()){
                            // The delay comes from the config pitch in seconds, so 0.5 gives 500
                            // ms. ReplayRunnable rechecks the flags because they can change during
                            // the wait.
                            long delay = (long) (fragment.speechConfig.getPitch() * 1000);
                            new Handler().postDelayed(new ReplayRunnable(this), delay);
                        }else{
                            fragment.entryIndex =fragment.testData.getItems().size()-1;
                            fragment.stopAutoPlay();
                        }
                    }else{
                        // loopCount is reset only here; this branch also runs whenever auto-play
                        // mode is off.
                        fragment.loopCount =0;
                       fragment.stopAutoPlay();
                    }
                    break;
            }
        }
    }
