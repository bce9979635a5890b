package com.sybelio.library.live.socket.client;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.sybelio.download.GetResourcesObserver;
import com.sybelio.download.UploadResource;
import com.sybelio.download.UploadResourceParams;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.core.LiveUtils;
import com.sybelio.library.live.core.WeakHandler;
import com.sybelio.library.live.socket.tcp.ConnectState;
import com.sybelio.library.live.socket.tcp.NettyClient;
import com.sybelio.library.live.socket.tcp.SocketListener;
import com.sybelio.library.live.socket.tcp.TcpCallback;
import com.sybelio.library.live.socket.tcp.TcpClient;
import com.sybelio.library.live.socket.kodec.ClientInfo;
import com.sybelio.library.live.socket.kodec.Cmd;
import com.sybelio.library.live.socket.kodec.CommunicationFrame;
import com.sybelio.library.live.socket.kodec.MsgType;
import com.sybelio.library.live.socket.kodec.RequestMessage;
import com.sybelio.library.live.socket.kodec.RequestPackage;
import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.StringUtils;

import io.netty.handler.timeout.IdleStateEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * {@link NettyClientFactory}
 * socket客户端，用来连接，接收消息
 */
public class NettyClientFactory implements TcpCallback {

    private static final String LOG_TAG = "NettyClientFactory";

    /** 初始连接次数超过该值后切换到备用地址 */
    public static final int MAX_INIT_CONNECT_COUNT = 3;
    /** 连接超时消息 */
    private static final int MSG_CONNECT_TIMEOUT = 3000;
    /** 发起连接消息 */
    private static final int MSG_CONNECT = 1000;

    /**
     * Message codes for MessageHandler. They share one what-space with MSG_CONNECT_TIMEOUT (3000)
     * and MSG_CONNECT (1000), so a new code must not reuse any existing value, or the switch would
     * route it to the wrong handler.
     */
    private static final int MSG_DISCONNECT = 1001;
    private static final int MSG_RECONNECT = 1002;
    private static final int MSG_SEND_PACKAGE = 4001;
    private static final int MSG_SEND_BYTES = 4002;
    private static final int MSG_JOIN_ROOM_TIMEOUT = 5000;
    private static final int JOIN_ROOM_TIMEOUT_DELAY = 5000;
    private static final int MSG_REJOIN_ROOM_TIMEOUT = 5001;

    /**
     * Port for the next tryConnect, together with host. Only connect() sets it, and it is kept
     * across retries and the switch to the backup host.
     */
    private int port;
    /** socket连接地址*/
    private String host;
    //外部实际连接socket监听事件，实际通知外迂初始化结果
    private SocketListener listener;
    //是否是主动关闭的，默认是false
    private boolean closedByUser = false;
    //初始化的时候默认的地址连接错误的次数，超过{@link MAX_INIT_CONNECT_COUNT}次数切换到备用地址
    public int initConnectCount = 0;
    //TCP长链接客户端
    private TcpClient tcpClient;
    //用来及时通讯教室的token值，初始值是{@link ""}
    private String roomToken = "";
    //是否已经进入教室
    private boolean joined = false;
    //处理JOIN_ROOM，RE_JOIN之间的连接以及心跳的时间间隔
    private MessageHandler handler;
    //用来生辰子线程，处理心跳等事件
    private HandlerThread handlerThread = new HandlerThread(
            "NettyClientFactoryHandlerThread");

    /**
     * 构造收发socket类，完成构造
     */
    public NettyClientFactory() {
        //构造子线程
        handlerThread.start();
        //构造子线程事件发送及响应
        handler = new MessageHandler(handlerThread.getLooper(), this);
    }

    /**
     * 构造这个类对象
     */
    public static NettyClientFactory create() {
        // Each instance starts its own HandlerThread in the constructor, so every create() call
        // adds one more running thread.
        return new NettyClientFactory();
    }

