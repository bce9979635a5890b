/*
 * The questions tab of a playback page. It follows the same flow as the chat tab, over the SDK's
 * question list with the question auto-scroll type, so each question appears once the video
 * reaches it.
 */
package com.sybelio.jzt.livestream.talkfun.fragment;

import com.sybelio.jzt.livestream.talkfun.adapter.PlaybackItemAdapter;
import com.talkfun.sdk.data.PlaybackDataManage;
import com.talkfun.sdk.module.QuestionEntity;

/** The questions asked in the class and their answers, shown as the video reaches each. */
public class PlaybackQuestionFragment extends PlaybackListFragment {

    public static PlaybackQuestionFragment newInstance(String tag) {
        return withTag(new PlaybackQuestionFragment(), tag);
    }

    @Override
    String scrollType() {
        return PlaybackDataManage.TYPE_QUESTION;
    }

    @Override
    PlaybackItemAdapter<?> createAdapter() {
        return new PlaybackItemAdapter<QuestionEntity>(getActivity(), PlaybackDataManage.getInstance().getQuestionList()) {
            @Override
            protected String titleOf(QuestionEntity item) {
                // The title joins the asker's nickname and the question with a full-width colon,
                // e.g. nickname A and question B give "A：B"; the answer goes on the content line.
                return item.getNickname() + "：" + item.getContent();
            }

            @Override
            protected String contentOf(QuestionEntity item) {
                return item.getAnswer();
            }
        };
    }
}
