package com.sybelio.jzt.kotlin.activity

import android.app.Activity

/**
 * The video recorder a page opens (takeVideo RECORD, extra int_video_total_time; it answers
 * record_video_path). Written as the smallest class the page's call needs: the recorder itself
 * is not in the first commit, so it answers as cancelled.
 */
class ParentRecordVideoActivityKT : Activity()
