/*
 * Holds the mutable classroom state for one live session: course details, live status, chat and
 * forbidden flags, connection states, in-class activities and the hands-up user picked for stage.
 * applyJoinRoom fills it from the join response. applyRejoin refreshes only the flags, the status
 * and the countdown after a reconnect. resetRewards clears part of the state and reset clears all
 * of it. Several steps also write the shared LiveSdk.liveSettings, so that global object reflects
 * whichever response was applied last.
 */
package com.sybelio.library.live.session;

import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveUtils;
import com.sybelio.library.live.room.LiveRoom;
import com.sybelio.library.live.model.AssistantStatus;
import com.sybelio.library.live.model2.ConnectionStatus;
import com.sybelio.library.live.session.info.LiveCourseInfo;
import com.sybelio.library.live.socket.kodec.LiveConfig;
import com.sybelio.library.live.socket.kodec.LiveInfo;
import com.sybelio.library.live.socket.kodec.LiveStatus;
import com.sybelio.library.live.socket.kodec.Notice;
import com.sybelio.library.live.socket.kodec.PptBoardStatus;
import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.library.live.socket.kodec.VoiceRead;

import java.text.SimpleDateFormat;

/**
 * 上课状态
 */
public class RoomState implements SessionState {
    
    // 基本课程信息数据
    public LiveCourseInfo courseInfo; // 课堂信息
    
    // 直播状态
    public String statusText;
    public LiveStatus liveStatus; // 直播状态
    
    /**
     * Final and created in the constructor, so reset clears it in place instead of replacing it;
     * isWaitingToStart reads its stageUp flag.
     */
    public final AssistantStatus rules;
    public LiveRoom stage;
    public PptBoardStatus pptBoardStatus; // 画板状态
    
    public ResponseMessage.Come2ClassReward reward; // 到课奖励
    public ResponseMessage.ReadSentenceStartBroadcast readSentence; // 朗读
    public ResponseMessage.VoteStartBroadcast vote; // 投票状态
    public VoiceRead voiceRead; // 语音朗读
    
    public boolean forbidden; // 禁止状态
    public boolean chatDisabled; // 聊天禁止状态
    public ConnectionStatus teacherConnection; // 老师连接状态
    public ConnectionStatus studentConnection; // 学生连接状态
    public String classTime; // 上课时间
    public LiveConfig liveConfig; // 直播配置
    /**
     * Set through setHandsUp, which keeps stageActive in step with it.
     */
    public ResponseMessage.PublicClassPickHandsUpUserToStageP2p handsUpUser;
    /**
     * 是否有被选中上台的举手用户。
     */
    private boolean stageActive = false;
    public Notice notice;
    /**
     * Remaining countdown in the unit of the response date. It is computed in applyJoinRoom and
     * applyRejoin, is 0 when no countdown is running, and may go negative once the wait has
     * passed.
     */
    public long countDown;
    
    /**
     * Starts with empty course info, both flags off, empty status text and both connections NONE;
     * liveStatus and the activity fields stay null until a response arrives.
     */
    public RoomState() {
        this.courseInfo = new LiveCourseInfo();
        this.forbidden = false;
        this.chatDisabled = false;
        this.statusText = "";
        this.teacherConnection = ConnectionStatus.NONE;
        this.studentConnection = ConnectionStatus.NONE;
        this.rules = new AssistantStatus();
    }
    
    public boolean isStageActive() {
        return stageActive;
    }
    
    /**
     * Only drops the flag; handsUpUser keeps its last value, so isStageActive can be false while
     * handsUpUser is still non-null.
     */
    public void clearStage() {
        stageActive = false;
    }
    
    /**
     * A null body clears the user and turns stageActive off; any non-null body turns it on.
     */
    public void setHandsUp(ResponseMessage.PublicClassPickHandsUpUserToStageP2p body) {
        handsUpUser = body;
        stageActive = body != null;
    }
    
