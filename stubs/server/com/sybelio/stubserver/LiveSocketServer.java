/* Stand-in for the live-class socket server (the real one cannot be had): a small Netty server
 * speaking the app's frames ([4-byte length][hdr0][hdr1][Wire payload]; hdr0 bit 7 = gzip,
 * bits 4-6 = kind: 0 request/response package, 1 Cmd). It lets a user join a room (token), keeps
 * each room's members, chat history and notice, answers chat, chat history, notice, vote and
 * reward requests, answers PING with PONG (online count), and pushes the broadcasts a test or a
 * start step asks for (push). Requests are recorded for tests. */
package com.sybelio.stubserver;

import com.sybelio.library.live.socket.kodec.Chat;
import com.sybelio.library.live.socket.kodec.Cmd;
import com.sybelio.library.live.socket.kodec.CommunicationFrame;
import com.sybelio.library.live.socket.kodec.LiveInfo;
import com.sybelio.library.live.socket.kodec.LiveStatus;
import com.sybelio.library.live.socket.kodec.StreamItem;
import com.sybelio.library.live.socket.kodec.MsgType;
import com.sybelio.library.live.socket.kodec.Notice;
import com.sybelio.library.live.socket.kodec.RequestMessage;
import com.sybelio.library.live.socket.kodec.RequestPackage;
import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.library.live.socket.kodec.ResponsePackage;
import com.sybelio.library.live.socket.kodec.ResultFrame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.util.AttributeKey;
import okio.ByteString;

public final class LiveSocketServer {
    private static final AttributeKey<String> ROOM = AttributeKey.valueOf("room");
    private static final AttributeKey<String> USER = AttributeKey.valueOf("user");
    private static final AttributeKey<Integer> USER_TYPE = AttributeKey.valueOf("user_type");
    private static LiveSocketServer running;

