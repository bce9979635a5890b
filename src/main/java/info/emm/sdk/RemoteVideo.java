/*
 * Plays one remote video stream. Start opens a native decoder bound to a surface. When useMiniRtmp
 * is set, it also starts a receive thread that pulls packets from the address, feeds them to the
 * decoder, tracks bandwidth and reports size changes to RtmpClientMgr. Stop clears the thread's
 * run flag and then frees the decoder. Both threads use the decoder context _ctx, so Decode and
 * StopDecoding each run under this object's monitor. Warnings go to RtmpClientMgr as codes 3 and
 * 4.
 */
package info.emm.sdk;

import android.util.Log;

public class RemoteVideo extends VideoTask {

    /**
     * Native decoder context. 0 means not started, and Start then returns the existing value
     * instead of opening a second decoder.
     */
    public long _ctx = 0;

    /**
     * Static, so it applies to every instance. When false, Start opens only the decoder and
     * nothing here receives packets.
     */
    public static boolean useMiniRtmp = false;
    private String _address;

    private int _bandwidth = 0;

    public long Start(String address, int chanelid, long surf, String path) {

        EmmLog.i(TAG, "RemoteVideo::Start " + address + ", " + chanelid);
        if (_ctx != 0) {
            return _ctx;
        }

        _address = address;
        _channelid = chanelid;
        _path = path;
        _ctx = StartDecoding(false, _surface, surf, false, chanelid);

        if (useMiniRtmp) {
            _recvThread = new RecvThread();
            _recvThread.start();
        }
        return _ctx;
    }

    public void Stop() {
        // The thread is only signalled, not joined, so it may still be running when StopDecoding
        // executes. The flag is cleared before this method takes the monitor, so a loop that takes
        // the monitor afterwards sees the flag false and breaks instead of decoding with the freed
        // context.
        if (_recvThread != null) {
            _recvThread.stop();
            _recvThread = null;
        }

        synchronized (this) {
            StopDecoding(_ctx);
            _ctx = 0;
        }
        EmmLog.i(TAG, "RemoteVideo::Stop " + _address);
    }

    public int GetBandwidth() {
        return _bandwidth;
    }

    private RecvThread _recvThread = null;

    public class RecvThread implements Runnable {

        private volatile boolean iNeedToRun = true;

        private Thread thread;

        @Override
        public void run() {
            EmmLog.i(TAG, "##RecvThread run....");
            byte[] data = null;
            int w = 0, h = 0;
            // The outer loop reconnects. Whenever the inner loop ends with the flag still set, the
            // receiver is closed, warning 4 is raised and StartRecv runs again. A zero context
            // from StartRecv ends the thread with only a log line.
            while (iNeedToRun) {
                long ctx = StartRecv(_address.toCharArray());
                if (ctx == 0) {
                    Log.e(TAG, "##RecvThread StartRecv failed");
                    return;
                }
                EmmLog.i(TAG, "##RecvStarted....");
                // Reset on every reconnect, so the first decoded frame after reconnecting reports
                // its size again.
                int _videoWidth = 0;
                int _videoHeight = 0;
                while (iNeedToRun) {
                    data = null;
                    try {
                        data = RecvData(ctx);
                        _bandwidth = GetDownBandWidth(ctx);
                        // Checked after every packet, so a sustained rate below 80 raises warning
                        // 3 once per packet.
                        if (_bandwidth < 80) {
                            if (iNeedToRun)
                                RtmpClientMgr.getInstance().onWarning(3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (iNeedToRun && data != null) {
                        // Packets of 5 bytes or fewer are skipped without decoding but do not end
                        // the connection.
                        if (data.length > 5) {
                            // These objects are handed to the native GetVideoSize and read back
                            // afterwards. A zero width or height leaves the recorded size
                            // unchanged.
                            Integer width = new Integer(0);
                            Integer height = new Integer(0);
                            synchronized (RemoteVideo.this) {
                                if (!iNeedToRun)
                                    break;
                                Decode(_ctx, data);
                                GetVideoSize(_ctx, width, height);
                            }
                            w = width.intValue();
                            h = height.intValue();
                            if (w != 0 && h != 0) {
                                if (w != _videoWidth || h != _videoHeight) {
                                    _videoWidth = w;
                                    _videoHeight = h;
                                    RtmpClientMgr.getInstance()
                                            .onVideoSizeChanged(_path, w, h);
                                }
                            }
                        }
                    } else {
                        // A null packet, or a cleared flag, ends this connection and falls through
                        // to StopRecv.
                        break;
                    }
                }
                StopRecv(ctx);
                EmmLog.i(TAG, "##RecvStopped....");
                if (iNeedToRun)
                    RtmpClientMgr.getInstance().onWarning(4);
            }
            EmmLog.i(TAG, "##RecvThread end...." + _address);
        }

        /**
         * Resets the flag and starts a new Thread on each call.
         */
        public void start() {
            iNeedToRun = true;
            thread = new Thread(this);
            thread.start();

        }

        public void stop() {
            iNeedToRun = false;

        }
    }

    private native long StartDecoding(boolean isRemote, Object surf, long ctx,
            boolean addCheckSum, int channelId);

    private native void StopDecoding(long ctx);

    private native void Decode(long ctx, byte[] data);

    private native int GetDownBandWidth(long ctx);

    private native long StartRecv(char[] address);

    private native void StopRecv(long ctx);

    private native byte[] RecvData(long ctx);

    private native void GetVideoSize(long ctx, Integer width, Integer height);
}
