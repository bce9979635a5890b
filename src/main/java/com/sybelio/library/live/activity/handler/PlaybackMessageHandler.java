/*
 * Turns playback position ticks into chat and vote events for PlaybackOpenClassActivity. Each
 * MSG_PROGRESS tick converts arg1 to whole seconds, posts event 60144 for chat entries the store
 * returns between pendingSecond and that second while autoPlayPending is set, and re-posts vote
 * start and stop broadcasts whose offsets fall in the window just passed. MSG_SEEK moves that
 * window, MSG_HEARTBEAT renews the stamp that stops a vote broadcast from firing twice, and
 * MSG_REFRESH hides the activity's state view. The three counters are shared across messages, so
 * their values depend on the order in which messages arrive.
 */
package com.sybelio.library.live.activity.handler;

import android.os.Looper;
import android.os.Message;

import com.sybelio.event.EventBus;
import com.sybelio.library.live.activity.PlaybackOpenClassActivity;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.WeakHandler;
import com.sybelio.library.live.db.ChatEntityStore;
import com.sybelio.library.live.db.ChatEntityStoreProvider;
import com.sybelio.library.live.entity.ChatInfo;
import com.sybelio.library.live.session.vote.VoteEvent;
import com.sybelio.library.live.socket.kodec.ResponseMessage;

import java.util.ArrayList;
import java.util.List;

public class PlaybackMessageHandler extends WeakHandler<PlaybackOpenClassActivity> {

    public static final int MSG_PROGRESS = 1001;
    public static final int MSG_SEEK = 1002;
    public static final int MSG_REFRESH = 10003;
    public static final int MSG_HEARTBEAT = 1004;

    /**
     * Upper bound of the previous progress window, in seconds; a vote offset must be greater than
     * this and no greater than the new second to fire.
     */
    private int lastSecond = 0;
    /**
     * Lower bound passed to the chat query on the next tick; it equals lastSecond after a tick and
     * is set to 0 by a seek.
     */
    private int pendingSecond = 0;
    /**
     * Stamp copied into a vote event when it fires; while this value is unchanged, that event will
     * not fire again, even if a seek brings its offset back into the window.
     */
    public long lastHeartbeat = System.currentTimeMillis();

    private ChatEntityStore dataSource;

    public PlaybackMessageHandler(Looper looper, PlaybackOpenClassActivity outerRef) {
        super(looper, outerRef);
        // May be null; the progress branch checks for that before querying.
        dataSource = ChatEntityStoreProvider.get();
    }

    @Override
    public void onMessage(Message msg, PlaybackOpenClassActivity activity) {
        try {
            switch (msg.what) {
                case MSG_PROGRESS:
                    // Integer division treats arg1 as milliseconds, e.g. 12999 becomes 12.
                    int second = msg.arg1 / 1000;

                    try {
                        if (dataSource != null && dataSource.getCount() > 0 && activity.autoPlayPending) {
                            List<ChatInfo> chatInfos = dataSource.query(pendingSecond, second);
                            // Walks the result from last to first, so events are posted in the
                            // reverse of the query's order.
                            for (int i = chatInfos.size() - 1; i >= 0; i--) {
                                ChatInfo info = chatInfos.get(i);
                                postPlayTime(info.getId());
                            }
                        }

                        for (VoteEvent event : LiveSdk.logManager.voteEvents) {
                            // Example: lastSecond 9, second 10 and startOffset 10 fire once; after
                            // seeking back to 5 and playing past 10, it fires again only if a
                            // heartbeat has changed lastHeartbeat in between.
                            if (event.startTime != lastHeartbeat && event.startOffset <= second && event.startOffset > lastSecond) {
                                event.startTime = lastHeartbeat;
                                EventBus.post(new EventBus.Event(60094, event.broadcast));
                            }
                            if (event.stopTime != lastHeartbeat && event.stopOffset <= second && event.stopOffset > lastSecond) {
                                event.stopTime = lastHeartbeat;
                                // The rebuilt stop broadcast carries the question id and type but
                                // an empty rank list.
                                ResponseMessage.VoteStopBroadcast.Builder builder = new ResponseMessage.VoteStopBroadcast.Builder();
                                builder.question_id = event.broadcast.question_id;
                                builder.type = event.broadcast.type;
                                builder.rank_list = new ArrayList<>();
                                ResponseMessage.VoteStopBroadcast broadcast = builder.build();
                                EventBus.post(new EventBus.Event(60073, broadcast));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Runs even when the query or a vote post threw, because the inner catch
                    // swallows the exception, so the window still advances.
                    lastSecond = second;
                    pendingSecond = second;
                    break;
                case MSG_SEEK:
                    lastSecond = msg.arg1 / 1000;
                    // After a seek, the next tick passes 0 as the lower bound of the chat query,
                    // while lastSecond starts from the seek target.
                    pendingSecond = 0;
                    break;
                case MSG_REFRESH:
                    activity.hideStateView();
                    break;
                case MSG_HEARTBEAT:
                    lastHeartbeat = System.currentTimeMillis();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void postPlayTime(Long messageId) {
        EventBus.post(new EventBus.Event(60144, messageId));
    }

}
