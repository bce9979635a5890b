/*
 * Plain holder for the course details copied from the room's live info: name, time range, type,
 * mode, third-party id, stream passwords, activity flag and user ratio.
 */
package com.sybelio.library.live.session.info;

public class LiveCourseInfo {
    // 基本信息
    public String courseName;
    public long beginTime;
    public long endTime;
    public int liveType;
    /**
     * A mode of 1 is live, 2 is playback and 3 is one-and-six; 0, which clear sets, or any other
     * value makes all three checks false.
     */
    public int mode; // 课堂模式(直播、回放、1V6)
    public String thirdId;
    
    // 流配置
    public String teacherPass;
    public String studentPass;
    public String assistantPass;
    public String patrolPass;
    
    // 是否活动课
    public boolean activity;
    
    public float userRatio;
    
    public boolean isLive() {
        return this.mode == 1;
    }
    
    public boolean isPlayback() {
        return this.mode == 2;
    }
    
    
    public boolean isOneAndSix(){
        return this.mode == 3;
    }
    
    /**
     * Restores every field to the default a new instance has.
     */
    public void clear() {
        this.courseName = null;
        this.thirdId = null;
        this.teacherPass = null;
        this.studentPass = null;
        this.assistantPass = null;
        this.patrolPass = null;
        this.beginTime = 0;
        this.endTime = 0;
        this.liveType = 0;
        this.mode = 0;
        this.userRatio = 0;
        this.activity = false;
    }
}
