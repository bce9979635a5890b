/*
 * The callbacks RtmpClientMgr makes into its user; MeetingClient implements them, turning
 * connection and user events into state and screen messages. Extending LocalVideoCbk brings the
 * camera callbacks to the same implementer.
 */
package info.emm.sdk;


import org.json.JSONArray;
import org.json.JSONObject;

/** What RtmpClientMgr tells its user: connection, remote messages, users, videos and the camera. */
public interface RtmpClientMgrCbk extends LocalVideoCbk {
    /**
     * myPeerId becomes MeetingClient's own user id.
     */
    void onConnect(int rc, int myPeerId);

    void onDisconnect(int rc);

    void onWarning(int rc);

    void Remote_Msg(boolean sentToServer, JSONObject params, byte[] body);

    void ClientFunc_EnablePresence(JSONObject me);

    void ClientFunc_UserInList(JSONArray users);

    void ClientFunc_UserIn(JSONObject user);

    void ClientFunc_UserOut(int peerId);

    void ClientFunc_ClientProperty(JSONObject property);

    void ClientFunc_Call(String name, int peerId, JSONArray args);

    void onPresentComplete();

    void onVideoSizeChanged(int peerId, int videoType, int width, int height);

    void onWatchStopped(int peerId, int videoType);
}
