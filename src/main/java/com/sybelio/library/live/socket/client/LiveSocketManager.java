/*
 * Keeps one socket session to the live-class server and turns app calls into protocol requests.
 * initSocket registers five response handlers and a listener; each incoming frame is split into a
 * two-byte header and a body, gunzipped when flagged, and passed to the first handler that accepts
 * the header's message type. The SocketConnection callback is held only until the next join,
 * rejoin or non-error notice, which clears it. enterLiveRoom runs the full start-up order:
 * destroy, initSocket, store the callback, resolve DNS, then connect. Each request method fills a
 * RequestMessage.Builder and sends it under a MsgType, and a main-thread Handler drives the
 * optional ping heartbeat.
 */
package com.sybelio.library.live.socket.client;

import com.sybelio.download.GetResourcesObserver;
import com.sybelio.event.EventBus;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.core.LiveUtils;
import com.sybelio.library.live.enter.DnsResolver;
import com.sybelio.library.live.entity.Questionnaire;
import com.sybelio.library.live.model.LiveUserInfo;
import com.sybelio.library.live.socket.dispatch.BaseHandler;
import com.sybelio.library.live.socket.client.handler.ChatHandler;
import com.sybelio.library.live.socket.client.handler.ConnectionHandler;
import com.sybelio.library.live.socket.client.handler.NoticeHandler;
import com.sybelio.library.live.socket.dispatch.ResponseHandler;
import com.sybelio.library.live.socket.client.handler.RoomHandler;
import com.sybelio.library.live.socket.tcp.SocketListener;
import com.sybelio.library.live.socket.kodec.Chat;
import com.sybelio.library.live.socket.kodec.HandsUpOperationType;
import com.sybelio.library.live.socket.kodec.LeaveReason;
import com.sybelio.library.live.socket.kodec.MsgType;
import com.sybelio.library.live.socket.kodec.Pencil;
import com.sybelio.library.live.socket.kodec.Point;
import com.sybelio.library.live.socket.kodec.RequestMessage;
import com.sybelio.library.live.socket.kodec.RtcHandsUp;
import com.sybelio.library.live.socket.kodec.SpecialAward;
import com.sybelio.library.live.socket.kodec.VoiceReadReport;
import com.sybelio.library.live.socket.kodec.VoteType;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

/**
 * An enum with a single constant, so the whole process shares one socket client, one handler list
 * and one callback.
 */
public enum LiveSocketManager {
    INSTANCE;

    /**
     * A CopyOnWriteArrayList lets onMessage iterate over a snapshot while initSocket or
     * clearHandlers changes the list, so dispatch never hits a ConcurrentModificationException.
     * Order matters because dispatch stops at the first handler that matches.
     */
    private List<BaseHandler> handlers = new CopyOnWriteArrayList<>();

    /**
     * Created once in the constructor and reused across every destroy and reconnect; only its
     * connection is torn down, never the object.
     */
    private final NettyClientFactory socketClient;
    /**
     * Set by onDisconnected and cleared by the next onConnected, so event 60089 is posted only for
     * a connect that follows a drop, not for the first one.
     */
    private boolean needReconnect = false;
    /**
     * A one-shot listener for the pending join: errors keep it, but a join, a rejoin or any
     * non-error notice calls disconnect on it and sets it to null.
     */
    private SocketConnection callback;

    LiveSocketManager() {
        socketClient = NettyClientFactory.create();
    }

    /**
     * Any SocketError goes to onError and the callback stays registered. Null or any other object
     * makes the callback's disconnect fire and drops the callback. With no callback nothing
     * happens, even for an error, because both branches test it.
     */
    public void notifyCallback(Object flag) {

        if (flag != null && flag instanceof SocketError && null != callback) {
            SocketError error = (SocketError) flag;
            callback.onError(error);
        } else if (null != callback) {
            callback.disconnect();
            callback = null;
        }
    }

    /**
     * Same as connectTo, but it tells the client about a rejoin rather than a first join.
     */
    public void reconnectTo(String hostName) {
        socketClient.notifyRejoinRoomSuccess(hostName);
        if (null != callback) {
            notifyCallback(null);
        }
        queryNotice();
        requestPlaybackSession();
    }

