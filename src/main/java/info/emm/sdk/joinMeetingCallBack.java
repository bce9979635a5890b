package info.emm.sdk;

import org.json.JSONObject;

/** What RtmpClientMgr.joinMeeting tells: the meeting's properties, or the error that stopped it. */
public interface joinMeetingCallBack {
    void onGotMeetingProperty(JSONObject meeting);

    void onError(int errorCode);
}
