/*
 * Plays a list of word audio clips for a book, one row at a time, highlighting and auto-scrolling
 * to the row being played. The list and book id come from the fragment arguments. The repeat count
 * and the gap between plays come from preferences. When the AudioPlayer singleton reports
 * Complete, onPlayStateChanged either replays the same item or moves to the next playable one.
 * startPlayTimer then sends MSG_PLAY_NEXT to messageHandler after the interval, and the handler
 * starts the clip on the UI thread. EventBus events from outside start, stop or toggle a run,
 * reload settings and show or hide a download error; this class posts 1031 when a run ends and
 * 1038 after a row tap.
 */
package com.sybelio.jzt.pointread.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.sybelio.event.EventBus;
import com.sybelio.jzt.R;
import com.sybelio.jzt.audio.AudioPlayer;
import com.sybelio.jzt.audio.AudioPlayListener;
import com.sybelio.jzt.audio.PlayState;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.pointread.adapter.ParentWordListPlayAdapter;
import com.sybelio.jzt.pointread.bean.ParentWordListPlayData;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 单词跟读列表
 */
public class ParentWordListFragment extends Fragment implements EventBus.EventListener, AudioPlayListener {
    private ListView wordListView;
    private CustomErrorInfoView errorInfoView;
    private LinearLayout noWordLayout;
    private ParentWordListPlayAdapter wordAdapter;
    /**
     * Null when there are no arguments; only rows whose getmType() is 1 react to taps, and
     * findNextPlayableIndex skips rows of type 2.
     */
    private ArrayList<ParentWordListPlayData> playDataList;
    private String bookId;
    /**
     * Set by onPause; while it is true, events 1030 and 1032 are ignored.
     */
    private boolean paused = false;
    /**
     * Set from the Boolean data of event 1030 and cleared by stopPlayback; while it is true, a
     * finished clip moves on to the next row instead of stopping.
     */
    private boolean playing = false;
    /**
     * Counts the finished plays of the current row and is compared against repeatTimes.
     */
    private int playCount = 0;          //播放数量
    private int currentIndex = 0;       //当前播放的变量值
    /**
     * While this is empty, Complete callbacks are ignored.
     */
    private String currentUrl = "";     //当前播放的句子地址
    /**
     * True while audio is started or running, as opposed to the run-level flag playing; scrolling
     * and delayed plays go ahead only while it is set.
     */
    private boolean isPlaying = false;
    /**
     * True after the finger is lifted; it lets a scroll that settles start the auto-scroll resume
     * timer.
     */
    private boolean listIdle = false;   //listview处于空闲态
    /**
     * Tapping the row at this index pauses or resumes instead of restarting from it.
     */
    private int lastPlayedIndex  = 0;   // 当前播放
    /**
     * The zero-volume warning is shown at most once per fragment instance.
     */
    private boolean volumeWarned = false;    //音量为零时的warning.
    private boolean autoScroll = true;
    /**
     * Both timers are set to null on cancel and rebuilt lazily, because a cancelled Timer cannot
     * schedule again.
     */
    private Timer scrollTimer = new Timer();
    private Timer playTimer = new Timer();
    /**
     * With a value of 3, each row plays three times before the run moves on.
     */
    private int repeatTimes = 1;      // 跟读播放次数
    /**
     * Seconds to wait before each delayed play; 2 gives a delay of 2000 ms.
     */
    private int intervalSeconds = 1;