    /**
     * After the client records the join, the pending callback is released through
     * notifyCallback(null). The notices are then queried, and the line config is asked for only
     * when startPlaybackSession was called after the last destroy.
     */
    public void connectTo(String hostName) {
        socketClient.notifyJoinRoomSuccess(hostName);
        if (null != callback) {
            notifyCallback(null);
        }
        queryNotice();
        requestPlaybackSession();
    }

    /**
     * The callback is notified first, while the connection still exists, and is kept. Only the
     * connection is closed; handlers stay registered.
     */
    public void handleError(SocketError error) {
        if (null != callback) {
            notifyCallback(error);
        }
        flushSocket();
    }

    /**
     * Safe to call again: old handlers are released before the five new ones are added, and
     * setListener replaces the previous listener.
     */
    public void initSocket() {
        clearHandlers();
        if (LiveSdk.featureFlags.isLogEnabled()) {
            LiveLog.logDebugWithTag(this.getClass().getSimpleName(), "initSocket~~~");
        }
        // Each handler gets this manager so it can send follow-up requests or report back.
        handlers.add(new ConnectionHandler(this));
        handlers.add(new ResponseHandler(this));
        handlers.add(new RoomHandler(this));
        handlers.add(new ChatHandler(this));
        handlers.add(new NoticeHandler(this));

        socketClient.setListener(new SocketListener() {
            @Override
            public void onConnected() {
                if (needReconnect) {
                    EventBus.post(new EventBus.Event(60089));
                    needReconnect = false;
                }
            }

            @Override
            public void onDisconnected() {
                LiveLog.logDebugWithTag("Netty","onInActive:"+socketClient.getState());
                EventBus.post(new EventBus.Event(60088));
                needReconnect = true;
            }

            @Override
            public void onMessage(byte[] bytes) {
                // Frames of two bytes or fewer carry no body and are dropped without any notice.
                int lenth = bytes.length;
                if (lenth > 2) {
                    if (LiveSdk.featureFlags.isLogEnabled()){
                        LiveLog.logDebugWithTag("Netty", "lenth:" + lenth);
                    }
                    try {
                        byte[] headByte = new byte[2];
                        System.arraycopy(bytes, 0, headByte, 0, 2);
                        byte[] effectiveByte = new byte[lenth - 2];//去掉header后获取的有效地byte
                        // Bits 4 to 6 of the first header byte give a type from 0 to 7, and bit 7
                        // is the gzip flag. For a first byte of 0x9A (1001 1010): 0x9A & 112 = 16,
                        // shifted right 4 gives type 1, and 0x9A & 128 shifted right 7 gives 1, so
                        // the body is gunzipped. The second header byte is copied but never read.
                        int msgType = (headByte[0] & 112) >> 4;
                        System.arraycopy(bytes, headByte.length, effectiveByte, 0, effectiveByte.length);
                        byte[] processByte;
                        if (((headByte[0] & 128) >> 7) == 1) {//说明gzip压缩了的
                            processByte = LiveUtils.gzipDecompress(effectiveByte);
                        } else {
                            processByte = effectiveByte;
                        }
                        // Only the first handler whose isSuccess accepts the type gets the body. A
                        // type that no handler accepts is silently ignored.
                        for (BaseHandler baseHandle : handlers) {
                            if (baseHandle.isSuccess(msgType)) {
                                baseHandle.handleResponse(processByte);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // A failure in decoding or in any handler ends the session with error
                        // 31003 only while a callback is registered; otherwise the stack trace is
                        // printed and the connection stays open.
                        if (null != callback) {
                            SocketError error = new SocketError(31003, "其他异常：" + e.getMessage());
                            notifyCallback(error);
                            flushSocket();
                        }
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    @Deprecated
    public void enterLiveRoom(LiveUserInfo liveUserInfo, SocketConnection callBack) {
        if (null == liveUserInfo) {
            throw new NullPointerException("liveCourseData == null");
        }
        if (null == callBack) {
            throw new NullPointerException("callBack == null");
        }
        SocketError error = liveUserInfo.validateAll();
        if (null != error) {
            callBack.onError(error);
            return;
        }
        LiveSdk.liveSettings.setCourseData(liveUserInfo);
        com.sybelio.library.live.sdk.LiveSdk.pause();
        LiveSdk.initConfigs();
        INSTANCE.destroy();
        INSTANCE.initSocket();
        // Set after destroy, which drops the registered callback.
        callback = callBack;
        new DnsResolver(new DnsResolver.DnsCallback() {
            @Override
            public void onResolved() {
                connectSocket();
            }
        }, LiveSdk.getEnvTag(), LiveSdk.socketHostConfig.hosts);
    }

    /**
     * Uses the handlers and listener already registered, so initSocket must have run. The
     * connection becomes the new one-shot callback.
     */
    public void connect(SocketConnection connection) {
        callback = connection;
        connectSocket();
    }

    /**
     * The host config is refreshed first so the connect uses its current host and port. An
     * exception thrown by connect is reported as 31003 when a callback exists and is never
     * rethrown.
     */
    public void connectSocket() {
        LiveSdk.socketHostConfig.refresh();
        try {
            socketClient.connect(LiveSdk.socketHostConfig.host, LiveSdk.socketHostConfig.port);

        } catch (Exception e) {
            if (null != callback) {
                notifyCallback(new SocketError(31003, "其他异常：" + e.getMessage()));
            }
            e.printStackTrace();
        }
    }

    /**
     * 请求接入DRTC房间
     */
    public void joinRtcRoom(int userId) {
        // The user id is wrapped in a JoinRtcRoom body and sent under JOIN_RTC_ROOM_REQ.
        RequestMessage.JoinRtcRoom joinRtcRoom = new RequestMessage.JoinRtcRoom(userId);
        RequestMessage.Builder requestBuilder = new RequestMessage.Builder();
        requestBuilder.join_rtc_room(joinRtcRoom);
        socketClient.sendRequest(MsgType.JOIN_RTC_ROOM_REQ, requestBuilder);
    }

    public void sendChat(Integer chat_id, String content, Integer to,
                         String user_id, String nickname,
                         String avatar_url, Integer user_type, String adornment_url) {
        // All eight fields are copied as given into one Chat message and sent under
        // STUDENT_CHAT_REQ; none is checked here.
        Chat chat = new Chat.Builder().chat_id(chat_id).content(content).to(to)
                .user_id(user_id).nickname(nickname).avatar_url(avatar_url).user_type(user_type).adornment_url(adornment_url).build();
        RequestMessage.Builder requestBuilder = new RequestMessage.Builder();
        requestBuilder.chat(chat);
        this.socketClient.sendRequest(MsgType.STUDENT_CHAT_REQ, requestBuilder);
    }


    /**
     * The request has no body; only the message type is sent.
     */
    public void getPptInfo() {
        RequestMessage.Builder requestBuilder = new RequestMessage.Builder();
        this.socketClient.sendRequest(MsgType.GET_PPT_INFO_REQ, requestBuilder);
    }

    /**
     * 获取禁言列表
     */
    public void getForbidList() {
        RequestMessage.Builder requestBuilder = new RequestMessage.Builder();
        requestBuilder.get_forbid_list(new RequestMessage.GetForbidList.Builder().build());
        this.socketClient.sendRequest(MsgType.GET_FORBID_LIST_WITH_INFO_REQ, requestBuilder);
    }

    /**
     * 获取历史笔迹列表
     */
    public void getPencilList(Integer page_num, String ppt_id, Integer start_pencil_id) {
        // start_pencil_id is set only when it is non-null, so a null leaves the field unset in the
        // request.
        RequestMessage.Builder requestBuilder = new RequestMessage.Builder();
        RequestMessage.GetPencilList.Builder builder = new RequestMessage.GetPencilList.Builder();
        builder.ppt_id(ppt_id);
        builder.page_num(page_num);
        if (start_pencil_id != null) {
            builder.start_pencil_id(start_pencil_id);
        }
        requestBuilder.get_pencil_list(builder.build());
        this.socketClient.sendRequest(MsgType.GET_PENCIL_LIST_REQ, requestBuilder);
    }

    /**
     * 抢答题提交答案
     */
    public void submitContest(String questionId) {
        // The submitted answer carries only the question id.
        RequestMessage.Builder requestBuilder = new RequestMessage.Builder();
        RequestMessage.ContestSubmit contestSubmit = new RequestMessage.ContestSubmit.Builder().question_id(questionId).build();
        requestBuilder.submit_contest(contestSubmit);
        this.socketClient.sendRequest(MsgType.SUBMIT_CONTEST_REQ, requestBuilder);
    }


    /**
     * 打赏查询
     */
    public void queryReward() {
        // The request has no body; only the message type is sent.
        RequestMessage.Builder requestBuilder = new RequestMessage.Builder();
        this.socketClient.sendRequest(MsgType.REWARD_QUERY_REQ, requestBuilder);
    }

    /**
     * 打赏上报
     */
    public void reportReward(String teacherId, int yiCoinNum) {
        // The coin count goes into the count field, together with the teacher id.
        RequestMessage.Builder requestBuilder = new RequestMessage.Builder();
        RequestMessage.RewardReport.Builder rewardReport = new RequestMessage.RewardReport.Builder();
        rewardReport.teacher_id(teacherId);
        rewardReport.count(yiCoinNum);
        requestBuilder.reward_report(rewardReport.build());
        this.socketClient.sendRequest(MsgType.REWARD_REPORT_REQ, requestBuilder);
    }

    /**
     * 投票上报
     */
    public void submitVote(String question_id, VoteType type, boolean is_right, List<String> option_names, String teacher_id) {
        // The option names list and the correctness flag are passed through unchanged.
        RequestMessage.Builder requestBuilder = new RequestMessage.Builder();
        RequestMessage.VoteSubmit.Builder builder = new RequestMessage.VoteSubmit.Builder();
        builder.question_id(question_id);
        builder.option_names(option_names);
        builder.is_right(is_right);
        builder.teacher_id(teacher_id);
        builder.type(type);
        requestBuilder.submit_vote(builder.build());

        this.socketClient.sendRequest(MsgType.SUBMIT_VOTE_REQ, requestBuilder);
    }

    /**
     * 离开直播间
     */
    public void leave(LeaveReason leave) {
        socketClient.sendLeaveRoom();
    }

    /**
     * 获取历史聊天记录
     */
    public void getChatRecord(Integer begin_id, int page_size) {
        // begin_id is set only when it is non-null, so a null leaves it unset. page_size is always
        // sent.
        RequestMessage.Builder requestBuilder = new RequestMessage.Builder();
        RequestMessage.GetChatRecord.Builder builder = new RequestMessage.GetChatRecord.Builder();
        if (begin_id != null) {
            builder.begin_id(begin_id);
        }
        builder.page_size(page_size);
        requestBuilder.get_chat_record(builder.build());
        socketClient.sendRequest(MsgType.GET_CHAT_RECORD_REQ, requestBuilder);
    }

    /**
     * 获取直播配置协议
     */
    public void getLiveConfig() {
        // Carries an empty GetLiveConfig body. requestPlaybackSession calls this after each join
        // while playbackSession is set.
        RequestMessage.Builder requestBuilder = new RequestMessage.Builder();
        requestBuilder.get_live_config(new RequestMessage.GetLiveConfig.Builder().build());
        this.socketClient.sendRequest(MsgType.GET_LIVE_CONFIG_REQ, requestBuilder);
    }

    /**
     * 获取直播课程老师在线状态 及台上老师信息
     */
    public void getTeacherOnlineList() {
        RequestMessage.Builder requestBuilder = new RequestMessage.Builder();
        requestBuilder.get_live_config(new RequestMessage.GetLiveConfig.Builder().build());
        this.socketClient.sendRequest(MsgType.GET_TEACHER_ONLINE_LIST_REQ, requestBuilder);
    }

    /**
     * 获取老师上台 麦克风状态
     */
    public void getMediaStatusLocation() {
        RequestMessage.Builder requestBuilder = new RequestMessage.Builder();
        requestBuilder.get_live_config(new RequestMessage.GetLiveConfig.Builder().build());
        this.socketClient.sendRequest(MsgType.GET_MEDIA_STATUS_LOCATION_REQ, requestBuilder);
    }

    /**
     * 直播课公告信息查询
     */
    public void queryNotice() {
        // Sent automatically after every join and rejoin, and callable on demand.
        RequestMessage.Builder requestBuilder = new RequestMessage.Builder();
        requestBuilder.notice_query(new RequestMessage.NoticeQuery.Builder().build());
        this.socketClient.sendRequest(MsgType.NOTICE_QUERY_REQ, requestBuilder);
    }

    /**
     * 语音跟读上报
     */
    public void reportVoiceRead(String question_id, int status, String statusDescription, int sentenceScore, String audio_url, long voice_duration) {
        // Maps the caller's names onto the report: status goes to code, statusDescription to
        // message, sentenceScore to original_score and audio_url to voice_url.
        RequestMessage.Builder requestBuilder = new RequestMessage.Builder();
        VoiceReadReport.Builder voiceReadReport = new VoiceReadReport.Builder();
        voiceReadReport.question_id(question_id);
        voiceReadReport.code(status);
        voiceReadReport.message(statusDescription);
        voiceReadReport.original_score(sentenceScore);
        voiceReadReport.voice_url(audio_url);
        voiceReadReport.voice_duration(voice_duration);
        requestBuilder.voice_read_report(voiceReadReport.build());
        this.socketClient.sendRequest(MsgType.VOICE_READ_REPORT_REQ, requestBuilder);
    }

    /**
     * 获取老师排名
     */
    public void getVoteRankGroup() {
        // The request has no body; only the message type is sent.
        RequestMessage.Builder requestBuilder = new RequestMessage.Builder();
        this.socketClient.sendRequest(MsgType.VOTE_RANK_GROUP_REQ, requestBuilder);
    }


    /**
     * Every argument is copied into a ReadSentenceSubmit, including the error code and message,
     * and sent under READ_SENTENCE_SUBMIT_REQ.
     */
    public void submitReadSentence(String questionId, String text, long recordTime, String audioUrl, String teacherId, int errCode, String errorMsg) {
        RequestMessage.Builder requestBuilder = new RequestMessage.Builder();
        RequestMessage.ReadSentenceSubmit.Builder readSubmitBuilder = new RequestMessage.ReadSentenceSubmit.Builder();
        readSubmitBuilder.question_id(questionId);
        readSubmitBuilder.teacher_id(teacherId);
        readSubmitBuilder.err_code(errCode);
        readSubmitBuilder.err_msg(errorMsg);
        readSubmitBuilder.text(text);
        readSubmitBuilder.record_time(recordTime);
        readSubmitBuilder.audio_url(audioUrl);
        requestBuilder.read_sentence_submit(readSubmitBuilder.build());
        this.socketClient.sendRequest(MsgType.READ_SENTENCE_SUBMIT_REQ, requestBuilder);
    }

    /**
     * Hands the url and the observer to the client's uploadFile; the result reaches the observer,
     * not the return value.
     */
    public void fetchResource(String url, GetResourcesObserver observer) {
        this.socketClient.uploadFile(url, observer);
    }

    /**
     * Closes only the connection. Handlers, listener and callback stay, so connectSocket can open
     * it again.
     */
    public void flushSocket() {
        if (socketClient != null) {
            socketClient.disconnect();
        }
    }

    /**
     * Calls destroy on the client before disconnect but, unlike destroy here, leaves the handlers
     * and callback in place.
     */
    public void resetSocket() {
        if (socketClient != null) {
            socketClient.destroy();
            socketClient.disconnect();
        }
    }

    /**
     * Each handler is released before the list is emptied, so no handler keeps running after it is
     * removed.
     */
    private void clearHandlers() {
        if (handlers != null) {
            for (BaseHandler baseHandler : handlers) {
                baseHandler.release();
            }

            handlers.clear();
        }
    }

    /**
     * Full teardown: client, handlers, callback, playback flag and heartbeat. initSocket must run
     * again before any new connection, as enterLiveRoom does.
     */
    public void destroy() {
        if (LiveSdk.featureFlags.isLogEnabled()) {
            LiveLog.logDebugWithTag(this.getClass().getSimpleName(), "onDestory~~~");
        }
        if (socketClient != null) {
            socketClient.destroy();
        }
        this.clearHandlers();
        this.callback = null;
        this.playbackSession = false;
        stopHeartbeat();
    }


    /**
     * 举手
     */
    public void raiseHand() {
        // Sends the HANDS_UP operation inside an RtcHandsUp message.
        RequestMessage.Builder requestBuilder = new RequestMessage.Builder();
        RtcHandsUp rtcHandsUp = new RtcHandsUp.Builder().operation(HandsUpOperationType.HANDS_UP).build();
        requestBuilder.rtc_hands_up(rtcHandsUp);
        this.socketClient.sendRequest(MsgType.RTC_HANDS_UP_REQ, requestBuilder);
    }

    public void sendPencil(int pageNum, String ppt_id,
                           int type, okio.ByteString color,
                           int width, int height, List<Point> points) {
        // The builder is built twice: one Pencil is sent to the server and a second, equal one is
        // posted locally as event 60005 right after sending.
        RequestMessage.Builder requestBuilder = new RequestMessage.Builder();
        Pencil.Builder builder = new Pencil.Builder();
        builder.page_num = pageNum;
        builder.ppt_id = ppt_id;
        builder.type = type;
        builder.color = color;
        builder.width = width;
        builder.height = height;
        builder.shape_pencil = new Pencil.ShapePencil(3, points, false);
        requestBuilder.pencil(builder.build());
        this.socketClient.sendRequest(MsgType.PENCIL_REQ, requestBuilder);
        EventBus.post(new EventBus.Event(60005, builder.build()));

    }

    /**
     * The questionnaire must not be null: its question id, type and answer list are read straight
     * into the request.
     */
    public void submitQuestionnaire(String live_id, String user_id, String teacher_id, int questionnaireNum, Questionnaire questionnaire) {
        RequestMessage.Builder requestBuilder = new RequestMessage.Builder();
        RequestMessage.QuestionnaireAnswerReq.Builder questionnaireAnswerReqBuilder = new RequestMessage.QuestionnaireAnswerReq.Builder();
        questionnaireAnswerReqBuilder.live_id = live_id;
        questionnaireAnswerReqBuilder.user_id = user_id;
        questionnaireAnswerReqBuilder.teacher_id = teacher_id;
        questionnaireAnswerReqBuilder.questionnaire_id = questionnaire.getQuestionId();
        questionnaireAnswerReqBuilder.questionnaire_type = questionnaire.getType();
        questionnaireAnswerReqBuilder.questionnaire_num = questionnaireNum;
        questionnaireAnswerReqBuilder.questionnaire_answer = questionnaire.toAnswerList();
        requestBuilder.questionnaire_answer_req(questionnaireAnswerReqBuilder.build());
        this.socketClient.sendRequest(MsgType.QUESTIONNAIRE_ANSWER_REQ, requestBuilder);
    }

    public void reportSpecialAward(String teacher_id, String special_award_id, SpecialAward award) {
        // The award object, award id and teacher id are copied as given into the report.
        RequestMessage.Builder requestBuilder = new RequestMessage.Builder();
        RequestMessage.SpecialAwardReport.Builder builder = new RequestMessage.SpecialAwardReport.Builder();
        builder.award = award;
        builder.special_award_id = special_award_id;
        builder.teacher_id = teacher_id;
        requestBuilder.special_award_report_req(builder.build());
        this.socketClient.sendRequest(MsgType.SPECIAL_AWARD_REPORT_REQ, requestBuilder);

    }

    /**
     * 公开课举手协议
     */
    public void raisePublicClassHand(String stage_id) {
        // Only the stage id is sent.
        RequestMessage.Builder requestBuilder = new RequestMessage.Builder();
        RequestMessage.PublicClassHandsUp.Builder builder = new RequestMessage.PublicClassHandsUp.Builder();
        builder.stage_id = stage_id;
        requestBuilder.public_class_hands_up_req(builder.build());
        this.socketClient.sendRequest(MsgType.PUBLIC_CLASS_HANDS_UP_REQ, requestBuilder);

    }

    /**
     * 小班阶段更新协议
     */
    public void updatePublicClassStage(String stage_id, int channelUserId, String teacherId) {
        // The channel user id and teacher id are sent with the stage id.
        RequestMessage.Builder requestBuilder = new RequestMessage.Builder();
        RequestMessage.PublicClassUserStageUp.Builder userStageUpBuilder = new RequestMessage.PublicClassUserStageUp.Builder();
        userStageUpBuilder.stage_id = stage_id;
        userStageUpBuilder.channel_user_id = channelUserId;
        userStageUpBuilder.teacher_id = teacherId;

        requestBuilder.public_class_user_stage_up_req(userStageUpBuilder.build());
        this.socketClient.sendRequest(MsgType.PUBLIC_CLASS_USER_STAGE_UP_REQ, requestBuilder);
    }

    /**
     * 查询小班上台状况协议
     */
    public void queryAssistantStage() {
        // The request body has no fields; it only selects the message type.
        RequestMessage.Builder requestBuilder = new RequestMessage.Builder();
        RequestMessage.QueryAsistantStageStatus statusBuilder = new RequestMessage.QueryAsistantStageStatus.Builder().build();
        requestBuilder.query_asistant_stage_status_req(statusBuilder);
        this.socketClient.sendRequest(MsgType.QUERY_ASISTANT_STAGE_STATUS_REQ, requestBuilder);
    }


    // ---- The older room's commands (library/live_module's LiveActivity) ----

    private static final long HEARTBEAT_MS = 10000;
    /**
     * Bound to the main looper, so every heartbeat ping runs on the main thread.
     */
    private final android.os.Handler heartbeatHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    /**
     * Each run pings and then schedules itself 10 000 ms later, so the loop continues until
     * stopHeartbeat or destroy removes it.
     */
    private final Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            pingServer();
            heartbeatHandler.postDelayed(this, HEARTBEAT_MS);
        }
    };
    /**
     * Set by startPlaybackSession, cleared by destroy, and read after each join or rejoin.
     */
    private boolean playbackSession;

    /**
     * The room plays the class's stream (course type 3): after each join its line config is
     * asked for (event 60084; the room then asks for the teachers online, event 60085).
     */
    public void startPlaybackSession() {
        // Must be called after enterLiveRoom, because destroy clears this flag.
        playbackSession = true;
    }

    /**
     * Does nothing unless playbackSession is set.
     */
    private void requestPlaybackSession() {
        if (playbackSession) {
            getLiveConfig();
        }
    }

    /** The room page came back after its process was gone: the socket's handlers are set up again. */
    public void restoreSession(android.os.Bundle state) {
        // Only the handlers and listener are rebuilt; no connection is opened, so a connect must
        // follow.
        initSocket();
    }

    /** Pings the server now: its PONG carries the number of users in the room (event 60071). */
    public void pingServer() {
        // The group id is sent as text: a groupId of 42 becomes "42".
        socketClient.sendPing("" + LiveSdk.liveSettings.groupId);
    }

    /** Pings the server every 10 s while the class is on. */
    public void startHeartbeat() {
        // Any pending run is removed first, so repeated calls never start a second loop. The first
        // ping is sent at once rather than after 10 s.
        heartbeatHandler.removeCallbacks(heartbeat);
        heartbeatHandler.post(heartbeat);
    }

    public void stopHeartbeat() {
        // Removes the pending run, which ends the loop.
        heartbeatHandler.removeCallbacks(heartbeat);
    }

    /** The socket protocol (kodec MsgType) has no reward timer to stop: a reward is reported once, by reportReward. */
    public void cancelRewardTimer() {
    }

    /** The socket protocol (kodec MsgType) has no request for a board's strokes: they come with the board broadcasts. */
    public void requestBoard(String boardId, Integer startPencilId) {
    }

    /** The socket protocol (kodec MsgType) has no answer to a stage invitation: a refused one is just not taken. */
    public void declineStage(String teacherId) {
    }

    /** The socket protocol (kodec MsgType) has no stream-subscription report: the Agora channel alone carries it. */
    public void subscribe(int uid, String windowId, Point point, Integer height, Integer width, boolean subscribed) {
    }
}
