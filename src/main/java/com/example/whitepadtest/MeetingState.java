package com.example.whitepadtest;

import java.util.HashMap;
import java.util.Map;

/**
 * The whiteboard class's meeting, as the host sets it before opening FaceMeetingActivity: the
 * meeting, who joins and how, the pad's name, and the seats (chair, synced user, own id).
 */
public class MeetingState {
    public static String meetingId;
    public static String nickName;
    public static String password;
    public static int userRole;
    public static String padName;
    public static boolean connected;

    private static final MeetingState INSTANCE = new MeetingState();
    private int chairId;
    private int syncId;
    private int userId;

    public static MeetingState getInstance() {
        return INSTANCE;
    }

    /** The join's features for the meeting SDK ("hideself", "cookie", "noenter"): none set. */
    public static Map<String, Object> getJoinOptions() {
        return new HashMap<>();
    }

    public int getChairId() {
        return chairId;
    }

    public int getSyncId() {
        return syncId;
    }

    public int getUserId() {
        return userId;
    }

    /** Leaves the meeting: no seat is known any more. */
    public void leave() {
        connected = false;
        chairId = 0;
        syncId = 0;
        userId = 0;
    }
}
