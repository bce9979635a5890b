/*
 * Holds one must-pass video item: the video and cover addresses and a tips text, each settable and
 * null until set.
 */
package com.sybelio.ai.bean.questiontype;

import java.io.Serializable;

/**
 * Must-pass video lesson: video, cover and tips.
 */
public class VideoLessonToPass implements Serializable {

    private String video;
    private String cover_pic;
    private String tips;

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public void setCover_pic(String cover_pic) {
        this.cover_pic = cover_pic;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
