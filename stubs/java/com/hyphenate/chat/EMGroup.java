/* Stand-in for the Hyphenate chat SDK: a chat group as the chat server describes it (name,
 * description, members). */
package com.hyphenate.chat;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    private final String groupId;
    private final String groupName;
    private final String description;
    private final List<String> members;

    EMGroup(JSONObject g) {
        groupId = g.optString("group_id");
        groupName = g.optString("name");
        description = g.optString("description");
        members = strings(g.optJSONArray("members"));
    }

    private static List<String> strings(JSONArray a) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; a != null && i < a.length(); i++) list.add(a.optString(i));
        return list;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getMembers() {
        return members;
    }

    public int getMemberCount() {
        return members.size();
    }

}
