package com.sybelio.library.live.config;

import android.os.Handler;

import com.sybelio.library.live.model.AssistantStatus;
import com.sybelio.library.live.network.http.callback.RequestCallbacks;
import com.sybelio.library.live.model.LiveUserInfo;
import com.sybelio.library.live.model2.ConnectionStatus;
import com.sybelio.library.live.model2.LiveType;
import com.sybelio.library.live.session.RoomState;
import com.sybelio.library.live.session.StreamState;
import com.sybelio.library.live.session.vote.RouteConfig;
import com.sybelio.library.live.session.vote.VoteEvent;
import com.sybelio.library.live.socket.kodec.LiveConfig;
import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.library.live.socket.kodec.StreamItem;
import com.sybelio.library.live.socket.kodec.VoiceRead;

import java.util.ArrayList;
import java.util.List;

/**
 * Global state of the live module: feature flags, the signed-in user's room settings, the socket
 * and HTTP addresses, the room's data (filled from the socket replies) and the playback data.
 * The addresses come from the setting "jzt.server" (the back end); the socket address is then
 * asked from that back end's "/dns" endpoint.
 */
public final class LiveSdk {

    /** Device type sent in each frame header: 1 = Android phone. */
    public static int defaultStreamType = 1;
    /** Protocol version sent in each frame header. */
    public static int fallbackStreamType = 1;
    /** Which app the room runs in (reported to the update check): 2 = parent app. */
    public static int appRole = 2;

    public static LiveType currentMode = LiveType.NONE;

    public static final FeatureFlags featureFlags = new FeatureFlags();
    public static final LiveSettings liveSettings = new LiveSettings();
    public static final SocketHostConfig socketHostConfig = new SocketHostConfig();
    public static final UrlConfig urlConfig = new UrlConfig();
    public static final DataManager dataManager = new DataManager();
    public static final LogManager logManager = new LogManager();
    public static final OpenClassInfo openClassInfo = new OpenClassInfo();

    private static LegacyListener listener;

    private LiveSdk() {
    }

    /** Reads the addresses from the settings again; called before each room start. */
    public static void initConfigs() {
        urlConfig.load();
        socketHostConfig.load();
        openClassInfo.advertText = liveSettings.recommendText;
        openClassInfo.advertLink = liveSettings.recommendUrl;
    }

    /** Clears the room and playback data after a room closes. */
    public static void resetAll() {
        dataManager.reset();
        logManager.clear();
        ForbidState.resetStage();
        currentMode = LiveType.NONE;
    }

    /** Stops following the room's state (the room page is closing). */
    public static void stopDataSync() {
        dataManager.connectionStatus = ConnectionStatus.OFFLINE;
    }

    public static void setListener(LegacyListener legacyListener) {
        listener = legacyListener;
    }

    public static LegacyListener getListener() {
        return listener;
    }

    /** The user id the DNS service is asked for. */
    public static String getEnvTag() {
        return liveSettings.userId;
    }

    public static boolean isDebugMode() {
        return featureFlags.debug;
    }

    /** One debug switch ("jzt.live.debug") behind all the logging and trial switches. */
    public static final class FeatureFlags {
        public boolean debug = Boolean.getBoolean("jzt.live.debug");

        public boolean isEnabled() { return debug; }
        public boolean isLogEnabled() { return debug; }
        public boolean isDebug() { return debug; }
        public boolean isDebugLog() { return debug; }
        public boolean isDebugLogEnabled() { return debug; }
        public boolean isDnsLogEnabled() { return debug; }
        public boolean isEventLogEnabled() { return debug; }
        public boolean isInjectLogEnabled() { return debug; }
        public boolean isPlaybackLogEnabled() { return debug; }
        public boolean isStatusLogEnabled() { return debug; }
        public boolean isTraceEnabled() { return debug; }
        public boolean enableTestHosts() { return debug; }

        /** Playback reads its lines from the answer's "cdn_info". */
        public boolean isCdnInfoEnabled() { return true; }
        public boolean isLineMenuEnabled() { return true; }
        public boolean isLineSwitchEnabled() { return true; }
        public boolean isScaleAdjustEnabled() { return true; }
        public boolean isStreamNotifyEnabled() { return true; }
        public boolean isAssistantEnabled() { return true; }

        /** True while the assistant teacher runs the room (no teacher online). */
        public boolean isAssistantMode() { return dataManager.assistantInfo.hasAssistant; }

        /** Whether a closing room may clear its state (false while a stage hand-over is pending). */
        public boolean resetAll() { return !dataManager.hasPendingStage(); }

        /** Whether the room's data stopped following the socket. */
        public boolean stopDataSync() { return ConnectionStatus.OFFLINE.equals(dataManager.connectionStatus); }

