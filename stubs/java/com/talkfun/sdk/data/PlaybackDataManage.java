/*
 * TalkFun SDK stand-in (com.talkfun.sdk, not served): the data of the recording being played (chat,
 * questions, chapters, album) and the auto-scroll that follows the video: the list that started it
 * hears which of its items the video has reached.
 */
package com.talkfun.sdk.data;

import com.talkfun.sdk.module.AlbumItemEntity;
import com.talkfun.sdk.module.ChapterEntity;
import com.talkfun.sdk.module.ChatEntity;
import com.talkfun.sdk.module.QuestionEntity;

import java.util.ArrayList;
import java.util.List;

public final class PlaybackDataManage {
    public static final String TYPE_CHAT = "chat";
    public static final String TYPE_QUESTION = "question";

    /** Told the index of the last item at or before the video's time (-1: none yet). */
    public interface AutoScrollListener {
        void scrollToItem(int position);
    }

    private static final PlaybackDataManage INSTANCE = new PlaybackDataManage();

    private final List<ChatEntity> chatList = new ArrayList<>();
    private final List<QuestionEntity> questionList = new ArrayList<>();
    private final List<ChapterEntity> chapterList = new ArrayList<>();
    private final List<AlbumItemEntity> albumList = new ArrayList<>();
    private AutoScrollListener scrollListener;
    private String scrollType;
    private boolean scrollPaused;
    private int lastPosition = -2;

    public static PlaybackDataManage getInstance() {
        return INSTANCE;
    }

    public List<ChatEntity> getChatList() {
        return chatList;
    }

    public List<QuestionEntity> getQuestionList() {
        return questionList;
    }

    public List<ChapterEntity> getChapterList() {
        return chapterList;
    }

    public List<AlbumItemEntity> getAlbumList() {
        return albumList;
    }

    /** The list of the type follows the video from now on (one list at a time). */
    public void startAutoScroll(AutoScrollListener listener, String type) {
        scrollListener = listener;
        scrollType = type;
        scrollPaused = false;
        lastPosition = -2;
    }

    public void stopAutoScroll() {
        scrollListener = null;
        scrollType = null;
    }

    public void pauseAutoScroll() {
        scrollPaused = true;
    }

    public void resumeAutoScroll() {
        scrollPaused = false;
        lastPosition = -2;
    }

    /** The video is at this second: the scrolling list hears of a newly reached item. */
    public void onTime(int second) {
        if (scrollListener == null || scrollPaused) return;
        int position = -1;
        if (TYPE_CHAT.equals(scrollType)) {
            while (position + 1 < chatList.size() && chatList.get(position + 1).getTime() <= second) position++;
        } else if (TYPE_QUESTION.equals(scrollType)) {
            while (position + 1 < questionList.size() && questionList.get(position + 1).getTime() <= second) position++;
        }
        if (position != lastPosition) {
            lastPosition = position;
            scrollListener.scrollToItem(position);
        }
    }

    public void clear() {
        chatList.clear();
        questionList.clear();
        chapterList.clear();
        lastPosition = -2;
    }

    private PlaybackDataManage() {
    }
}
