package com.sybelio.jzt.activity.chat;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.chat.easeview.easeui.ui.EaseChatFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The host of a group chat (ChatFragment). Its intent names the chat (EXTRA_USER_ID, EXTRA_CHAT_TYPE),
 * the group's kind for the statistics (EXTRA_GROUP_TYPE) and whether it is an organisation's group
 * (EXTRA_IS_ORGAN: the text bar instead of the class group's bottom menu); the last two are kept
 * in the statics the chat's views read.
 */
public class ChatActivity extends FragmentActivity {

    public static final String EXTRA_USER_ID = EaseChatFragment.EXTRA_USER_ID;
    public static final String EXTRA_CHAT_TYPE = EaseChatFragment.EXTRA_CHAT_TYPE;
    public static final String EXTRA_GROUP_TYPE = "group_type";
    public static final String EXTRA_IS_ORGAN = "is_organ_group";
    public static final int CHATTYPE_GROUP = 2;

    /** The kind of the group on screen, sent with the chat's statistics. */
    public static String groupType = "";
    /** Whether the group on screen is an organisation's group. */
    public static boolean isAddOrgan;

    private ChatFragment chatFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ease_activity_chat);
        String type = getIntent().getStringExtra(EXTRA_GROUP_TYPE);
        groupType = type == null ? "" : type;
        isAddOrgan = getIntent().getBooleanExtra(EXTRA_IS_ORGAN, false);
        chatFragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putString(EaseChatFragment.EXTRA_USER_ID, getIntent().getStringExtra(EXTRA_USER_ID));
        args.putInt(EaseChatFragment.EXTRA_CHAT_TYPE, getIntent().getIntExtra(EXTRA_CHAT_TYPE, CHATTYPE_GROUP));
        args.putBoolean(EaseChatFragment.EXTRA_IS_ORGAN_GROUP, isAddOrgan);
        chatFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }

    /** The sites a text message's link opens without the third-party warning: the app's own web host. */
    public List<String> getWhiteList() {
        List<String> sites = new ArrayList<String>();
        String host = Uri.parse(AppConfig.WEB_BASE_URL).getHost();
        if (host != null) {
            sites.add(host);
        }
        return sites;
    }
}