        public boolean supports1VN() { return true; }
        public boolean supports1V6() { return true; }
        public boolean supportsPublicCourse() { return true; }
    }

    /** Static switches read by views (same debug switch). */
    public static final class Debug {
        public static boolean isEnabled() { return featureFlags.debug; }
        public static boolean isLogEnabled() { return featureFlags.debug; }
        public static boolean isUrlLogEnabled() { return featureFlags.debug; }
        public static boolean isStreamNotifyEnabled() { return featureFlags.isStreamNotifyEnabled(); }
        public static boolean isFitVideoEnabled() { return true; }
        public static boolean isLargeLayoutEnabled() { return true; }

        /** True in a public class (live or playback), false in the 1v6 room. */
        public static boolean isPublicClass() {
            return !LiveType.ONE_AND_SIX_LIVE.equals(currentMode)
                    && liveSettings.courseType != LiveUserInfo.COURSE_TYPE_1V6;
        }
    }

    /** The handler HTTP callbacks are delivered on: the main thread. */
    public static final class AppConfig {
        public static final Handler handler = new RequestCallbacks.CallbackHandler(android.os.Looper.getMainLooper(), LiveSdk.class);
    }

    /** The link-mic stage the user was picked for in a public class. */
    public static final class ForbidState {
        public static ConnectionStatus connectionStatus = ConnectionStatus.NONE;
        public static ResponseMessage.PublicClassPickHandsUpUserToStageP2p pickedStage;

        public static void setPickedStage(ResponseMessage.PublicClassPickHandsUpUserToStageP2p stage) {
            pickedStage = stage;
        }

        public static void resetStage() {
            pickedStage = null;
        }
    }

    /** The signed-in user and the room being entered. */
    public static final class LiveSettings extends LiveUserInfo {
        public static final String STUDENT_APP = "student_app";

        public String roomId;
        public String userName;
        public String courseId;
        public String extraInfo;
        public long joinTime;
        public long date;
        public int roomType;
        public String studentNickname;
        public String studentNo;
        public String defaultStreamType = "0";
        public String recordDir;
        public String currentUserRemark;
        public String roomName;
        private String name;
        private String text;

        /** Takes the user and room of a room about to be entered. */
        public void setCourseData(LiveUserInfo info) {
            copyFrom(info);
            roomId = info.liveId;
            userName = info.nickname;
            studentNickname = info.nickname;
            studentNo = info.userId;
            roomName = info.className;
            courseId = info.liveId;
            joinTime = System.currentTimeMillis();
            recommendText = info.recommendText;
            recommendUrl = info.recommendUrl;
            if (info.userId != null && info.userId.matches("\\d{1,9}")) {
                defaultStreamType = info.userId;
            }
        }

        public void setUserInfo(LiveUserInfo info) {
            setCourseData(info);
        }

        public String getRoomTitle() {
            return roomName;
        }

        /** The user's avatar (or name) shown in their own rank line. */
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        /** The user's name shown in their own rank line. */
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
    }

    /**
     * The socket address: the DNS services (the back end) answer "addressList" ("host:port") and
     * the client's "ip".
     */
    public static final class SocketHostConfig {
        public List<String> hosts = new ArrayList<>();
        public List<String> dnsServers = hosts;
        public String queryHost = "live-socket";
        public String address;
        public String ip;
        public String ips;
        public Integer parsedIp;
        public String clientIp;
        public String deviceType = "android";
        public String host;
        public int port;

        void load() {
            hosts.clear();
            String server = System.getProperty("jzt.server");
            if (server != null && server.length() > 0) {
                hosts.add(server);
            }
            ips = hosts.toString();
        }

        /** Takes host and port from the resolved address. */
        public void refresh() {
            if (address == null) return;
            int colon = address.lastIndexOf(':');
            if (colon > 0) {
                host = address.substring(0, colon);
                port = Integer.parseInt(address.substring(colon + 1));
            } else {
                host = address;
            }
            clientIp = ip;
        }

        /** After repeated failures the client tries the DNS service's host itself. */
        public String getBackupHost() {
            if (hosts.isEmpty()) return host;
            return android.net.Uri.parse(hosts.get(0)).getHost();
        }
    }

    /** HTTP addresses of the live services, all on the back end. */
    public static final class UrlConfig {
        public String baseUrl = "";
        public String playbackUrl = "";
        public String playUrlPrefix = "";
        public String logUrl = "";
        public String uploadUrl = "";
        /** The app's key signs the SDK requests (update check, telemetry). */
        public String signKey = com.sybelio.jzt.AppConfig.APP_KEY;
        public String appId = "parent";

        void load() {
            String server = System.getProperty("jzt.server");
            baseUrl = server == null ? "" : server;
            playbackUrl = baseUrl + "/live/playback";
            playUrlPrefix = baseUrl + "/live/stream/";
            logUrl = baseUrl + "/live/log";
            uploadUrl = baseUrl + "/live/upload";
        }
    }

