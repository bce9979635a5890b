package info.emm.sdk;

import org.json.JSONObject;

/** The answer of the meeting server's checkmeeting. */
public interface CheckMeetingCallBack {
    void onSuccess(String meetingId, String password, int role, int meetingType, JSONObject meeting);

    void onError(int errorCode);
}
