/*
 * A process-wide singleton that fronts the meeting SDK for the whiteboard screen: callers hand it
 * a context and the WhitePadManager first, because joinMeeting reads both. joinMeeting starts the
 * SDK and passes this object as its callback, and the SDK's callbacks then update the shared state
 * (inMeeting, myUserId and the UserManager) and post MessageCenter messages to the screen.
 * Publishing and rendering calls go straight to the SDK singleton, and this class keeps no record
 * of them.
 */
package info.emm.meeting;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;

import com.weiyicloud.whitepad.MessageCenter;
import com.weiyicloud.whitepad.WhitePadManager;

import info.emm.sdk.RtmpClientMgr;
import info.emm.sdk.RtmpClientMgrCbk;
import info.emm.sdk.VideoView;
import info.emm.sdk.joinMeetingCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * The meeting as the whiteboard screen sees it, over the SDK's RtmpClientMgr: join (at the
 * whiteboard's server), the users, publishing and rendering videos. What the SDK reports goes to
 * the screen as MessageCenter messages: 502 connected, 512 connection lost or not made, 520 the videos to refresh. The SDK's native libraries (ubiaudio,
 * sdkmeeting) load with RtmpClientMgr; where they are absent the join stops there and 512 is told.
 */
public class MeetingClient implements RtmpClientMgrCbk {
    private static final String TAG = "MeetingClient";
    public static final int SPEAKING = 1;
    /**
     * The message numbers are the ones the screen listens for; changing them breaks that contract.
     */
    static final int MSG_CONNECTED = 502;
    static final int MSG_DISCONNECTED = 512;
    static final int MSG_VIDEOS = 520;

    /**
     * Eagerly created, so every caller and the SDK callbacks share one state.
     */
    private static final MeetingClient INSTANCE = new MeetingClient();
    /**
     * Filled by the user-in callbacks and emptied on disconnect.
     */
    private final UserManager userManager = new UserManager();
    private WhitePadManager whitePadManager;
    private Context context;
    /**
     * Set true only in onConnect; set false on disconnect or when the native libraries are
     * missing.
     */
    private boolean inMeeting;
    private boolean active;
    /**
     * The peer id the SDK assigned in onConnect; 0 until then.
     */
    private int myUserId;

    public static MeetingClient getInstance() {
        return INSTANCE;
    }

    public void setWhitePadManager(WhitePadManager manager) {
        whitePadManager = manager;
    }

    /** The context the SDK runs in (the whiteboard hands it over when its page is attached). */
    public void setContext(Context context) {
        // Only the application context is kept, so no activity stays referenced by this singleton.
        this.context = context.getApplicationContext();
    }

    public boolean isInMeeting() {
        return inMeeting;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public UserManager getUserManager() {
        return userManager;
    }

    public int getMyUserId() {
        return myUserId;
    }

    /** Joins at the whiteboard's server (host:port); the SDK's licence code is the host's to give, none is here. */
    public void joinMeeting(String meetingId, String nickName, String password, boolean hideSelf, int userRole,
                            Map<String, Object> options) {
        try {
            RtmpClientMgr sdk = RtmpClientMgr.getInstance();
            // A false result is only logged; the join is still attempted.
            if (!sdk.init(this, context, "", "", true)) {
                Log.w(TAG, "the meeting SDK did not start (no licence code)");
            }
            String address = whitePadManager.getServerAddress().replaceFirst("^https?://", "");
            int colon = address.lastIndexOf(':');
            String host = colon < 0 ? address : address.substring(0, colon);
            int port = colon < 0 ? 80 : Integer.parseInt(address.substring(colon + 1).replaceAll("/.*", ""));
            sdk.joinMeeting(host, port, nickName, meetingId, password, 0, userRole, options, null, new joinMeetingCallBack() {
                public void onGotMeetingProperty(JSONObject meeting) {
                }

                // Join errors reach the screen as 512 carrying the SDK's error code.
                public void onError(int errorCode) {
                    MessageCenter.getInstance().postMessage(MSG_DISCONNECTED, errorCode);
                }
            });
        } catch (LinkageError e) {
            Log.w(TAG, "the meeting SDK's native libraries are not on this device: " + e);
            inMeeting = false;
            MessageCenter.getInstance().postMessage(MSG_DISCONNECTED, -1);
        }
    }

    public void startPublishing() {
        RtmpClientMgr.getInstance().publishAudio();
    }

    public void stopPublishing() {
        RtmpClientMgr.getInstance().unpublishAudio();
    }

    public void publishVideo(int userId) {
        RtmpClientMgr.getInstance().publishVideo();
    }

    public void unpublishVideo(int userId) {
        RtmpClientMgr.getInstance().unpublishVideo();
    }

    public void startVideoRender(int peerId, boolean main, VideoView view, float left, float top, float right, float bottom,
                                 int zorder, boolean mirror, int scaleType, int videoType) {
        RtmpClientMgr.getInstance().playVideo(peerId, view, left, top, right, bottom, zorder, mirror, scaleType, videoType);
    }

    public void stopVideoRender(int peerId, int videoType) {
        RtmpClientMgr.getInstance().unplayVideo(peerId, videoType);
    }

    // ---- what the SDK reports

    public void onConnect(int rc, int myPeerId) {
        myUserId = myPeerId;
        // Set before posting 502, so a screen that reacts to 502 already sees isInMeeting() as
        // true.
        inMeeting = true;
        MessageCenter.getInstance().postMessage(MSG_CONNECTED);
    }

    public void onDisconnect(int rc) {
        inMeeting = false;
        // The user list is cleared so that a later join starts empty.
        userManager.clear();
        MessageCenter.getInstance().postMessage(MSG_DISCONNECTED, rc);
    }

    public void onWarning(int rc) {
        Log.w(TAG, "warning " + rc);
    }

    /**
     * Remote messages are dropped without effect.
     */
    public void Remote_Msg(boolean sentToServer, JSONObject params, byte[] body) {
    }

    public void ClientFunc_EnablePresence(JSONObject me) {
        MessageCenter.getInstance().postMessage(MSG_VIDEOS);
    }

    public void ClientFunc_UserInList(JSONArray users) {
        // Each entry goes through ClientFunc_UserIn, so 520 is posted once per user.
        for (int i = 0; i < users.length(); i++) {
            ClientFunc_UserIn(users.optJSONObject(i));
        }
    }

    public void ClientFunc_UserIn(JSONObject user) {
        if (user == null) return;
        // A missing id reads as 0 and a missing name as ""; an id already present is replaced.
        int id = user.optInt("m_MeetBuddyID");
        userManager.put(id, new MeetingUser(id, user.optString("m_NickName")));
        MessageCenter.getInstance().postMessage(MSG_VIDEOS);
    }

    public void ClientFunc_UserOut(int peerId) {
        // Removing an unknown id changes nothing, but 520 is still posted.
        userManager.remove(peerId);
        MessageCenter.getInstance().postMessage(MSG_VIDEOS);
    }

    public void ClientFunc_ClientProperty(JSONObject property) {
    }

    public void ClientFunc_Call(String name, int peerId, JSONArray args) {
    }

    public void onPresentComplete() {
    }

    public void onVideoSizeChanged(int peerId, int videoType, int width, int height) {
    }

    public void onWatchStopped(int peerId, int videoType) {
    }

    public void onPhotoTaken(boolean ok, byte[] data) {
    }

    public void onCameraDidOpen(Camera camera, boolean front, int cameraIndex) {
    }
}
