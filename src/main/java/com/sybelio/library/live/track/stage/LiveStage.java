/*
 * Playback stages that TrackRecord moves through its history slots, each with a display label.
 * Because enum constants are shared singletons, setLabel changes that constant's label for every
 * user.
 */
package com.sybelio.library.live.track.stage;

public enum LiveStage {

    NONE("NONE"), // 空
    DNS("DNS"), // 域名解析
    DNS_END("DNS_END"), // 域名解析完毕
    LOADING("加载"), // 加载
    FIRST_SCREEN("首屏"), // 首屏
    START_SEEK("开始SEEK"), // 开始拖动
    SEEK_END("SEEK完成"), // 拖动完成
    BUFFER_START("缓冲区空"), // 缓冲区空
    BUFFER_FINISH("缓冲区满"), // 缓冲区满
    PLAY_PAUSE("暂停、拖动"), // 暂停、拖动
    QUIT("进后台、杀进程、切线路"); // 进后台、杀进程、切线路

    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    LiveStage(String label) {
        this.label = label;
    }

}
