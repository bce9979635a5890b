package info.emm.meeting;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The users in the meeting, by peer id (kept from the meeting SDK's user-in and user-out calls). */
public class UserManager {
    private final Map<Integer, MeetingUser> users = new ConcurrentHashMap<>();

    public MeetingUser getUser(int peerId) {
        return users.get(peerId);
    }

    void put(int peerId, MeetingUser user) {
        users.put(peerId, user);
    }

    void remove(int peerId) {
        users.remove(peerId);
    }

    void clear() {
        users.clear();
    }
}
