/*
 * Plays a bundled guide video and opens GuideActivity when the next button is tapped or the player
 * reports either of two event types. On API levels below 16 it shows a toast and closes instead.
 * Playback pauses and resumes with the activity's pause and resume callbacks, and the players are
 * released on destroy.
 */
package com.sybelio.jzt.activity.welcome

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import com.sybelio.exoplayer.JCUserActionStandard
import com.sybelio.exoplayer.JCVideoPlayer
import com.sybelio.jzt.MyBaseFragmentActivity
import com.sybelio.jzt.R
import com.sybelio.jzt.activity.GuideActivity
import com.sybelio.jzt.video.JztVideoPlayerView
import com.sybelio.jzt.view.ToastUtils

class VideoGuideActivity : MyBaseFragmentActivity() {
    /**
     * These lazy lookups run on first access, which must come after setContentView in onCreate.
     */
    private val videoplayer by lazy { findViewById<JztVideoPlayerView>(R.id.videoplayer) }
    private val parent_main_next_btn by lazy { findViewById<View>(R.id.parent_main_next_btn) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_guide)
        if (Build.VERSION.SDK_INT < 16) {
            ToastUtils.makeCustomToast(resources.getText(R.string.parent_player_status_error_no_info).toString()).show()
            finish()
        } else {
            val uri = Uri.parse("file:///android_asset/test.mp4").toString()
            videoplayer.setUp(uri, 2, "")
            videoplayer.setToolBarMode(1)
            videoplayer.setUserActionListener(MyUserActionStandard())
            videoplayer.startVideo()
            parent_main_next_btn.setOnClickListener(object :View.OnClickListener{
                override fun onClick(view: View?) {
                    goNext()
                }
            })
        }
    }
    private inner class MyUserActionStandard : JCUserActionStandard{
        override fun onEvent(type: Int, url: String, screen: Int, vararg objects: Any) {
            // Both event types lead to the same goNext call; any other event is ignored.
            if (type == 105|| type == 6){
                goNext()
            }
        }

    }
    private fun goNext(){
        val intent = Intent(this, GuideActivity::class.java)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // Skipped while finishing, so a closing screen does not restart playback.
        if (!isFinishing) {
            videoplayer?.resumePlay()
        }
    }

    override fun onPause() {
        super.onPause()
        if (!isFinishing) {
            videoplayer?.pausePlay()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (videoplayer != null) {
            // Releases the player library's shared video state as well as this view.
            JCVideoPlayer.releaseAllVideos()
            videoplayer?.release()
        }
    }
}