    private final EventLoopGroup group = new NioEventLoopGroup(1);
    private final Channel serverChannel;
    /** room id -> connected members. */
    private final Map<String, List<Channel>> rooms = new ConcurrentHashMap<>();
    /** room id -> chat lines sent in it. */
    private final Map<String, List<Chat>> chats = new ConcurrentHashMap<>();
    /** room id -> notice. */
    private final Map<String, Notice> notices = new ConcurrentHashMap<>();
    /** token -> user id. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** token -> room id. */
    private final Map<String, String> tokenRooms = new ConcurrentHashMap<>();
    /** user id -> coins the user took from rewards. */
    private final Map<String, Integer> coins = new ConcurrentHashMap<>();
    /** room -> the stream lines of its class (the room's line config): name, url, name, url... */
    private final Map<String, List<String>> lines = new ConcurrentHashMap<>();
    /** room -> seconds left before its class starts, from when it was set. */
    private final Map<String, ResponseMessage.CountDownStatus> waitTimes = new ConcurrentHashMap<>();
    /** "MSG_TYPE room user" of each request, in order. */
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());

    private LiveSocketServer() throws InterruptedException {
        serverChannel = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(4 * 1024 * 1024, 0, 4, 0, 4))
                                .addLast(new FrameHandler());
                    }
                }).bind("127.0.0.1", 0).sync().channel();
    }

    public static synchronized LiveSocketServer get() {
        if (running == null) {
            try {
                running = new LiveSocketServer();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return running;
    }

    /** "127.0.0.1:port", what the DNS endpoint hands out. */
    public String address() {
        return "127.0.0.1:" + ((java.net.InetSocketAddress) serverChannel.localAddress()).getPort();
    }

    public List<String> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** Users connected to the room. */
    public int members(String roomId) {
        List<Channel> list = rooms.get(roomId);
        return list == null ? 0 : list.size();
    }

    /** Coins the user took from rewards so far. */
    public int coins(String userId) {
        Integer c = coins.get(userId);
        return c == null ? 0 : c;
    }

    /** The teacher starts the count-down before class (the class has not started): seconds left from now. */
    public void setWaitTime(String roomId, int seconds) {
        waitTimes.put(roomId, new ResponseMessage.CountDownStatus(seconds, System.currentTimeMillis()));
    }

    public void setNotice(String roomId, String content, String link) {
        notices.put(roomId, new Notice(content, link));
    }

    /**
     * The stream lines a room's line config answers, as name, url pairs (without: one line named
     * after the room). Plain strings, as tests run the app in another class loader.
     */
    public void setLines(String roomId, String... nameUrlPairs) {
        lines.put(roomId, Arrays.asList(nameUrlPairs));
    }

    /** Chat lines sent in the room so far. */
    public List<String> chatContents(String roomId) {
        List<String> out = new ArrayList<>();
        for (Chat chat : history(roomId)) out.add(chat.content);
        return out;
    }

    /**
     * Sends a broadcast to everyone in the room: msgType is the MsgType number, logicalFrame an
     * encoded ResponseMessage (both plain values, so a test in the app's sandbox can call it).
     */
    public void push(String roomId, int msgType, byte[] logicalFrame) throws Exception {
        ResponseMessage message = ResponseMessage.ADAPTER.decode(logicalFrame);
        MsgType type = MsgType.fromValue(msgType);
        // The room's notice is server state: later notice queries answer it.
        if (type == MsgType.NOTICE_PUBLISH_BROADCAST && message.notice_publish_broadcast != null) {
            notices.put(roomId, message.notice_publish_broadcast);
        } else if (type == MsgType.NOTICE_DELETE_BROADCAST) {
            notices.remove(roomId);
        }
        broadcast(roomId, type, message, null);
    }

    private List<Chat> history(String roomId) {
        List<Chat> list = chats.get(roomId);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            chats.put(roomId, list);
        }
        return list;
    }

    private void broadcast(String roomId, MsgType type, ResponseMessage message, Channel except) {
        List<Channel> members = rooms.get(roomId);
        if (members == null) return;
        byte[] frame = responseFrame(type, 0, null, message);
        for (Channel c : members) {
            if (c != except && c.isActive()) c.writeAndFlush(Unpooled.wrappedBuffer(frame));
        }
    }

    private static byte[] frame(int hdr0, byte[] payload) {
        byte[] out = new byte[payload.length + 6];
        int length = payload.length + 2;
        out[0] = (byte) (length >>> 24);
        out[1] = (byte) (length >>> 16);
        out[2] = (byte) (length >>> 8);
        out[3] = (byte) length;
        out[4] = (byte) hdr0;
        System.arraycopy(payload, 0, out, 6, payload.length);
        return out;
    }

    private static byte[] responseFrame(MsgType type, int code, String msg, ResponseMessage message) {
        CommunicationFrame head = new CommunicationFrame.Builder().msg_type(type).msg_no(UUID.randomUUID().toString()).build();
        ResponsePackage pkg = new ResponsePackage(head, new ResultFrame(code, msg), message);
        return frame(0x00, ResponsePackage.ADAPTER.encode(pkg));
    }

    private static void reply(Channel ch, MsgType type, int code, String msg, ResponseMessage message) {
        ch.writeAndFlush(Unpooled.wrappedBuffer(responseFrame(type, code, msg, message)));
    }

    private static byte[] gunzip(byte[] in) throws Exception {
        GZIPInputStream zin = new GZIPInputStream(new ByteArrayInputStream(in));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = zin.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private void onCmd(Channel ch, Cmd cmd) throws Exception {
        String room = ch.attr(ROOM).get();
        log.add(cmd.tp + " " + room + " " + ch.attr(USER).get());
        if (cmd.tp == Cmd.Type.PING) {
            Cmd pong = new Cmd.Builder().tp(Cmd.Type.PONG)
                    .d(ByteString.of(Cmd.Pong.ADAPTER.encode(new Cmd.Pong((long) members(room))))).build();
            ch.writeAndFlush(Unpooled.wrappedBuffer(frame(0x10, Cmd.ADAPTER.encode(pong))));
        } else if (cmd.tp == Cmd.Type.LEAVEROOM) {
            leave(ch);
        }
    }

    /** The room's count-down status: the one set for it, else none before class (0 seconds left). */
    private ResponseMessage.CountDownStatus countDown(String roomId) {
        ResponseMessage.CountDownStatus set = waitTimes.get(roomId);
        return set != null ? set : new ResponseMessage.CountDownStatus(0, System.currentTimeMillis());
    }

    /** A room counting down to its class has not started; any other has. */
    private LiveStatus status(String roomId) {
        return roomId != null && waitTimes.containsKey(roomId) ? LiveStatus.LIVE_STATUS_NOT_START : LiveStatus.LIVE_STATUS_START;
    }

    private void enter(Channel ch, String roomId, String userId) {
        ch.attr(ROOM).set(roomId);
        ch.attr(USER).set(userId);
        List<Channel> members = rooms.get(roomId);
        if (members == null) {
            members = new CopyOnWriteArrayList<>();
            rooms.put(roomId, members);
        }
        if (!members.contains(ch)) members.add(ch);
    }

    private void leave(Channel ch) {
        String room = ch.attr(ROOM).get();
        if (room != null && rooms.containsKey(room)) rooms.get(room).remove(ch);
    }

    private void onRequest(Channel ch, RequestPackage pkg) throws Exception {
        MsgType type = pkg.head_frame == null ? null : pkg.head_frame.msg_type;
        RequestMessage req = RequestMessage.ADAPTER.decode(pkg.logical_frame);
        String room = ch.attr(ROOM).get();
        log.add(type + " " + room + " " + (pkg.head_frame == null ? null : pkg.head_frame.msg_from_user_id));
        if (type == null) return;
        if (type != MsgType.JOIN_ROOM_REQ && (req.token == null || !tokens.containsKey(req.token))) {
            reply(ch, type, 40001, "unauthorized", null);
            return;
        }
        switch (type) {
            case JOIN_ROOM_REQ: {
                RequestMessage.JoinRoom join = req.join_room;
                if (join == null || join.room_id == null || join.user_id == null) {
                    reply(ch, MsgType.JOIN_ROOM_RES, 30001, "missing room or user", null);
                    return;
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, join.user_id);
                tokenRooms.put(token, join.room_id);
                enter(ch, join.room_id, join.user_id);
                ch.attr(USER_TYPE).set(join.user_type);
                LiveInfo info = new LiveInfo.Builder().course_name(join.room_id).begin_time(System.currentTimeMillis())
                        .end_time(System.currentTimeMillis() + 3600000L).type(1).status(status(join.room_id)).build();
                ResponseMessage.JoinRoom body = new ResponseMessage.JoinRoom.Builder().token(token).live_info(info)
                        .is_forbidden(false).chat_disabled(false).live_status(status(join.room_id))
                        .date(System.currentTimeMillis()).count_down(countDown(join.room_id)).build();
                reply(ch, MsgType.JOIN_ROOM_RES, 0, null, new ResponseMessage.Builder().join_room(body).build());
                break;
            }
            case RE_JOIN_REQ:
                if (room == null) enter(ch, tokenRooms.get(req.token), tokens.get(req.token));
                reply(ch, MsgType.RE_JOIN_RES, 0, null, new ResponseMessage.Builder().re_join(new ResponseMessage.ReJoin.Builder()
                        .token(req.token).is_forbidden(false).chat_disabled(false).live_status(status(tokenRooms.get(req.token))).date(System.currentTimeMillis())
                        .count_down(countDown(tokenRooms.get(req.token))).build()).build());
                break;
            case STUDENT_CHAT_REQ: {
                List<Chat> list = history(room);
                Chat chat = req.chat.newBuilder().chat_id(list.size() + 1).build();
                list.add(chat);
                reply(ch, MsgType.STUDENT_CHAT_RES, 0, null, new ResponseMessage.Builder().chat_res(new ResponseMessage.ChatRes.Builder()
                        .chat_id(chat.chat_id).user_id(chat.user_id).nickname(chat.nickname).user_type(chat.user_type).build()).build());
                broadcast(room, MsgType.STUDENT_CHAT_BROADCAST, new ResponseMessage.Builder().chat_broadcast(chat).build(), ch);
                break;
            }
            case GET_CHAT_RECORD_REQ: {
                List<Chat> list = history(room);
                int size = req.get_chat_record == null || req.get_chat_record.page_size == null ? 20 : req.get_chat_record.page_size;
                List<ResponseMessage.ChatRecord.Record> records = new ArrayList<>();
                for (int i = list.size() - 1; i >= 0 && records.size() < size; i--) {
                    Chat c = list.get(i);
                    records.add(new ResponseMessage.ChatRecord.Record(c.chat_id, c.user_id, c.nickname, c.avatar_url, c.content));
                }
                reply(ch, MsgType.GET_CHAT_RECORD_RES, 0, null, new ResponseMessage.Builder()
                        .get_chat_record_res(new ResponseMessage.ChatRecord(list.size(), records)).build());
                break;
            }
            case NOTICE_QUERY_REQ:
                Notice notice = notices.get(room);
                reply(ch, MsgType.NOTICE_QUERY_RES, 0, null, new ResponseMessage.Builder()
                        .notice_query_res(notice != null ? notice : new Notice("", "")).build());
                break;
            case SUBMIT_VOTE_REQ: {
                RequestMessage.VoteSubmit vote = req.submit_vote;
                boolean right = vote != null && Boolean.TRUE.equals(vote.is_right);
                reply(ch, MsgType.SUBMIT_VOTE_RES, 0, null, new ResponseMessage.Builder().vote_submit_res(new ResponseMessage.VoteSubmitRes.Builder()
                        .question_id(vote == null ? null : vote.question_id).type(vote == null ? null : vote.type)
                        .reward_count(right ? 1 : 0).build()).build());
                break;
            }
            case SUBMIT_CONTEST_REQ: {
                String question = req.submit_contest == null ? null : req.submit_contest.question_id;
                reply(ch, MsgType.SUBMIT_CONTEST_RES, 0, null, new ResponseMessage.Builder().contest_submit_res(
                        new ResponseMessage.ContestSubmitRes(question, ch.attr(USER).get(), null)).build());
                break;
            }
            case REWARD_REPORT_REQ: {
                String user = tokens.get(req.token);
                int count = req.reward_report == null || req.reward_report.count == null ? 0 : req.reward_report.count;
                coins.put(user, (coins.containsKey(user) ? coins.get(user) : 0) + count);
                reply(ch, MsgType.REWARD_REPORT_RES, 0, null, null);
                break;
            }
            case GET_LIVE_CONFIG_REQ: {
                List<String> pairs = lines.get(room);
                if (pairs == null) pairs = Arrays.asList(room, "rtmp://127.0.0.1/live/" + room);
                List<StreamItem> roomLines = new ArrayList<>();
                for (int i = 0; i + 1 < pairs.size(); i += 2) {
                    roomLines.add(new StreamItem(pairs.get(i), null, pairs.get(i + 1), "rtmp", false, false));
                }
                reply(ch, MsgType.GET_LIVE_CONFIG_RES, 0, null, new ResponseMessage.Builder()
                        .get_live_config_res(new com.sybelio.library.live.socket.kodec.LiveConfig(roomLines, null, false)).build());
                break;
            }
            case GET_TEACHER_ONLINE_LIST_REQ: {
                // the room's members who joined as teachers (user type 3)
                List<com.sybelio.library.live.socket.kodec.User> teachers = new ArrayList<>();
                List<Channel> members = rooms.get(room);
                for (Channel member : members == null ? new ArrayList<Channel>() : members) {
                    if (Integer.valueOf(3).equals(member.attr(USER_TYPE).get())) {
                        teachers.add(new com.sybelio.library.live.socket.kodec.User.Builder().user_id(member.attr(USER).get()).user_type(3).build());
                    }
                }
                reply(ch, MsgType.GET_TEACHER_ONLINE_LIST_RES, 0, null, new ResponseMessage.Builder()
                        .get_teacher_online_list_res(new ResponseMessage.GetTeacherOnlineList(teachers)).build());
                break;
            }
            default:
                // Other requests are recorded only.
                break;
        }
    }

    private class FrameHandler extends SimpleChannelInboundHandler<ByteBuf> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, ByteBuf msg) throws Exception {
            byte[] bytes = new byte[msg.readableBytes()];
            msg.readBytes(bytes);
            if (bytes.length < 2) return;
            int kind = (bytes[0] & 0x70) >> 4;
            byte[] payload = new byte[bytes.length - 2];
            System.arraycopy(bytes, 2, payload, 0, payload.length);
            if ((bytes[0] & 0x80) != 0) payload = gunzip(payload);
            if (kind == 1) {
                onCmd(ctx.channel(), Cmd.ADAPTER.decode(payload));
            } else if (kind == 0) {
                onRequest(ctx.channel(), RequestPackage.ADAPTER.decode(payload));
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            leave(ctx.channel());
        }
    }
}
