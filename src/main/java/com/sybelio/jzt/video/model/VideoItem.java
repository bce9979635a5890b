package com.sybelio.jzt.video.model;

import java.io.Serializable;

/**
 * One video of a web page's playlist (the page's playerVideoList call).
 */
public class VideoItem implements Serializable {
    public String videoId;
    public String videoType;
    public String title;
    public String videoUrl;
}