    /**
     * 设置监听socket初始化成功
     * @param listener 监听socket回调
     */
    public void setListener(SocketListener listener) {
        // Swapping listeners also forgets any room token and joined state, so the next onActive
        // sends a fresh join instead of a rejoin.
        this.listener = listener;
        this.roomToken = "";
        this.joined = false;
    }

    public void destroy() {
        this.joined = false;
        this.roomToken = "";
        // Removes only the timer and connect messages. Queued MSG_SEND_* and MSG_DISCONNECT
        // messages are left in the queue, and the tcpClient itself is not touched here.
        this.handler.removeMessages(MSG_CONNECT);
        this.handler.removeMessages(MSG_CONNECT_TIMEOUT);
        this.handler.removeMessages(MSG_RECONNECT);
        this.handler.removeMessages(MSG_JOIN_ROOM_TIMEOUT);
        this.handler.removeMessages(MSG_REJOIN_ROOM_TIMEOUT);
        this.initConnectCount = 0;

        if (this.listener != null) {
            if(LiveSdk.featureFlags.isLogEnabled()) {
                LiveLog.logInfoWithTag(NettyClientFactory.LOG_TAG,
                        "onDestory~~~::tcpClient==>::tcpClient==>" + tcpClientId());
            }
            // Once the listener is null, later onConnected/onMessage callbacks from the client are
            // dropped silently.
            this.listener = null;
        }
    }

    /**
     * 记录socket地址并在子线程中开始连接
     * @param host socket连接地址
     * @param port socket端口
     */
    public void connect(String host, int port) {
        this.host = host;
        this.port = port;
        this.closedByUser = false;
        // This runs tryDisconnect on the caller's thread. It closes any current client and clears
        // every pending handler message, so a stale timeout or connect from an earlier session
        // cannot fire after the new request is posted.
        tryDisconnect();
        if(LiveSdk.featureFlags.isLogEnabled()) {
            LiveLog.logInfoWithTag(LOG_TAG, "send connect:" + host + ":" + port
                    + "::tcpClient==>" + tcpClientId());
        }
        // Resetting the counter means a new connect() starts again on the given host rather than
        // on the backup host.
        this.initConnectCount = 0;

        this.handler.sendEmptyMessage(MSG_CONNECT);
    }

    /**
     * 尝试连接，3秒内未连接成功则按超时处理
     */
    private void tryConnect() {
        // After disconnect() sets closedByUser, every queued MSG_CONNECT ends here. This stops the
        // timeout-driven retry loop.
        if (this.closedByUser) {
            return;
        }
        joined = false;
        this.handler.removeMessages(MSG_CONNECT_TIMEOUT);
        // Arms the 3-second watchdog before the connect call. If onActive does not remove it in
        // time, onConnectTimeout tears the client down and posts MSG_CONNECT again.
        this.handler.sendEmptyMessageDelayed(MSG_CONNECT_TIMEOUT, 3000L);
        // The counter rises by one after each attempt. Attempts made with counts 0 to 3 use the
        // given host, and the fifth attempt (count 4) and every later one use the backup host.
        // Because this.host is overwritten, it stays on the backup host until connect() is called
        // again.
        if (this.initConnectCount > MAX_INIT_CONNECT_COUNT) {
            this.host = LiveSdk.socketHostConfig.getBackupHost();
        }
        if(LiveSdk.featureFlags.isLogEnabled()) {
            LiveLog.logInfoWithTag(LOG_TAG, "tryConnect：" + this.host + ":"
                    + this.port + " "
                    + "initConnectCount:" + this.initConnectCount);
        }
        //真正构建socket连接的地方
        tcpClient = new NettyClient(this);
        tcpClient.connect(this.host, this.port);
        this.initConnectCount += 1;
    }

