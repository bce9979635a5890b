/*
 * Base for an EventBus listener that keeps per-user state in three String-keyed maps and three
 * String sets, which only subclasses fill. It subscribes to fourteen event types but declares no
 * onEvent, so each concrete subclass supplies it. reset() renews the subscription, clearAll() ends
 * it and empties the state, clearData() only empties it, and destroy() ends it and drops the
 * collections.
 */
package com.sybelio.library.live.widget.rtcvideo.model.base;

import com.sybelio.event.EventBus;
import com.sybelio.library.live.model.LiveRoomInfo;
import com.sybelio.library.live.widget.rtcvideo.bus.ChannelUserState;

import java.util.HashMap;
import java.util.HashSet;

/**
 * 观察窗口状态管理器
 */
@Deprecated
public abstract class AbstractWindowState implements EventBus.EventListener {

    /**
     * This class only clears these collections or sets them to null.
     */
    protected HashMap<String, ChannelUserState> userStages = new HashMap<String, ChannelUserState>();
    protected HashMap<String, LiveRoomInfo> userChannels = new HashMap<String, LiveRoomInfo>();
    protected HashMap<String, String> userNames = new HashMap<String, String>();
    protected HashSet<String> activeUsers = new HashSet<String>();
    protected HashSet<String> pendingUsers = new HashSet<String>();
    protected HashSet<String> removedUsers = new HashSet<String>();

    /**
     * registerEvents() is overridable and runs from here, so a subclass override runs before the
     * subclass's own field initializers.
     */
    protected AbstractWindowState() {
        registerEvents();
    }

    /**
     * Each collection is null-checked here, but clearAll() and clearData() have no such checks, so
     * neither may be called after destroy().
     */
    public void destroy() {
        unregisterEvents();
        if (userStages != null) {
            userStages.clear();
            userStages = null;
        }
        if (userChannels != null) {
            userChannels.clear();
            userChannels = null;
        }
        if (userNames != null) {
            userNames.clear();
            userNames = null;
        }
        if (activeUsers != null) {
            activeUsers.clear();
            activeUsers = null;
        }
        if (pendingUsers != null) {
            pendingUsers.clear();
            pendingUsers = null;
        }
        if (removedUsers != null) {
            removedUsers.clear();
            removedUsers = null;
        }
    }

    /**
     * Stored state is left as it is.
     */
    public void reset() {
        unregisterEvents();
        registerEvents();
    }

    /**
     * In this class only reset() subscribes again afterwards.
     */
    public void clearAll() {
        unregisterEvents();
        userStages.clear();
        userChannels.clear();
        userNames.clear();
        activeUsers.clear();
        pendingUsers.clear();
        removedUsers.clear();
    }

    public void clearData() {
        userStages.clear();
        userChannels.clear();
        userNames.clear();
        activeUsers.clear();
        pendingUsers.clear();
        removedUsers.clear();
    }

    /**
     * 注册消息接收
     */
    protected void registerEvents() {
        // Must list the same types as unregisterEvents(); a type added here but not there stays
        // subscribed after destroy().
        EventBus.register(60106, this);
        EventBus.register(60105, this);
        EventBus.register(60068, this);
        EventBus.register(60123, this);
        EventBus.register(60107, this);
        EventBus.register(60121, this);
        EventBus.register(60122, this);
        EventBus.register(60110, this);
        EventBus.register(60111, this);
        EventBus.register(60112, this);
        EventBus.register(60114, this);
        EventBus.register(60135, this);
        EventBus.register(60138, this);
        EventBus.register(60139, this);
    }

    protected void unregisterEvents() {
        EventBus.unregister(60106, this);
        EventBus.unregister(60105, this);
        EventBus.unregister(60068, this);
        EventBus.unregister(60123, this);
        EventBus.unregister(60107, this);
        EventBus.unregister(60121, this);
        EventBus.unregister(60122, this);
        EventBus.unregister(60110, this);
        EventBus.unregister(60111, this);
        EventBus.unregister(60112, this);
        EventBus.unregister(60114, this);
        EventBus.unregister(60135, this);
        EventBus.unregister(60138, this);
        EventBus.unregister(60139, this);
    }
}
