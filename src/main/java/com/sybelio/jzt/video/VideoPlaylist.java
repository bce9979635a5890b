package com.sybelio.jzt.video;

import com.sybelio.jzt.video.model.VideoFolder;
import com.sybelio.jzt.video.model.VideoHostInfo;
import com.sybelio.jzt.video.model.VideoItem;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.List;

/**
 * The playlist a web page hands over through playerVideoList, as JSON:
 * {"type":"init|sort|choose", "videoHost":{"host","path","ips":[]}, "videoList":[{"videoId",
 * "videoType","title","videoUrl"}], "folder":{"folderId","folderName"}, "fullScreen":bool,
 * "sortKey":videoId, "chooseVideoId":videoId}. A later call keeps what it does not send.
 */
public class VideoPlaylist {
    public String type = "";
    public VideoHostInfo videoHost;
    public List<VideoItem> videoList;
    public VideoFolder folder;
    public boolean fullScreen;
    public String chooseVideoId = "";
    public String sortKey = "";

    /** The address the video host was resolved to; lists that come later are pointed at it too. */
    private String resolvedIp = "";

    public void parse(String json) {
        VideoPlaylist sent = null;
        try {
            sent = JsonUtils.getGson().fromJson(json, VideoPlaylist.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sent == null) {
            type = "";
            return;
        }
        type = sent.type == null ? "" : sent.type;
        chooseVideoId = sent.chooseVideoId;
        sortKey = sent.sortKey;
        fullScreen = sent.fullScreen;
        if (sent.videoHost != null) {
            videoHost = sent.videoHost;
        }
        if (sent.folder != null) {
            folder = sent.folder;
        }
        if (sent.videoList != null) {
            videoList = sent.videoList;
            refresh(resolvedIp);
        }
    }

    /**
     * Points every video url at the resolved address of the video host (the host name goes in the
     * request's host header).
     */
    public void refresh(String ip) {
        if (StringUtils.isEmpty(ip) || videoList == null || videoHost == null
                || StringUtils.isEmpty(videoHost.getHost())) {
            return;
        }
        for (VideoItem item : videoList) {
            if (item.videoUrl != null) {
                item.videoUrl = item.videoUrl.replace("://" + videoHost.getHost(), "://" + ip);
            }
        }
    }

    /** Keeps the resolved address for the lists the page sends later. */
    public void refreshFolder(String ip) {
        resolvedIp = ip == null ? "" : ip;
    }

    public String getSortKey() {
        return sortKey;
    }

    /** The list in the order the page last sent. */
    public List<VideoItem> getSortedList() {
        return videoList;
    }

    public VideoItem findVideo(String videoId) {
        if (videoList == null || StringUtils.isEmpty(videoId)) {
            return null;
        }
        for (VideoItem item : videoList) {
            if (StringUtils.isEqual(item.videoId, videoId)) {
                return item;
            }
        }
        return null;
    }
}