    /**
     * 连接超时，断开后重新连接
     */
    private void onConnectTimeout() {
        // Clearing all messages first drops any queued reconnect or join timeout tied to the dead
        // client, before a fresh MSG_CONNECT is posted.
        tryDisconnect();
        if (this.handler != null) {
            if(LiveSdk.featureFlags.isLogEnabled()) {
                LiveLog.logInfoWithTag(LOG_TAG, "connectTimeout~~~::tcpClient==>"
                        + tcpClientId());
            }
            this.handler.sendEmptyMessage(MSG_CONNECT);
        }
    }

    /**
     * 尝试重连
     */
    private void tryReconnect() {
        if (this.closedByUser) {
            return;
        }

        // A local copy is taken because tcpClient can be set to null by tryDisconnect. Reconnect
        // reuses the existing client and does nothing when no client exists.
        TcpClient client = tcpClient;
        if (client != null) {
            if (handler != null) {
                this.handler.removeMessages(MSG_CONNECT_TIMEOUT);
                // Re-arms the connect watchdog, so a reconnect that never reaches onActive within
                // 3 seconds falls back to a full tryConnect with a new client.
                this.handler.sendEmptyMessageDelayed(MSG_CONNECT_TIMEOUT, 3000L);
            }
            joined = false;
            if(LiveSdk.featureFlags.isLogEnabled()) {
                LiveLog.logInfoWithTag(LOG_TAG, "tryReconnect~~~::tcpClient==>"
                        + tcpClientId());
            }
            client.reconnect();
        }
    }

    /**
     * 尝试断开信令，关闭心跳或者关闭socket连接
     */
    private void tryDisconnect() {
        if (this.tcpClient != null) {
            if(LiveSdk.featureFlags.isLogEnabled()) {
                LiveLog.logInfoWithTag(LOG_TAG, "tryDisconect~~~::tcpClient==>"
                        + tcpClientId());
            }
            joined = false;
            // The client is both disconnected and closed, then dropped. Later send/getState calls
            // see null and become no-ops or return -1.
            this.tcpClient.disconnect();
            this.tcpClient.close();
            this.tcpClient = null;
        }
        // A null token removes every callback and message on this handler, including queued sends
        // and join/rejoin timeouts, not just connect-related ones.
        this.handler.removeCallbacksAndMessages(null);
    }

    public void disconnect() {
        // The flag is set immediately on the caller's thread, so a tryConnect already queued ahead
        // of MSG_DISCONNECT also returns early.
        this.closedByUser = true;
        if (this.handler != null) {
            if(LiveSdk.featureFlags.isLogEnabled()) {
                LiveLog.logInfoWithTag(LOG_TAG,"send disconect~~~::tcpClient==>" + tcpClientId());
            }
            this.handler.sendEmptyMessage(MSG_DISCONNECT);
        }
    }

    private int tcpClientId() {
        // Gives 0 when there is no client. Used only to tell client instances apart in log lines.
        return this.tcpClient != null ? this.tcpClient.hashCode() : 0;
    }

    /*实际发送通信包*/
    public void send(RequestPackage requestPackage) {
        // Runs on the handler thread via MSG_SEND_PACKAGE. Packages posted while no client exists
        // are discarded, not buffered.
        if (tcpClient != null) {
            this.tcpClient.send(requestPackage);
        }
    }

    /*实际发送通信包*/
    public void sendBytes(byte[] bytes) {
        if (tcpClient != null) {
            this.tcpClient.sendBytes(bytes);
        }
    }

    /*加入发送消息队列*/
    private void enqueuePackage(RequestPackage requestPackage) {
        if (this.handler != null) {
            Message msg = this.handler.obtainMessage();
            msg.what = MSG_SEND_PACKAGE;
            msg.obj = requestPackage;
            this.handler.sendMessage(msg);
        }
    }

    /*加入发送消息队列*/
    private void enqueueBytes(byte[] bytes) {
        if (this.handler != null) {
            Message msg = this.handler.obtainMessage();
            msg.what = MSG_SEND_BYTES;
            msg.obj = bytes;
            this.handler.sendMessage(msg);
        }
    }