    /** The room's state, filled from the socket replies. */
    public static final class DataManager extends RoomState {
        public String PARENT_APP;
        public int appRole = android.view.View.VISIBLE;
        public boolean allForbidden;
        public boolean allMuted;
        public boolean personalForbidden;
        public boolean chatEnabled = true;
        public String forbidText = "";
        public String forbidTip = "";
        public ConnectionStatus connectionStatus = ConnectionStatus.NONE;
        public ConnectionStatus liveConnectionStatus = ConnectionStatus.NONE;
        public ConnectionStatus offlineConnectionStatus = ConnectionStatus.NONE;
        public ConnectionStatus teacherStatus = ConnectionStatus.NONE;
        public ConnectionStatus teacherConnectionStatus = ConnectionStatus.NONE;
        public ConnectionStatus assistantConnection = ConnectionStatus.NONE;
        public ConnectionStatus assistantStatus = ConnectionStatus.NONE;
        public final AssistantInfo assistantInfo = new AssistantInfo();
        public final AssistantStatus assistantManager = rules;
        public final RtcConfig rtcConfig = new RtcConfig();
        public final LiveInfo liveInfo = new LiveInfo();
        public ChannelInfo channelInfo;
        public ResponseMessage.Come2ClassReward come2ClassReward;
        public ResponseMessage.VoteStartBroadcast currentVote;
        public ResponseMessage.VoteStartBroadcast voteNoFinish;
        public VoiceRead voiceNoFinish;
        public ResponseMessage.ReadSentenceStartBroadcast sentenceNoFinish;
        public LiveConfig streamConfig;
        public Object pendingRoomInfo;
        public long waitTime;
        public long remainingTime;

        public void update(ResponseMessage.JoinRoom joinRoom) {
            applyJoinRoom(joinRoom);
            liveInfo.courseName = courseInfo.courseName;
            liveInfo.startTime = courseInfo.beginTime;
            waitTime = countDown > 0 ? countDown / 1000 : 0;
            connectionStatus = ConnectionStatus.ONLINE;
        }

        public void update(ResponseMessage.ReJoin reJoin) {
            applyRejoin(reJoin);
            waitTime = countDown > 0 ? countDown / 1000 : 0;
            connectionStatus = ConnectionStatus.ONLINE;
        }

        public boolean hasPendingStage() {
            return pendingRoomInfo != null;
        }

        public void clearPendingStage() {
            pendingRoomInfo = null;
        }

        @Override
        public void reset() {
            super.reset();
            allForbidden = allMuted = personalForbidden = false;
            forbidText = forbidTip = "";
            connectionStatus = liveConnectionStatus = offlineConnectionStatus = ConnectionStatus.NONE;
            teacherStatus = teacherConnectionStatus = ConnectionStatus.NONE;
            assistantConnection = assistantStatus = ConnectionStatus.NONE;
            assistantInfo.hasAssistant = false;
            assistantInfo.assistantId = null;
            channelInfo = null;
            come2ClassReward = null;
            currentVote = voteNoFinish = null;
            voiceNoFinish = null;
            sentenceNoFinish = null;
            streamConfig = null;
            pendingRoomInfo = null;
            waitTime = remainingTime = 0;
        }
    }

    public static final class AssistantInfo {
        public boolean hasAssistant;
        public String assistantId;
    }

    /** The RTC channel of the room's teacher. */
    public static final class ChannelInfo {
        public Integer channel_teacher_id;
    }

    public static final class RtcConfig {
        public boolean userAccountMode;
        public boolean stringUidMode;

        public boolean isUserAccountMode() { return userAccountMode; }
        public boolean isStringUidMode() { return stringUidMode; }
    }

    public static final class LiveInfo {
        public String courseName;
        public long startTime;
    }

    /** Playback data: the lines ("cdn_info"), the vote marks and the thumbnail sheets. */
    public static final class LogManager extends StreamState {
        public final List<StreamItem> streamItems = streams;
        public final List<VoteEvent> voteEvents = votes;
        public final RouteConfig imageInfo = routeConfig;
        public final RouteConfig playbackUrl = routeConfig;
        public final RouteConfig progressImageSource = routeConfig;
        public String cdn;
        public String lineType;
        public String currentLineType;

        public void refreshStreamItems() {
            ensureDefaultRoute();
        }

        @Override
        public void clear() {
            super.clear();
            cdn = null;
            lineType = null;
            currentLineType = null;
        }
    }

    /** The advert shown under a public class (from the room's recommend text and link). */
    public static final class OpenClassInfo {
        public String advertText;
        public String advertLink;

        public String getAdvertUrl() { return advertLink; }
        public String getAdvertContent() { return advertText; }
    }
}
