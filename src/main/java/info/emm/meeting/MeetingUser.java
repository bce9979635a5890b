package info.emm.meeting;

/** A user of the meeting: peer id, name and whether they speak. */
public class MeetingUser {
    private final int peerId;
    private final String name;
    private final int status = 0;

    MeetingUser(int peerId, String name) {
        this.peerId = peerId;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }
}