    @Override
    public void onActive() {

        if (this.handler != null) {
            // Connection is up, so the 3-second connect watchdog is cancelled before join logic
            // starts its own 5-second timer.
            this.handler.removeMessages(MSG_CONNECT_TIMEOUT);
        }
        LiveLog.logInfoWithTag("Netty", "onActive+---> hasToken=" + !StringUtils.isEmpty(roomToken));
        if (null != listener) {
            listener.onConnected();
        }

        // 已有token时重新进入教室，否则首次进入
        if (!StringUtils.isEmpty(roomToken)) {
            sendRejoinRoom();
        } else {
            sendJoinRoom();
        }
    }

    @Override
    public void onInactive() {
        if (null != listener) {
            // Only the listener is told. Reconnecting here is left to onError and the timeout
            // messages.
            listener.onDisconnected();
        }
    }

    @Override
    public void onError(Throwable cause) {
        TcpClient client = this.tcpClient;
        if (client != null) {
            // The listener hears onDisconnected only if the client still reported itself
            // connected, which avoids a second notification when onInactive has already fired.
            if ((client.getState() == ConnectState.connected())
                    && (this.listener != null)) {
                this.listener.onDisconnected();
            }

            if (this.handler != null) {
                // The delay comes from the client, and the same value is posted in a
                // SocketReconnect event, so the UI sees the wait that MSG_RECONNECT will actually
                // use.
                this.handler.sendEmptyMessageDelayed(MSG_RECONNECT, client.getReconnectDelay());
                com.sybelio.event.EventBus.post(new com.sybelio.event.EventBus.Event(60074, new SocketReconnect(client.getReconnectDelay())));
            }
        }
    }