    private static final int SCROLL_IDLE_MS = 1*1000;
    private static final int MSG_RESUME_SCROLL = 2;
    private static final int MSG_PLAY_NEXT = 3;
    private static final int SECOND_MS = 1000;

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            // Rows of any other type ignore taps completely, with no event posted.
            if (playDataList.get(position).getmType() == 1) {
                StatisticsLogger.logEvent("m_kwFidGWy", "o_cQcXwIbF", new String[]{bookId});
                // A tap on the last played row pauses or resumes instead of starting over.
                if (position == lastPlayedIndex) {
                    togglePlayback();
                } else {
                    currentIndex = position;
                    if (currentIndex < playDataList.size()) {
                        // A row with no url restores the previous index and returns before 1038 is
                        // posted.
                        if (StringUtils.isEmpty(playDataList.get(currentIndex).getPlayUrl())) {
                            currentIndex = lastPlayedIndex;
                            return;
                        }
                        // Resets the repeat count and drops any pending delayed play, so the new
                        // row starts counting fresh.
                        playCount = 0;
                        cancelPlayTimer();

                        wordAdapter.setPlayingIndex(currentIndex);
                        scrollToCurrent();
                        currentUrl = playDataList.get(currentIndex).getPlayUrl();
                        // Plays at once, with no interval delay.
                        AudioPlayer.getInstance().play(currentUrl);
                        lastPlayedIndex = position;
                        wordAdapter.setPlaying(true);
                        isPlaying = true;
                        showVolumeWarning();
                    }
                }
                EventBus.post(new EventBus.Event(1038, isPlaying));
            }
        }
    };

    /**
     * Timer tasks run on the timer's own thread; they send messages here so that list and player
     * calls run on the thread that created the fragment.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RESUME_SCROLL:
                    autoScroll = true;
                    // The list only jumps back to the current row when audio is active.
                    if (isPlaying) {
                        scrollToCurrent();
                    }
                    break;
                case MSG_PLAY_NEXT:
                    // A delayed play that fires after playback was paused or stopped is dropped.
                    if (isPlaying) {
                        wordAdapter.setPlayingIndex(currentIndex);
                        scrollToCurrent();
                        // After detach, no audio starts, but lastPlayedIndex still moves forward.
                        if (isAdded()) {
                            AudioPlayer.getInstance().play(currentUrl);
                        }
                        lastPlayedIndex = currentIndex;
                    } else {
                        return;
                    }
                    break;

            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same five event types are unregistered in onDestroy.
        EventBus.register(1030, this);
        EventBus.register(1033, this);
        EventBus.register(1032, this);
        EventBus.register(1035, this);
        EventBus.register(1034, this);
        initViews(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // Expects a serializable ArrayList under this key; without arguments the list stays
            // null and the no-word layout is shown.
            playDataList = (ArrayList<ParentWordListPlayData>) bundle.getSerializable("key_play_data_list");
            bookId = bundle.getString("key_book_id", "");
        }
        // Both settings default to 1 when nothing is stored, and event 1033 reloads them.
        repeatTimes = PreferenceUtils.getInt("shared_preferences_set", "shared_preferences_word_list_read_num", 1);
        intervalSeconds = PreferenceUtils.getInt("shared_preferences_set", "shared_preferences_word_list_read_interval", 1);
        // Added here and removed in onDestroy, so completions are received for the whole life of
        // the fragment.
        AudioPlayer.getInstance().addListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pages that become hidden run onPause, which stops audio; visible pages run onResume only
        // when the fragment is already resumed.
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else if (!isVisibleToUser) {
            onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events are accepted again only when the page is actually visible.
        if (getUserVisibleHint()) {
            paused = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        // Stops the clip, then resets to row 0, clears the run and posts 1031.
        AudioPlayer.getInstance().stop(currentUrl);
        stopPlayback();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_parent_word_list_play, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(1030, this);
        EventBus.unregister(1033, this);
        EventBus.unregister(1032, this);
        EventBus.unregister(1035, this);
        EventBus.unregister(1034, this);
        AudioPlayer.getInstance().removeListener(this);
        // Cancelled so no timer message reaches the handler after destroy.
        cancelScrollTimer();
        cancelPlayTimer();
    }

    private void initViews(View view) {
        wordListView = (ListView) view.findViewById(R.id.parent_play_listview);
        errorInfoView = (CustomErrorInfoView) view.findViewById(R.id.parent_word_list_error_view);
        noWordLayout = (LinearLayout) view.findViewById(R.id.parent_no_word_list);
        // The adapter is only created when there is data to show.
        if (playDataList == null || playDataList.size() == 0) {
            noWordLayout.setVisibility(View.VISIBLE);
        } else {
            noWordLayout.setVisibility(View.GONE);
            wordAdapter = new ParentWordListPlayAdapter(getActivity());
            wordListView.setAdapter(wordAdapter);
            wordAdapter.setData(playDataList);
            wordAdapter.notifyDataSetChanged();
        }
        wordListView.setOnItemClickListener(itemClickListener);
        wordListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The resume timer starts only when the list settles after the finger was lifted.
                // A touch scroll turns auto-scroll off until the timer fires SCROLL_IDLE_MS later.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && listIdle) {
                    // 空闲态才会启动， 用户滑动需要开启
                    startScrollTimer();
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    // 用户滑动时暂停自动滚动
                    autoScroll = false;
                    // Also drops any resume timer already pending, so the timer only runs from the
                    // latest settle.
                    cancelScrollTimer();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        wordListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        listIdle = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        listIdle = true;
                        break;
                }
                return false;
            }
        });
        // Tapping the error view hides it and posts 1036.
        errorInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorInfoView.setVisibility(View.GONE);
                EventBus.post(new EventBus.Event(1036));
            }
        });
    }

    private void startScrollTimer() {
        if (scrollTimer == null) {
            scrollTimer = new Timer();
        }
        // Each call schedules one more task and does not cancel earlier ones.
        scrollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                messageHandler.sendEmptyMessage(MSG_RESUME_SCROLL);
            }
        }, SCROLL_IDLE_MS);
    }

    private void cancelScrollTimer() {
        if(scrollTimer != null){
            scrollTimer.cancel();
            scrollTimer = null;
        }
    }

    private void startPlayTimer() {
        if (playTimer == null) {
            playTimer = new Timer();
        }
        // The delay is intervalSeconds × 1000 ms; a value of 0 schedules the play at once.
        playTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                messageHandler.sendEmptyMessage(MSG_PLAY_NEXT);
            }
        }, intervalSeconds * SECOND_MS);
    }

    /**
     * 取消定时任务
     */
    private void cancelPlayTimer() {
        if (playTimer != null) {
            playTimer.cancel();
            playTimer = null;
        }
    }

    @Override
    public void onEvent(EventBus.Event event) {
        if (event != null) {
            // Event 1030 carries a Boolean. It stops any clip and resets to row 0, and when true
            // it starts a run from the first playable row.
            if (event.type == 1030) {
                if (!paused) {
                    playing = (Boolean) event.data;
                    if (isPlaying) {
                        AudioPlayer.getInstance().stop(currentUrl);
                        isPlaying = false;
                    }
                    resetPlayState();
                    if (playing) {
                        togglePlayback();
                    }
                }
            } else if (event.type == 1032) {
                if (!paused) {
                    togglePlayback();
                }
            } else if (event.type == 1033) {
                // New values take effect at the next Complete callback or run.
                repeatTimes = PreferenceUtils.getInt("shared_preferences_set", "shared_preferences_word_list_read_num", 1);
                intervalSeconds = PreferenceUtils.getInt("shared_preferences_set", "shared_preferences_word_list_read_interval", 1);
            } else if (event.type == 1035) {
                // Event 1035 shows the download-failed error, and 1034 hides it.
                errorInfoView.setVisibility(View.VISIBLE);
                errorInfoView.setStateWithMessage(CustomErrorInfoView.ErrorViewState.ERROR, getString(R.string.lesson_download_failed));
            } else if (event.type == 1034) {
                errorInfoView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPlayStateChanged(String url, PlayState playState) {
        switch (playState){
            case PlayError:
            case PlayErrorNoFile:
                ToastUtils.showToast(getString(R.string.play_failed_tips));
                break;

            case Complete:
                // 播放完成之后播放下一个
                if(StringUtils.isEmpty(currentUrl)){
                    return;
                }
                // With repeatTimes 2, the first completion makes playCount 1, which is less than
                // 2, so the same row replays after the interval; the second makes it 2, so the run
                // moves on.
                playCount++;
                if (playing && playCount < repeatTimes) {
                    currentUrl = playDataList.get(currentIndex).getPlayUrl();
                    startPlayTimer();
                } else {
                    // During a run, the repeat count is reset and the next row with audio is
                    // chosen; running past the end calls stopPlayback, which resets and posts
                    // 1031.
                    if (playing) {
                        playCount = 0;
                        currentIndex++;
                        if (currentIndex < playDataList.size()) {
                            currentIndex = findNextPlayableIndex(currentIndex);
                            if (currentIndex < playDataList.size()) {
                                currentUrl = playDataList.get(currentIndex).getPlayUrl();
                                startPlayTimer();
                            } else {
                                stopPlayback();
                            }
                        } else {
                            stopPlayback();
                        }
                    } else {
                        // Outside a run, a tapped single clip just ends: the highlight is cleared
                        // and nothing advances.
                        isPlaying = false;
                        wordAdapter.setPlayingIndex(-1);
                        wordAdapter.setPlaying(isPlaying);
                        wordAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    public void onPlayProgress(String url, int allTime, int currentTime) {

    }

    public void onPlayBuffer(String url, int percent) {

    }

    private void showVolumeWarning() {
        // Warns only while playing and only when the music stream volume is 0.
        if (!volumeWarned) {
            AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            int currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (isPlaying && currentVolume == 0) {
                ToastUtils.makeCustomToast(getString(R.string.voice_tips), Toast.LENGTH_SHORT, true).show();
                volumeWarned = true;
            }
        }
    }

    private void togglePlayback() {
        // Cancels pending scroll-resume and delayed-play tasks, and turns auto-scroll back on, in
        // both branches.
        cancelScrollTimer();
        cancelPlayTimer();
        autoScroll = true;
        if (isPlaying) {
            // Pausing keeps currentIndex, so the next toggle calls play on the same row's url.
            AudioPlayer.getInstance().pause();
            isPlaying = false;
            wordAdapter.setPlaying(isPlaying);
            wordAdapter.notifyDataSetChanged();
        } else {
            // Starts from currentIndex but skips rows that cannot be played; if none are left,
            // stopPlayback resets and posts 1031.
            currentIndex = findNextPlayableIndex(currentIndex);
            if (playDataList != null && currentIndex < playDataList.size()) {
                currentUrl = playDataList.get(currentIndex).getPlayUrl();
                AudioPlayer.getInstance().play(currentUrl);
                wordAdapter.setPlaying(true);
                wordAdapter.setPlayingIndex(currentIndex);
                scrollToCurrent();
                isPlaying = true;
                lastPlayedIndex = currentIndex;
                showVolumeWarning();
            } else {
                stopPlayback();
            }
        }
    }

    /**
     * 滚动到当前的 currentIdex
     */
    private void scrollToCurrent() {
        if (autoScroll) {
            // The offset is half the number of visible rows, so the current row lands near the
            // middle. With rows 10–16 visible, the offset is 3: row 12 gives setSelection(9), row
            // 4 scrolls toward 1, and row 25 scrolls toward 28.
            int offset = (wordListView.getLastVisiblePosition() - wordListView.getFirstVisiblePosition()) / 2;
            if (wordListView.getLastVisiblePosition() >= currentIndex && wordListView.getFirstVisiblePosition() <= currentIndex) {
                wordListView.setSelection(currentIndex - offset);
            } else if (wordListView.getFirstVisiblePosition() >= currentIndex) {
                wordListView.smoothScrollToPosition(currentIndex - offset);
            } else {
                wordListView.smoothScrollToPosition(currentIndex + offset);
            }
        }
    }

    private void stopPlayback() {
        resetPlayState();
        // Clearing the run means a later Complete callback will not advance.
        playing = false;
        EventBus.post(new EventBus.Event(1031));
    }

    private void resetPlayState() {
        // Always returns to row 0; the highlight, the isPlaying reset and the scroll to the top
        // need the adapter, so they are skipped when there is no data.
        currentIndex = 0;
        playCount = 0;
        lastPlayedIndex = currentIndex;
        if (wordAdapter != null) {
            wordAdapter.setPlayingIndex(-1);
            isPlaying = false;
            wordListView.smoothScrollToPosition(currentIndex);
            wordAdapter.setPlaying(isPlaying);
            wordAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 根据索引，往后跳到下一个可播放的位置
     *
     * @return 如果全部不可播放则返回为playDataList.size()
     */
    private int findNextPlayableIndex(int startIndex) {
        // Returns the first index at or after startIndex whose row is not type 2 and has a url;
        // for types [2, 1 with no url, 1 with url] starting at 0 it returns 2, and when no row
        // qualifies it returns the list size.
        int playIndex = startIndex;
        if (playDataList != null) {
            int size = playDataList.size();
            while (playIndex < size && (playDataList.get(playIndex).getmType() == 2
                    || StringUtils.isEmpty(playDataList.get(playIndex).getPlayUrl()))) {
                playIndex++;
            }
            while (playIndex < size && StringUtils.isEmpty(playDataList.get(playIndex).getPlayUrl())) {
                playIndex++;
            }
        }
        return playIndex;
    }
}
