/*
 * Connects over Netty NIO on one event-loop thread, frames outgoing requests and strips the length
 * prefix from incoming frames before handing them to the TcpCallback. connect builds a pipeline of
 * writer-idle detection, a length-field decoder and FrameHandler. FrameHandler reports activity,
 * data, idle ticks and errors to the callback and is where the CONNECTED state is set.
 * connectFuture marks the current attempt, so disconnect or a newer connect makes any earlier
 * attempt stale, and its channel is closed when it completes. close shuts the event-loop group
 * down, and a later connect then creates a new one.
 */
package com.sybelio.library.live.socket.tcp;

import com.sybelio.library.live.core.LiveUtils;
import com.sybelio.library.live.socket.kodec.RequestPackage;

import java.util.concurrent.TimeUnit;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;

/**
 * Netty TCP client of the live socket: frames are [4-byte big-endian length][hdr0][hdr1][payload];
 * hdr0 bit 7 marks a gzip payload, bits 4-6 the kind (0 = RequestPackage, 1 = Cmd). A writer-idle
 * period of {@link #HEARTBEAT_SECONDS} asks the owner for a heartbeat.
 */
public class NettyClient implements TcpClient {
    public static final int HEARTBEAT_SECONDS = 10;
    /**
     * Largest frame body the decoder accepts is 4 MiB (4194304 bytes). A larger length field makes
     * the decoder raise an error, which exceptionCaught reports before closing the channel.
     */
    private static final int MAX_FRAME = 4 * 1024 * 1024;
    /**
     * Encoded payloads longer than this many bytes are gzipped; a payload of exactly 65 bytes is
     * sent as is.
     */
    private static final int GZIP_THRESHOLD = 65;

    private final TcpCallback callback;
    private EventLoopGroup group;
    private volatile Channel channel;
    /**
     * The attempt that is current. The connect listener compares each finished future against it
     * to spot attempts made stale by disconnect or a newer connect.
     */
    private volatile ChannelFuture connectFuture;
    private volatile int state = ConnectState.IDLE;
    private String host;
    private int port;

    public NettyClient(TcpCallback callback) {
        this.callback = callback;
    }

    @Override
    public synchronized void connect(String host, int port) {
        this.host = host;
        this.port = port;
        if (group == null) {
            // One event-loop thread serves every connection. The group survives disconnect and
            // reconnect and is shut down only by close.
            group = new NioEventLoopGroup(1);
        }
        state = ConnectState.CONNECTING;
        Bootstrap bootstrap = new Bootstrap()
                .group(group)
                .channel(NioSocketChannel.class)
                .option(ChannelOption.TCP_NODELAY, true)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 3000)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline()
                                .addLast(new IdleStateHandler(0, HEARTBEAT_SECONDS, 0, TimeUnit.SECONDS))
                                .addLast(new LengthFieldBasedFrameDecoder(MAX_FRAME, 0, 4, 0, 4))
                                .addLast(new FrameHandler());
                    }
                });
        final ChannelFuture pending = bootstrap.connect(host, port);
        connectFuture = pending;
        pending.addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture future) {
                // A future that is no longer connectFuture belongs to a dropped attempt, so its
                // channel is closed even if it succeeded, and this listener reports nothing for
                // it.
                if (future != connectFuture) {
                    future.channel().close();
                    return;
                }
                if (future.isSuccess()) {
                    // Only the channel is recorded here; state becomes CONNECTED in
                    // FrameHandler.channelActive, not in this listener.
                    channel = future.channel();
                } else {
                    state = ConnectState.DISCONNECTED;
                    callback.onError(future.cause());
                }
            }
        });
    }

    @Override
    public void reconnect() {
        disconnect();
        // Without an earlier connect there is no address to reuse, so reconnect then only
        // disconnects.
        if (host != null) {
            connect(host, port);
        }
    }

    @Override
    public void disconnect() {
        // Clearing connectFuture makes a still-pending attempt stale, so its listener will not
        // adopt the channel.
        ChannelFuture f = connectFuture;
        connectFuture = null;
        if (f != null) {
            f.channel().close();
        }
        Channel c = channel;
        channel = null;
        if (c != null) {
            c.close();
        }
        // Set at once instead of waiting for the close to finish. For a channel that was active,
        // channelInactive later sets it again and calls onInactive.
        state = ConnectState.DISCONNECTED;
    }

    @Override
    public synchronized void close() {
        disconnect();
        if (group != null) {
            // Uses no quiet period and waits at most one second. group is cleared so the next
            // connect builds a fresh one.
            group.shutdownGracefully(0, 1, TimeUnit.SECONDS);
            group = null;
        }
    }

    @Override
    public void send(RequestPackage requestPackage) {
        try {
            byte[] payload = RequestPackage.ADAPTER.encode(requestPackage);
            byte hdr0 = 0x00;
            // A 100-byte encoding is gzipped and hdr0 becomes 0x80, while a 60-byte one is sent
            // raw with hdr0 0x00. Both leave the kind bits 4-6 at 0, which marks a RequestPackage.
            if (payload.length > GZIP_THRESHOLD) {
                payload = LiveUtils.gzipCompress(payload);
                hdr0 = (byte) 0x80;
            }
            // Six bytes of overhead: the 4-byte prefix plus hdr0 and hdr1, with hdr1 at index 5
            // left at 0. An 80-byte payload gives an 86-byte frame.
            byte[] frame = new byte[payload.length + 6];
            // The prefix is the first 4 bytes of LiveUtils.emptyBytes, called with payload length
            // + 2, which is the count of bytes after the prefix (82 for that 80-byte payload).
            System.arraycopy(LiveUtils.emptyBytes(payload.length + 2), 0, frame, 0, 4);
            frame[4] = hdr0;
            System.arraycopy(payload, 0, frame, 6, payload.length);
            sendBytes(frame);
        } catch (Exception e) {
            // Encoding or compression failures go to the callback rather than the caller, and
            // nothing is sent.
            callback.onError(e);
        }
    }

    @Override
    public void sendBytes(byte[] bytes) {
        Channel c = channel;
        // Frames are dropped silently while there is no active channel, for example between
        // disconnect and the next channelActive.
        if (c != null && c.isActive()) {
            c.writeAndFlush(Unpooled.wrappedBuffer(bytes));
        }
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public long getReconnectDelay() {
        return 2000L;
    }

    private class FrameHandler extends SimpleChannelInboundHandler<ByteBuf> {
        @Override
        public void channelActive(ChannelHandlerContext ctx) {
            if (!ctx.channel().isOpen()) {
                return;
            }
            channel = ctx.channel();
            state = ConnectState.CONNECTED;
            callback.onActive();
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            state = ConnectState.DISCONNECTED;
            callback.onInactive();
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, ByteBuf msg) {
            // The bytes are copied out because SimpleChannelInboundHandler releases msg once this
            // method returns.
            byte[] bytes = new byte[msg.readableBytes()];
            msg.readBytes(bytes);
            callback.onData(bytes);
        }

        @Override
        public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
            if (evt instanceof IdleStateEvent) {
                callback.onHeartBeat((IdleStateEvent) evt);
            } else {
                super.userEventTriggered(ctx, evt);
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            // For an active channel, closing after the report leads to channelInactive, so the
            // owner also gets onInactive.
            callback.onError(cause);
            ctx.close();
        }
    }
}
