/*
 * Enters a live room. start checks connectivity and the user data, arms a 20-second timeout,
 * resolves the socket host through DnsResolver, and then rebuilds and connects the shared
 * LiveSocketManager socket. Results return through BaseLiveEnterer's handler: the connection's
 * disconnect callback drops the timeout and posts success, its onError posts failure, and
 * onTimeout flushes the socket and posts failure. resume connects the existing socket without DNS,
 * and destroy also cancels the resolver and resets the socket.
 */
package com.sybelio.library.live.enter;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;

import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.model.LiveUserInfo;
import com.sybelio.library.live.socket.client.LiveSocketManager;
import com.sybelio.library.live.socket.client.SocketConnection;
import com.sybelio.library.live.socket.client.SocketError;

import java.util.List;

public class LiveRoomEnterer extends BaseLiveEnterer {

    private DnsResolver dnsResolver;

    public LiveRoomEnterer(Activity activity, EnterCallback callback, LiveUserInfo liveCourseData) {
        super(activity, callback, liveCourseData);
    }

    @Override
    public void onTimeout() {
        LiveSocketManager.INSTANCE.flushSocket();
        Message message = handler.obtainMessage();
        message.obj = new Exception("加入直播间失败！");
        message.what = MSG_LOAD_FAILURE;
        handler.sendMessageDelayed(message, MESSAGE_DELAY_MS);
    }

    @Override
    public synchronized void start() {
        super.start();
        // A missing ConnectivityManager is reported as a failed entry after 500 ms.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            Message message = handler.obtainMessage();
            message.obj = new Exception("加入直播间失败！");
            message.what = MSG_LOAD_FAILURE;
            handler.sendMessageDelayed(message, MESSAGE_DELAY_MS);
            return;
        }
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // An unavailable network fails at once, without the 500 ms delay used for the other
        // failures.
        boolean isConnected = activeNetwork != null && activeNetwork.isAvailable();
        if (!isConnected) {
            Message message = handler.obtainMessage();
            message.obj = new Exception("加入直播间失败！");
            message.what = MSG_LOAD_FAILURE;
            handler.sendMessage(message);
            return;
        }

        LiveSocketManager.INSTANCE.flushSocket();
        // If this timeout fires after a result was delivered, onTimeout still flushes the socket,
        // but its failure message finds a null callback.
        handler.sendEmptyMessageDelayed(TIMEOUT_MS, TIMEOUT_MS);

        // A null liveCourseData throws out of start instead of being reported through the
        // callback.
        if (liveCourseData == null) {
            throw new NullPointerException("liveCourseData == null");
        }

        // A non-null SocketError means the data is invalid; its code and message form the failure
        // text, e.g. code 3 with message bad token gives "3 : bad token".
        SocketError errorEvent = liveCourseData.validateAll();
        if (errorEvent != null) {
            Message message = handler.obtainMessage();
            message.obj = new Exception(errorEvent.code + " : " + errorEvent.message);
            message.what = MSG_LOAD_FAILURE;
            handler.sendMessageDelayed(message, MESSAGE_DELAY_MS);
            return;
        }

        List<String> hosts = LiveSdk.socketHostConfig.dnsServers;
        String uid = LiveSdk.getEnvTag();
        // onResolved fires whether a host answered, the DNS timeout hit or every host failed, so
        // reconnectSocket runs in each of these cases.
        dnsResolver = new DnsResolver(new DnsResolver.DnsCallback() {
            @Override
            public void onResolved() {
                reconnectSocket();
            }
        }, uid, hosts);
    }

    @Override
    public synchronized void resume() {
        super.resume();
        // Connects without resolving DNS again or rebuilding the socket; it does nothing once the
        // callback is gone.
        subscribeSocket();
    }

    private void subscribeSocket() {
        if (callback == null) {
            return;
        }
        LiveSocketManager.INSTANCE.connect(new SocketConnection() {
            @Override
            public void disconnect() {
                // Removing TIMEOUT_MS keeps the timeout from flushing the socket after a
                // successful entry; the callback receives success after 500 ms.
                handler.removeMessages(TIMEOUT_MS);
                handler.sendEmptyMessageDelayed(MSG_LOAD_SUCCESS, MESSAGE_DELAY_MS);
            }

            @Override
            public void onError(SocketError errorEvent) {
                Message message = handler.obtainMessage();
                message.obj = new Exception(errorEvent.code + " : " + errorEvent.message);
                message.what = MSG_LOAD_FAILURE;
                handler.sendMessageDelayed(message, MESSAGE_DELAY_MS);
            }
        });
    }

    @Override
    public synchronized void cancel() {
        // Unlike the base cancel, this leaves queued handler messages and the loading flag as they
        // are; with the callback cleared, any result they carry is dropped by notifySuccess or
        // notifyFailure.
        if (callback != null) {
            callback = null;
        }
        LiveSocketManager.INSTANCE.flushSocket();
    }

    private void reconnectSocket() {
        // Skipped once cancel or destroy has cleared the callback, e.g. when DNS completes after
        // cancel.
        if (callback == null) {
            return;
        }
        // The socket is torn down and initialised again before connecting, unlike resume, which
        // connects the existing one.
        LiveSocketManager.INSTANCE.destroy();
        LiveSocketManager.INSTANCE.initSocket();
        LiveSocketManager.INSTANCE.connect(new SocketConnection() {
            @Override
            public void disconnect() {
                handler.removeMessages(TIMEOUT_MS);
                handler.sendEmptyMessageDelayed(MSG_LOAD_SUCCESS, MESSAGE_DELAY_MS);
            }

            @Override
            public void onError(SocketError errorEvent) {
                Message message = handler.obtainMessage();
                message.obj = new Exception(errorEvent.code + " : " + errorEvent.message);
                message.what = MSG_LOAD_FAILURE;
                handler.sendMessageDelayed(message, MESSAGE_DELAY_MS);
            }
        });
    }

    @Override
    public synchronized void destroy() {
        // super.destroy clears the callback and all queued messages; cancelling the resolver then
        // makes late DNS replies return early.
        super.destroy();
        if (dnsResolver != null) {
            dnsResolver.cancel();
        }
        LiveSocketManager.INSTANCE.resetSocket();
    }
}
