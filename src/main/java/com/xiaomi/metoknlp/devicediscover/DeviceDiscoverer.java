/*
 * Singleton that runs a discovery sequence through the state field and advanceState. From 0, the
 * first step fills the DiscoverReport with device details and starts a DeviceScanner scan with
 * this handler. Leaving 1 runs straight on through 2 into 3, which launches a RealIpTask against
 * the configured server. Reaching 4 cancels that task and hands the report's content to the
 * context as a ResultContext. start wires an AppContextHolder with a NetworkCallback, and handler
 * messages, taken under the lock, reset or advance the sequence.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.xiaomi.metoknlp.Config;
import com.xiaomi.metoknlp.ResultContext;
import com.xiaomi.metoknlp.util.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 设备发现
 */
public class DeviceDiscoverer {
    private static String serverUrl;
    /**
     * Values run 0 to 4; only advanceState moves them forward, and handler message 1 resets to 0.
     */
    private final int STATE_IDLE = 0;

    private static DeviceDiscoverer instance = null;

    private Context context;
    Object lock = new Object();
    int state = STATE_IDLE;
    private AppContextHolder netMonitor;
    private NetworkCallback netCallback;
    DiscoverReport reporter = new DiscoverReport();

    /**
     * A Handler built without a Looper binds to the constructing thread's Looper, so getInstance
     * must first be called on a thread that has one.
     */
    Handler handler = new DiscoverMessageHandler(this);
    RealIpTask realIpTask;

    public static DeviceDiscoverer getInstance() {
        if (instance == null) {
            instance = new DeviceDiscoverer();
        }
        return instance;
    }

    /**
     * The target key's value goes into the report, the own key's entry is dropped, and the values
     * left become the device list. For {own:A, target:B, x:C} the target value is B and the
     * devices are [B, C]. The state advances only if at least one entry remains.
     */
    void handleRealIpMap(HashMap<String, String> realIpMap) {
        if (realIpMap == null) {
            return;
        }

        String str1 = NetUtils.getTargetKey(context);
        if (reporter != null && str1 != null) {
            reporter.setTargetKey(str1);
            if (realIpMap.containsKey(str1)) {
                String str3 = (String) realIpMap.get(str1);
                reporter.setTargetValue(str3);
            }
        }
        String str2 = NetUtils.getOwnKey(context);
        if (str2 != null && realIpMap.containsKey(str2)) {
            realIpMap.remove(str2);
        }
        if (reporter != null && realIpMap.size() > 0) {
            reporter.setDevices(new ArrayList(realIpMap.values()));
            advanceState();
        }
    }


    private void requestDiscovery() {
        DeviceScanner.scan(context, handler, 0);
    }

    private void reportDeviceInfo() {
        String str2 = NetUtils.getDeviceKey(context);
        String str3 = NetUtils.getInfo(context, 2);
        String str1 = NetUtils.getInfo(context, 1);
        // Device info is recorded only when all three values exist; start must have run first,
        // since netCallback's state and detail are read here.
        if (str2 != null && str3 != null && str1 != null && reporter != null) {
            reporter.setModel(Build.MODEL).setSystemInfo(DeviceUtils.getSystemInfo()).setDeviceKey(str2).setSecondInfo(str3).setFirstInfo(str1).setCallbackState(netCallback.getState()).setCallbackDetail(netCallback.getDetail());
        }
    }

    private void runStage2() {
        advanceState();
    }

    private void notifyResult() {
        if (state == 4 && reporter != null) {
            // Runs only once state is 4, and needs the context given to start to implement
            // ResultContext, or the cast throws ClassCastException.
            String result = reporter.build().getContent().toString();
            ((ResultContext) context).onResult(result);
        }
    }

    private void fetchRealIp() {
        realIpTask = new RealIpTask(this);
        serverUrl = Config.getInstance().getServerUrl();
        // The path is appended directly to the configured server URL.
        String url = new StringBuffer(serverUrl).append("/api/v2/realip").toString();
        realIpTask.execute(url);
    }

    /**
     * Must run before any discovery message is handled, because the steps read context and
     * netCallback.
     */
    public void start(Context context) {
        this.context = context;
        netCallback = new NetworkCallback(this);
        netMonitor = new AppContextHolder(context);
        netMonitor.start();
        netMonitor.setCallback(netCallback);
    }

    /**
     * Only the monitor and callback are dropped; state and context stay, and a later start
     * rebuilds both.
     */
    public void stop() {
        if (netMonitor != null) {
            netMonitor.stop();
            netMonitor.release();
            netMonitor = null;
        }

        netCallback = null;
    }

    void advanceState() {
        // With Config disabled nothing changes, so the sequence stays at its current state.
        if (Config.getInstance().isEnabled()) {
            switch (state) {
                default:
                    return;
                case 0:
                    state = 1;
                    reportDeviceInfo();
                    if (reporter != null) {
                        requestDiscovery();
                    }
                    break;
                case 1:
                    // State is set before each step runs. runStage2 calls back into this method,
                    // so leaving 1 passes through 2 and stops at 3 in a single call.
                    state = 2;
                    runStage2();
                    return;
                case 2:
                    state = 3;
                    fetchRealIp();
                    return;
                case 3:
                    state = 4;
                    // realIpTask was created when state became 3; cancel(true) may interrupt it,
                    // and the reference is then dropped.
                    realIpTask.cancel(true);
                    realIpTask = null;
                    notifyResult();
                    return;
            }
        }
    }

    public void pause() {
        if (netMonitor != null) {
            netMonitor.pause();
        }
    }
}
