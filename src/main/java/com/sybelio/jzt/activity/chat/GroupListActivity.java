/*
 * Loads the group from the chat server on a worker thread, then on the main thread sets the title
 * and asks the app server for the members' names before listing them. names is the very list the
 * adapter shows, so it is cleared and refilled in place and the adapter is told afterwards. A
 * failed load leaves the list empty and shows the failure title instead.
 */
package com.sybelio.jzt.activity.chat;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.chat.account.ChatAccountManager;
import com.sybelio.jzt.activity.chat.easeview.easeui.util.EaseUserHelper;

import java.util.ArrayList;
import java.util.List;

/** The members of a class group (extra "gourp_id") by name, read from the chat service. */
public class GroupListActivity extends Activity {

    /**
     * Backs the adapter directly; assigning a new list object would leave the adapter showing the
     * old one.
     */
    private final List<String> names = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_group_list);
        title = (TextView) findViewById(R.id.chat_group_title);
        findViewById(R.id.chat_group_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView list = (ListView) findViewById(R.id.chat_group_members);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        // Read under the key "gourp_id", which the starting activity must use exactly as spelled
        // here.
        final String groupId = getIntent().getStringExtra("gourp_id");
        new Thread(new Runnable() {
            @Override
            public void run() {
                EMGroup group;
                try {
                    // Called for its side effect of starting the chat sign-in when needed; the
                    // returned id is not used.
                    ChatAccountManager.getInstance().getCurrentUserId();
                    group = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                } catch (HyphenateException e) {
                    // Any chat service failure becomes null, which show turns into the load-failed
                    // title.
                    group = null;
                }
                final EMGroup loaded = group;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show(loaded);
                    }
                });
            }
        }).start();
    }

    private void show(EMGroup group) {
        if (group == null) {
            title.setText(R.string.chat_group_load_failed);
            return;
        }
        title.setText(getString(R.string.chat_group_members_title, group.getGroupName(), group.getMemberCount()));
        final List<String> members = group.getMembers();
        // The member ids are taken now, but nicks are looked up only after loadUsers has stored
        // the names; if that request fails, loadUsers never runs this, so the list stays empty
        // under a filled title.
        ChatAccountManager.getInstance().loadUsers(group.getGroupId(), new Runnable() {
            @Override
            public void run() {
                names.clear();
                for (String member : members) {
                    names.add(EaseUserHelper.getUserInfo(member).getNick());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
