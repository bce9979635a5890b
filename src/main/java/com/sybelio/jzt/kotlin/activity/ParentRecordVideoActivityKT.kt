package com.sybelio.jzt.kotlin.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import java.io.File

/**
 * The video recorder a page opens (takeVideo RECORD): the device's camera records at most
 * int_video_total_time seconds; the video is copied into the app's cache and its path answered
 * as record_video_path. Leaving the camera answers cancelled; a video that can't be read answers
 * without a path.
 */
class ParentRecordVideoActivityKT : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            return
        }
        val capture = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        val limit = intent.getIntExtra("int_video_total_time", 0)
        if (limit > 0) {
            capture.putExtra(MediaStore.EXTRA_DURATION_LIMIT, limit)
        }
        try {
            startActivityForResult(capture, REQUEST_CAPTURE)
        } catch (e: Exception) {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val video = data?.data
        if (requestCode != REQUEST_CAPTURE || resultCode != RESULT_OK || video == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        try {
            val copy = File(cacheDir, "record_video_" + System.currentTimeMillis() + ".mp4")
            contentResolver.openInputStream(video)!!.use { input -> copy.outputStream().use { input.copyTo(it) } }
            setResult(RESULT_OK, Intent().putExtra("record_video_path", copy.absolutePath))
        } catch (e: Exception) {
            setResult(RESULT_OK, Intent())
        }
        finish()
    }

    companion object {
        private const val REQUEST_CAPTURE = 1
    }
}
