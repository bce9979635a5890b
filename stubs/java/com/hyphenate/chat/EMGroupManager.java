/* Stand-in for the Hyphenate chat SDK: the groups of the signed-in user. Each call goes to the
 * chat server (stubs/server, /easemob/group...), which keeps the groups; the answer's group
 * replaces the one kept here. Calls block: the app makes them off the main thread. */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {

    private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();

    synchronized void clear() {
        groups.clear();
    }

    private synchronized EMGroup keep(JSONObject answer) {
        EMGroup group = new EMGroup(answer.optJSONObject("group"));
        groups.put(group.getGroupId(), group);
        return group;
    }

    /** The kept group, read from the chat server the first time. */
    public EMGroup getGroup(String groupId) {
        // The Hyphenate SDK's getGroup reads only its local store, but here a group not yet kept
        // costs a blocking server call, and a failed call gives null.
        synchronized (this) {
            if (groups.containsKey(groupId)) return groups.get(groupId);
        }
        try {
            return getGroupFromServer(groupId);
        } catch (HyphenateException e) {
            return null;
        }
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        return keep(ChatServer.call("group", "group_id", groupId));
    }

    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        JSONArray list = ChatServer.call("groups", "user", EMClient.getInstance().getCurrentUser()).optJSONArray("groups");
        List<EMGroup> joined = new ArrayList<EMGroup>();
        synchronized (this) {
            groups.clear();
            for (int i = 0; list != null && i < list.length(); i++) {
                EMGroup group = new EMGroup(list.optJSONObject(i));
                groups.put(group.getGroupId(), group);
                joined.add(group);
            }
        }
        return joined;
    }

    public void joinGroup(String groupId) throws HyphenateException {
        keep(ChatServer.call("group/join", "group_id", groupId, "user", EMClient.getInstance().getCurrentUser()));
    }

    public void leaveGroup(String groupId) throws HyphenateException {
        ChatServer.call("group/remove", "group_id", groupId, "user", EMClient.getInstance().getCurrentUser());
        synchronized (this) {
            groups.remove(groupId);
        }
    }

    public void destroyGroup(String groupId) throws HyphenateException {
        ChatServer.call("group/destroy", "group_id", groupId);
        synchronized (this) {
            groups.remove(groupId);
        }
    }

    public void removeUserFromGroup(String groupId, String user) throws HyphenateException {
        keep(ChatServer.call("group/remove", "group_id", groupId, "user", user));
    }

    public void changeGroupDescription(String groupId, String description) throws HyphenateException {
        keep(ChatServer.call("group/update", "group_id", groupId, "description", description));
    }

    /**
     * The duration argument is ignored here, so members stay muted until they are unmuted; the
     * Hyphenate SDK mutes them only for duration milliseconds.
     */
    public EMGroup muteGroupMembers(String groupId, List<String> users, long duration) throws HyphenateException {
        return keep(ChatServer.call("group/mute", "group_id", groupId, "users", join(users), "mute", "true"));
    }

    public EMGroup unMuteGroupMembers(String groupId, List<String> users) throws HyphenateException {
        return keep(ChatServer.call("group/mute", "group_id", groupId, "users", join(users), "mute", "false"));
    }

    public EMGroup muteAllMembers(String groupId) throws HyphenateException {
        return keep(ChatServer.call("group/mute", "group_id", groupId, "all", "true", "mute", "true"));
    }

    public EMGroup unmuteAllMembers(String groupId) throws HyphenateException {
        return keep(ChatServer.call("group/mute", "group_id", groupId, "all", "true", "mute", "false"));
    }

    /** The member's name shown in the group. */
    public void changeMemberNick(String groupId, String user, String nick) throws HyphenateException {
        keep(ChatServer.call("group/nick", "group_id", groupId, "user", user, "nick", nick));
    }

    private static String join(List<String> users) {
        StringBuilder b = new StringBuilder();
        for (String u : users) b.append(b.length() == 0 ? "" : ",").append(u);
        return b.toString();
    }
}
