package com.sybelio.jzt.video.model;

import java.io.Serializable;

/**
 * The library folder a web page's playlist belongs to; the last video watched is kept per folder.
 */
public class VideoFolder implements Serializable {
    public String folderId;
    public String folderName;
}
