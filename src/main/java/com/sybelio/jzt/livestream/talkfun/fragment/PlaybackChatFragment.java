/*
 * The chat tab of a playback page. It supplies the SDK's chat auto-scroll type and an adapter over
 * the SDK's chat list, and PlaybackListFragment grows the list as the video reaches each message.
 */
package com.sybelio.jzt.livestream.talkfun.fragment;

import com.sybelio.jzt.livestream.talkfun.adapter.PlaybackItemAdapter;
import com.talkfun.sdk.data.PlaybackDataManage;
import com.talkfun.sdk.module.ChatEntity;

/** The chat of the recording, replayed as the video reaches each line. */
public class PlaybackChatFragment extends PlaybackListFragment {

    public static PlaybackChatFragment newInstance(String tag) {
        return withTag(new PlaybackChatFragment(), tag);
    }

    @Override
    String scrollType() {
        return PlaybackDataManage.TYPE_CHAT;
    }

    @Override
    PlaybackItemAdapter<?> createAdapter() {
        return new PlaybackItemAdapter<ChatEntity>(getActivity(), PlaybackDataManage.getInstance().getChatList()) {
            @Override
            protected String titleOf(ChatEntity item) {
                // The row title is the sender's nickname; the content line is the message.
                return item.getNickname();
            }

            @Override
            protected String contentOf(ChatEntity item) {
                return item.getMsg();
            }
        };
    }
}