    @Override
    public void onHeartBeat(IdleStateEvent evt) {
        if(LiveSdk.featureFlags.isLogEnabled()) {
            LiveLog.logInfoWithTag("Netty", "onHeadBeat::IdleStateEvent");
        }
        if (evt != null) {
            // Pings go out when nothing has been written (WRITER_IDLE or ALL_IDLE). A READER_IDLE
            // event sends nothing.
            switch (evt.state()) {
                case ALL_IDLE:
                case WRITER_IDLE:
                    sendPing(""+LiveSdk.liveSettings.groupId);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onData(byte[] message) {
        if (this.listener != null) {
            this.listener.onMessage(message);
        }
    }

    public int getState() {
        // -1 means no client exists. Any other value comes from the client's own state codes, for
        // example ConnectState.connected().
        return (this.tcpClient != null) ? this.tcpClient.getState() : -1;
    }

    public void notifyLeaveRoom() {
        if(LiveSdk.featureFlags.isLogEnabled()) {
            LiveLog.logInfoWithTag(LOG_TAG, "notifyLeaveRoom~~~::tcpClient==>" + tcpClientId());
        }
        // Clearing the token makes the next onActive send a plain join, and it stops sendPing
        // until a new join succeeds.
        this.roomToken = "";
        joined = false;
    }

    public void notifyJoinRoom() {
        joined = false;
        if(LiveSdk.featureFlags.isLogEnabled()) {
            LiveLog.logInfoWithTag(LOG_TAG, "notifyJoinRoom~~~::tcpClient==>" + tcpClientId());
        }
        if (this.handler != null) {
            this.handler.removeMessages(MSG_JOIN_ROOM_TIMEOUT);
            // Starts the 5-second join watchdog. notifyJoinRoomSuccess cancels it, and otherwise
            // onJoinRoomTimeout restarts the whole connection.
            this.handler.sendEmptyMessageDelayed(MSG_JOIN_ROOM_TIMEOUT, 5000L);
        }
    }

    private void onJoinRoomTimeout() {
        if(LiveSdk.featureFlags.isLogEnabled()) {
            LiveLog.logInfoWithTag(LOG_TAG, "joinRoomTimeout~~~::tcpClient==>" + tcpClientId());
        }
        // Leave is enqueued and the token is cleared before teardown, so the reconnect that
        // follows does a fresh join rather than a rejoin.
        sendLeaveRoom();
        tryDisconnect();
        if (this.handler != null) {
            this.handler.sendEmptyMessage(MSG_CONNECT);
        }
    }

    public void notifyJoinRoomSuccess(String token) {
        if(LiveSdk.featureFlags.isLogEnabled()) {
            LiveLog.logInfoWithTag(LOG_TAG, "notifyJoinRoomSuccess~~~::tcpClient==>" + tcpClientId());
        }
        // The token returned by the server is stored for later requests, rejoin and upload
        // headers. Setting joined before sendPing is needed because sendPing checks both.
        this.roomToken = token;
        joined = true;
        sendPing(""+LiveSdk.liveSettings.groupId);
        if (this.handler != null) {
            this.handler.removeMessages(MSG_JOIN_ROOM_TIMEOUT);
        }
    }

    public void notifyRejoinRoom() {
        joined = false;
        if(LiveSdk.featureFlags.isLogEnabled()) {
            LiveLog.logInfoWithTag(LOG_TAG, "notifyRejoinRoom~~~::tcpClient==>" + tcpClientId());
        }
        if (this.handler != null) {
            this.handler.removeMessages(MSG_REJOIN_ROOM_TIMEOUT);
            // Starts the 5-second rejoin watchdog, cancelled by notifyRejoinRoomSuccess.
            this.handler.sendEmptyMessageDelayed(MSG_REJOIN_ROOM_TIMEOUT, 5000L);
        }
    }

    private void onRejoinRoomTimeout() {
        // Unlike the join timeout, the token is kept, so the next onActive tries a rejoin again
        // with the same token.
        tryDisconnect();
        if (this.handler != null) {
            if(LiveSdk.featureFlags.isLogEnabled()) {
                LiveLog.logInfoWithTag(LOG_TAG, "rejoinRoomTimeout~~~::tcpClient==>" + tcpClientId());
            }
            this.handler.sendEmptyMessage(MSG_CONNECT);
        }
    }

    public void notifyRejoinRoomSuccess(String token) {
        roomToken = token;
        joined = true;
        sendPing(""+LiveSdk.liveSettings.groupId);
        if (this.handler != null) {
            this.handler.removeMessages(MSG_REJOIN_ROOM_TIMEOUT);
        }
    }

    /*
     * 生成基础请求包
     */
    private CommunicationFrame buildFrame(MsgType msgType) {
        CommunicationFrame.Builder builder = new CommunicationFrame.Builder();

        ClientInfo.Builder clientInfo = new ClientInfo.Builder();
        clientInfo.brand_name(com.sybelio.utils.DeviceInfo.getInstance().getBrandName());
        clientInfo.os_version(com.sybelio.utils.DeviceInfo.getInstance().getOsVersion());
        clientInfo.client_version(StringUtils.getVersionName(AppContextHolder.getContext()));
        clientInfo.os_name("android");
        builder.client_info(clientInfo.build());
        builder.msg_type(msgType);
        // Each frame gets a new random UUID as msg_no, so two requests never share a message
        // number even when their content is the same.
        builder.msg_no(UUID.randomUUID().toString());
        builder.msg_from_user_id(LiveSdk.liveSettings.userId);
        builder.msg_to_user_id("");
        builder.device_type(LiveSdk.defaultStreamType);
        builder.version(LiveSdk.fallbackStreamType);

        // The client ip is added only to join and rejoin frames. Other requests rely on the
        // session that already exists.
        if (msgType == MsgType.JOIN_ROOM_REQ || msgType == MsgType.RE_JOIN_REQ) {
            builder.ip(LiveSdk.socketHostConfig.ip);
        }

        return builder.build();
    }

    public void sendRequest(MsgType msgType, RequestMessage.Builder requestMessageBuilder) {
        // Join requests go out without a token because none exists yet. Every other type carries
        // the current roomToken, which may still be "" before a join succeeds.
        if (!MsgType.JOIN_ROOM_REQ.equals(msgType)) {
            requestMessageBuilder.token(roomToken);
        }

        RequestPackage requestPackage = new RequestPackage(buildFrame(msgType),
                okio.ByteString.of(requestMessageBuilder.build().encode()));

        // The package is queued to the handler thread, so it can be dropped if tryDisconnect
        // clears the queue before it is handled.
        enqueuePackage(requestPackage);
    }

    /*发送心跳*/
    void sendPing(String groupId) {
        try {
            // Pings are sent only while joined with a token. They are written straight to
            // tcpClient, not through the handler queue, so this runs on the calling thread.
            if (!StringUtils.isEmpty(roomToken) && joined) {
                Cmd.Ping ping = new Cmd.Ping.
                        Builder().groupId(groupId).
                        build();
                Cmd cmd = new Cmd.Builder().tp(Cmd.Type.PING).
                        d(okio.ByteString.of(Cmd.Ping.ADAPTER.encode(ping))).
                        build();
                byte[] bytes = Cmd.ADAPTER.encode(cmd);

                byte[] pinBytes;
                byte pingVersion;
                // Payloads over 65 bytes are gzipped, and the first body byte records which form
                // was used so the receiver can tell whether to decompress.
                if (bytes.length > 65) {
                    pinBytes = LiveUtils.gzipCompress(bytes);
                    pingVersion = (byte) 0x90;
                } else {
                    pinBytes = bytes;
                    pingVersion = 0x10;
                }

                // Body layout is [flag byte][one byte left 0][payload]. For example, a 40-byte
                // uncompressed Cmd gives a 42-byte body.
                byte[] packageBody = new byte[pinBytes.length + 2];
                packageBody[0] = pingVersion;
                System.arraycopy(pinBytes, 0, packageBody, 2, pinBytes.length);//拷贝

                byte[] length = LiveUtils.emptyBytes(packageBody.length);

                // A 4-byte prefix built from the body length comes first. With the 42-byte body
                // above, the frame is 46 bytes, and the prefix encodes 42, which excludes the
                // prefix itself.
                byte[] sendData = new byte[packageBody.length + 4];
                System.arraycopy(length, 0, sendData, 0, 4);
                System.arraycopy(packageBody, 0, sendData, 4, packageBody.length);//拷贝

                tcpClient.sendBytes(sendData);
                if(LiveSdk.featureFlags.isLogEnabled()) {
                    LiveLog.logInfoWithTag("Netty", "cmd=======>" + cmd);
                }
            }
        } catch (Exception e) {
            // Any encoding or send failure is only printed, so a lost heartbeat does not reach the
            // listener or start a reconnect.
            e.printStackTrace();
        }
    }

    public void sendLeaveRoom() {
        try {
            Cmd cmd = new Cmd.Builder().tp(Cmd.Type.LEAVEROOM).
                    d(null).
                    build();
            // Same framing as sendPing, but the command has no payload (d is null), so the encoded
            // Cmd is normally short enough to skip gzip.
            byte[] bytes = Cmd.ADAPTER.encode(cmd);

            byte[] pinBytes;
            byte pingVersion;
            if (bytes.length > 65) {
                pinBytes = LiveUtils.gzipCompress(bytes);
                pingVersion = (byte) 0x90;
            } else {
                pinBytes = bytes;
                pingVersion = 0x10;
            }

            byte[] packageBody = new byte[pinBytes.length + 2];
            packageBody[0] = pingVersion;
            System.arraycopy(pinBytes, 0, packageBody, 2, pinBytes.length);//拷贝cmd数据到packageBody长度为(2, pinBytes.length)

            byte[] length = LiveUtils.emptyBytes(packageBody.length);

            byte[] sendData = new byte[packageBody.length + 4];
            System.arraycopy(length, 0, sendData, 0, 4);//拷贝
            System.arraycopy(packageBody, 0, sendData, 4, packageBody.length);//拷贝packageBody的数据到sendData(4, packageBody.length)

            // Unlike sendPing this goes through the handler queue, and it is queued whether or not
            // a room was joined.
            enqueueBytes(sendData);
            // The token and joined state are cleared right away, without waiting for the queued
            // bytes to be written.
            notifyLeaveRoom();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void sendJoinRoom() {
        // 发送join包
        notifyJoinRoom();
        RequestMessage.JoinRoom joinRoom = new RequestMessage.JoinRoom(LiveSdk.liveSettings.roomId,
                LiveSdk.liveSettings.userId,
                LiveSdk.liveSettings.userName,
                LiveSdk.liveSettings.liveId,
                LiveSdk.liveSettings.userType,
                LiveSdk.liveSettings.groupId,
                LiveSdk.liveSettings.joinTime,
                LiveSdk.liveSettings.courseId,
                LiveSdk.liveSettings.extraInfo,
                null);


        RequestMessage.Builder builder = new RequestMessage.Builder();
        builder.join_room(joinRoom);
        sendRequest(MsgType.JOIN_ROOM_REQ, builder);
    }

    public void sendRejoinRoom() {
        // Rejoin needs a stored token and does nothing otherwise. The empty builder gets the token
        // added in sendRequest.
        if (!com.sybelio.library.live.core.util.StringUtils.isBlank(this.roomToken)) {
            notifyRejoinRoom();
            RequestMessage.Builder rejoinRoomReq = new RequestMessage.Builder();
            sendRequest(MsgType.RE_JOIN_REQ, rejoinRoomReq);
        }
    }

    public void uploadFile(String filePath, GetResourcesObserver callback) {
        UploadResourceParams params = new UploadResourceParams();
        params.setmUrl(LiveSdk.urlConfig.uploadUrl);
        params.addFilePair("common_file", filePath);
        Map<String, String> headerParams = new HashMap<>();
        // The upload is tied to the room session through the current token, which is "" if no join
        // has succeeded.
        headerParams.put("message-token", roomToken);
        params.setHeaders(headerParams);
        UploadResource.getInstance().getUploadResource(callback, params);
    }

    public static class MessageHandler extends WeakHandler<NettyClientFactory> {

        public MessageHandler(Looper looper, NettyClientFactory nettyClientFactory) {
            super(looper, nettyClientFactory);
        }

        @Override
        public void onMessage(Message message, NettyClientFactory nettyClientFactory) {
            // Every case runs on the HandlerThread looper, so all connect, timeout and send state
            // changes for a factory happen in this one thread, in posting order.
            switch (message.what) {
                case MSG_CONNECT:
                    nettyClientFactory.tryConnect();
                    break;
                case MSG_DISCONNECT:
                    nettyClientFactory.tryDisconnect();
                    break;
                case MSG_RECONNECT:
                   nettyClientFactory.tryReconnect();
                    break;
                case MSG_CONNECT_TIMEOUT:
                    nettyClientFactory.onConnectTimeout();
                    break;
                case MSG_SEND_PACKAGE:
                    nettyClientFactory.send((RequestPackage)message.obj);
                    break;
                case MSG_SEND_BYTES:
                    nettyClientFactory.sendBytes((byte[])message.obj);
                    break;
                case MSG_JOIN_ROOM_TIMEOUT:
                    nettyClientFactory.onJoinRoomTimeout();
                    break;
                case MSG_REJOIN_ROOM_TIMEOUT:
                    nettyClientFactory.onRejoinRoomTimeout();
                    break;
                default:
                    break;
            }
        }
    }
}
