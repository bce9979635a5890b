package com.sybelio.jzt.account;

import android.os.Handler;
import android.os.Looper;

import com.sybelio.event.DataLoader;
import com.sybelio.jzt.api.HotMessageResponse;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.bean.ParentHotMessageInfo;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.utils.PreferenceUtils;

/**
 * Keeps the parent's unread count fresh: asks the server, keeps the count in the preference
 * "shared_preferences_system_red_hot_num" and sends it as data event 2000 (New with the count, or
 * Null when there is nothing unread). start() repeats this every minute until stop().
 */
public class NotificationRefresher {

    public static final int EVENT_UNREAD = 2000;
    static final long INTERVAL = 60 * 1000;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static boolean liveNotice;
    private static boolean running;

    private static final Runnable TICK = new Runnable() {
        @Override
        public void run() {
            refresh();
            HANDLER.postDelayed(this, INTERVAL);
        }
    };

    public static void refresh() {
        if (!UserInfoManager.getInstance().isLogin()) {
            return;
        }
        RequestManager.request(new UnreadRequest(), new ResponseCallback<HotMessageResponse>() {
            @Override
            public void onSuccess(HotMessageResponse response) {
                ParentHotMessageInfo info = response.getHotMessageInfo();
                int count = info == null ? 0 : info.getNew_message_count();
                liveNotice = info != null && info.isLive_notice();
                PreferenceUtils.putInt("shared_preferences_set", "shared_preferences_system_red_hot_num", count);
                DataLoader.dispatch(new DataLoader.DataEvent(EVENT_UNREAD,
                        count > 0 ? DataLoader.MessageType.New : DataLoader.MessageType.Null, count));
            }

            @Override
            public void onFailure(int errorCode, String message) {
            }
        });
    }

    public static void start() {
        if (!running) {
            running = true;
            HANDLER.postDelayed(TICK, INTERVAL);
        }
        refresh();
    }

    public static void stop() {
        running = false;
        HANDLER.removeCallbacks(TICK);
    }

    /** Whether the last answer told of a new notice on the live tab. */
    public static boolean hasLiveNotice() {
        return liveNotice;
    }

    /** The parent's session (added by the request signing); no own parameters. */
    public static class UnreadRequest implements NetworkRequest {
        @Override
        public ParamMap buildParameter() {
            return new ParamMap();
        }
    }
}
