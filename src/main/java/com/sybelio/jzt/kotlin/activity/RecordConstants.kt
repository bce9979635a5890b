package com.sybelio.jzt.kotlin.activity

/*返回状态码--录制成功*/
const val RECORD_VIDEO_RESULT_CODE_OK = 2099

/*录制结束时在intent中存放视频的值*/
const val RECORD_VIDEO_PATH = "record_video_path"

/*传递录制视频intent的标签key*/
const val CLASS_LABEL_NAME = "RecordActivity"

/*传递录制视频总时长*/
const val INT_VIDEO_TOTAL_TIME = "int_video_total_time"