    /**
     * Expects a non-null body. Course info is copied first, then the flags, status and board
     * state, then the global settings, the class time and the countdown.
     */
    public void applyJoinRoom(ResponseMessage.JoinRoom body) {
        applyLiveInfo(body.live_info);
        forbidden = body.is_forbidden;
        chatDisabled = body.chat_disabled;
        liveStatus = body.live_status;
        pptBoardStatus = body.ppt_board_status;
        
        // These writes go to the shared LiveSdk.liveSettings, not to this object, so every other
        // reader of those settings sees the new values.
        LiveSdk.liveSettings.adornmentUrl = body.adornment_url;
        long date = body.date;
        LiveSdk.liveSettings.date = date;
        // 上课时间
        if (body.live_info != null) {
            long begin_time = LiveUtils.unboxLongOrZero(body.live_info.begin_time);
            // Formatting a Long treats it as epoch milliseconds in the device time zone, giving
            // text such as 09:00 - 10:30.
            SimpleDateFormat simple = new SimpleDateFormat("HH:mm");
            long end_time = LiveUtils.unboxLongOrZero(body.live_info.end_time);
            LiveSdk.liveSettings.roomType = body.live_info.type;
            this.classTime = simple.format(begin_time) + " - " + simple.format(end_time);
        }
        ResponseMessage.CountDownStatus countDownStatus = body.count_down;
        if (countDownStatus != null) {
            // wait_time is scaled by 1000 to match date and start_time; e.g. wait_time 60,
            // start_time 1000000 and date 1015000 give 60000 - 15000 = 45000 left.
            countDown = countDownStatus.wait_time * 1000 - (date - countDownStatus.start_time);
        }else {
            countDown = 0;
        }
    }
    
    /**
     * 设置重新进入房间后的状态。
     *
     * @param body2 房间状态信息。
     */
    public void applyRejoin(ResponseMessage.ReJoin body2) {
        // A null body leaves every field as it was; course info, board state and class time are
        // never changed here.
        if (body2 != null) {
            forbidden = body2.is_forbidden;
            chatDisabled = body2.chat_disabled;
            liveStatus = body2.live_status;
            ResponseMessage.CountDownStatus count_down = body2.count_down;
            long date = body2.date;
            LiveSdk.liveSettings.date = date;
            if (count_down != null) {
                countDown = count_down.wait_time * 1000 - (date - count_down.start_time);
            }else {
                countDown = 0;
            }
        }
    }
    
    /**
     * 是不是在等待中（未开始或已停止）；
     */
    public boolean isWaitingToStart() {
        // True only when stage-up is enabled in rules and the status is not-started or stopped; a
        // null liveStatus yields false because equals is called on the constant.
        return rules != null && rules.stageUp && (LiveStatus.LIVE_STATUS_NOT_START.equals(liveStatus)
                || LiveStatus.LIVE_STATUS_STOP.equals(liveStatus));
    }
    
    /**
     * A null live_info changes nothing. A null config or stream leaves the matching course fields
     * at their previous values, while the remaining fields are overwritten through the unbox
     * helpers.
     */
    private void applyLiveInfo(LiveInfo live_info) {
        if (live_info != null) {
            courseInfo.courseName = live_info.course_name;
            courseInfo.beginTime = LiveUtils.unboxLongOrZero(live_info.begin_time);
            courseInfo.endTime = LiveUtils.unboxLongOrZero(live_info.end_time);
            courseInfo.liveType = LiveUtils.unboxIntOrZero(live_info.type);
            LiveInfo.Config config = live_info.config;
            if (config != null) {
                courseInfo.mode = LiveUtils.unboxIntOrZero(config.provider);
                courseInfo.thirdId = config.third_id;
                LiveInfo.Stream stream = config.stream;
                if (stream != null) {
                    courseInfo.teacherPass = stream.teacher_pass;
                    courseInfo.studentPass = stream.student_pass;
                    courseInfo.assistantPass = stream.assistant_pass;
                    courseInfo.patrolPass = stream.patrol_pass;
                }
            }
            
            courseInfo.activity = LiveUtils.unboxBooleanOrFalse(live_info.is_activity);
            courseInfo.userRatio = LiveUtils.unboxFloatOrZero(live_info.user_ratio);
        }
    }
    
    /**
     * Clears the connection states and the reward, reading and vote activities; voiceRead,
     * handsUpUser and the other fields are kept.
     */
    public void resetRewards() {
        teacherConnection = ConnectionStatus.NONE;
        studentConnection = ConnectionStatus.NONE;
        reward = null; // 到课奖励
        readSentence = null; // 朗读
        vote = null; // 投票
    }
    
    /**
     * Returns every field to its empty state; courseInfo and rules are cleared in place, so
     * references held elsewhere stay the same objects.
     */
    public void reset() {
        courseInfo.clear();
        statusText = "";
        liveStatus = null;
        rules.reset();
        stage = null;
        pptBoardStatus = null;
        
        reward = null;
        readSentence = null;
        vote = null;
        voiceRead = null;
        
        forbidden = false;
        chatDisabled = false;
        teacherConnection = ConnectionStatus.NONE;
        studentConnection = ConnectionStatus.NONE;
        
        classTime = null;
        liveConfig = null;
        stageActive = false;
        handsUpUser = null;
        notice = null;
        countDown = 0;
    }
}
