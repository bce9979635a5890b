/*
 * Prepares a recorded lesson for playback. start posts the course request, and its reply fills
 * shared state in LiveSdk.logManager with CDN stream lines, vote records and image info. If the
 * reply names chat pages, loadChatPage fetches them one after another into the ChatEntityStore and
 * reports success once the first page is handled, so playback begins while the rest load. Without
 * chat data, success is posted at once. Image preloading starts along with that success, and
 * results go through BaseLiveEnterer's handler.
 */
package com.sybelio.library.live.enter;

import android.app.Activity;
import android.os.Message;

import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.db.ChatEntityStore;
import com.sybelio.library.live.db.ChatEntityStoreProvider;
import com.sybelio.library.live.entity.ChatInfo;
import com.sybelio.library.live.model.LiveUserInfo;
import com.sybelio.library.live.session.vote.VoteEvent;
import okhttp3.Call;
import com.sybelio.library.live.net.PlaybackImageLoader;
import com.sybelio.library.live.net.RequestHelper;
import com.sybelio.library.live.net.http.HttpCallback;
import com.sybelio.library.live.socket.client.LiveSocketManager;
import com.sybelio.library.live.socket.kodec.StreamItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlaybackEnterer extends BaseLiveEnterer {

    /**
     * Kept so destroy can cancel the course request while it is still running.
     */
    protected Call playbackRequest;
    /**
     * Per instance, so destroying one enterer stops chat paging only for that enterer.
     */
    private volatile boolean playbackActive = false;
    /**
     * May be null; then the chat branch is skipped and playback starts without chat data.
     */
    private ChatEntityStore chatInfoDao = ChatEntityStoreProvider.get();

    public PlaybackEnterer(Activity activity, EnterCallback callback, LiveUserInfo liveCourseData) {
        super(activity, callback, liveCourseData);
    }

    @Override
    public void onTimeout() {
        LiveSocketManager.INSTANCE.flushSocket();
        Message message = handler.obtainMessage();
        message.obj = new Exception("无法进行回看！");
        message.what = MSG_LOAD_FAILURE;
        handler.sendMessage(message);
    }

    @Override
    public synchronized void start() {
        super.start();
        // Set before the request so that chat paging started from its reply can run.
        playbackActive = true;
        Map<String, Object> params = new HashMap<>();
        // liveCourseData must be non-null here; its fields become the form parameters of the
        // course request.
        params.put("live_id", liveCourseData.getLiveId());
        params.put("group_id", liveCourseData.getGroupId());
        params.put("uid", liveCourseData.getUserId());
        params.put("token", liveCourseData.getToken());

        if (LiveSdk.featureFlags.isPlaybackLogEnabled()) {
            LiveLog.logInfo("start loading playback course data!!");
        }

        playbackRequest = RequestHelper.postFormForJson(LiveSdk.urlConfig.playbackUrl, params, new HttpCallback<JSONObject>() {
            @Override
            public void onError(Exception e) {
                if (LiveSdk.featureFlags.isPlaybackLogEnabled()) {
                    LiveLog.logInfo("loading playback course error!!");
                }
                Message message = handler.obtainMessage();
                message.obj = e;
                message.what = MSG_LOAD_FAILURE;
                // The request's own exception reaches the callback after 500 ms.
                handler.sendMessageDelayed(message, MESSAGE_DELAY_MS);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (LiveSdk.featureFlags.isPlaybackLogEnabled()) {
                    LiveLog.logInfo("loading playback course data success!!!");
                }
                try {
                    //读取流数据
                    if (LiveSdk.featureFlags.isCdnInfoEnabled()) {
                        // The shared stream list is cleared before parsing so no lines from an
                        // earlier course remain; an absent cdn_info leaves it empty.
                        JSONArray cdnArray = jsonObject.optJSONArray("cdn_info");
                        LiveSdk.logManager.streamItems.clear();
                        if (cdnArray != null) {
                            for (int i = 0; i < cdnArray.length(); i++) {
                                JSONObject cdnObject = (JSONObject) cdnArray.opt(i);
                                String cdn = cdnObject.optString("cdn");
                                String name = cdnObject.optString("name");
                                // Each entry becomes a StreamItem built only from its name and
                                // cdn; the remaining arguments are fixed.
                                StreamItem item = new StreamItem(name, null, null, cdn, true, false);
                                LiveSdk.logManager.streamItems.add(item);
                            }
                        }
                        LiveSdk.logManager.refreshStreamItems();
                        // lineType is taken from the first stream item after refreshStreamItems
                        // has run.
                        if (LiveSdk.logManager.streamItems.size() != 0) {
                            LiveSdk.logManager.lineType = LiveSdk.logManager.streamItems.get(0).line_type;
                        }
                    }
                    JSONObject data = jsonObject.optJSONObject("data");
                    // A reply without a data object fails with no exception attached, so onFailure
                    // receives null.
                    if (data == null) {
                        Message message = handler.obtainMessage();
                        message.what = MSG_LOAD_FAILURE;
                        handler.sendMessageDelayed(message, MESSAGE_DELAY_MS);
                        return;
                    }

                    //读取投票记录
                    LiveSdk.logManager.voteEvents.clear();
                    // Vote records replace the old ones; entries for which VoteEvent.fromJson
                    // returns null are skipped.
                    JSONArray voteArray = data.optJSONArray("vote_info");
                    if (voteArray != null) {
                        for (int i = 0; i < voteArray.length(); i++) {
                            VoteEvent event = VoteEvent.fromJson((JSONObject) voteArray.opt(i));
                            if (event != null) {
                                LiveSdk.logManager.voteEvents.add(event);
                            }
                        }
                    }

                    JSONObject imageObject = data.optJSONObject("image_info");
                    // image_info is read into the shared imageInfo that PlaybackImageLoader later
                    // preloads from.
                    if (imageObject != null) {
                        LiveSdk.logManager.imageInfo.readJson(imageObject);
                    }


                    //读取聊天记录
                    JSONObject chatObject = data.optJSONObject("chat-info");
                    // If the path array is missing, the exception is caught below and playback
                    // still starts.
                    if (chatInfoDao != null && chatObject != null) {
                        // Each path entry is appended to host in loadChatPage to form a page URL.
                        String host = chatObject.optString("host");
                        JSONArray pathArray = chatObject.optJSONArray("path");
                        if (LiveSdk.featureFlags.isPlaybackLogEnabled()) {
                            LiveLog.logInfo("load chat data size==>:" + pathArray.length());
                        }
                        // Paging starts at index 0; success is posted from loadChatPage, not here.
                        loadChatPage(host, pathArray, 0);
                    } else {
                        if (LiveSdk.featureFlags.isPlaybackLogEnabled()) {
                            LiveLog.logInfo("no chat data!!!!!");
                        }
                        handler.sendEmptyMessageDelayed(MSG_LOAD_SUCCESS, MESSAGE_DELAY_MS);
                        PlaybackImageLoader.startLoading(LiveSdk.logManager.imageInfo);
                    }
                } catch (Exception e) {
                    // A parse error after the CDN step still reports success, so playback starts
                    // with whatever was read; image preloading is not started on this path.
                    handler.sendEmptyMessageDelayed(MSG_LOAD_SUCCESS, MESSAGE_DELAY_MS);
                }
            }
        });
    }


    /**
     * 回放时对应的聊天信息列表
     */
    private void loadChatPage(String host, JSONArray array, int index) {
        // Success is posted once page 0 has been handled (the call with index 1) or when there are
        // no pages; e.g. with three paths it fires after page 0, and pages 1 and 2 load in the
        // background.
        if (index == 1 || array.length() == 0) {
            if (LiveSdk.featureFlags.isPlaybackLogEnabled()) {
                LiveLog.logInfo("load chat data contine, playback start");
            }
            handler.sendEmptyMessageDelayed(MSG_LOAD_SUCCESS, MESSAGE_DELAY_MS);
            //开始预加载图片
            PlaybackImageLoader.startLoading(LiveSdk.logManager.imageInfo);
        }
        // Paging stops once destroy clears this enterer's flag.
        if (!playbackActive) {
            return;
        }
        // index reaching the array length ends paging; with an empty array this happens on the
        // first call, right after success is posted.
        if (array.length() == index) {
            if (LiveSdk.featureFlags.isPlaybackLogEnabled()) {
                LiveLog.logInfo("load chat data finished");
            }
            return;
        }
        // Pages are fetched one at a time: the next call is made only from this request's
        // onSuccess.
        String path = host + array.optString(index);
        if (LiveSdk.featureFlags.isPlaybackLogEnabled()) {
            LiveLog.logInfo("load chat data==>:" + index + " path:" + path);
        }

        RequestHelper.postFormForJsonArray(path, null, new HttpCallback<JSONArray>() {
            @Override
            public void onError(Exception e) {
                if (LiveSdk.featureFlags.isPlaybackLogEnabled()) {
                    LiveLog.logInfo("load chat data error path==>:" + path);
                }
                // A failed page ends paging without reporting an error; while the callback is
                // still set, success and image preloading are posted so playback starts anyway.
                if (callback != null) {
                    handler.sendEmptyMessageDelayed(MSG_LOAD_SUCCESS, MESSAGE_DELAY_MS);
                    PlaybackImageLoader.startLoading(LiveSdk.logManager.imageInfo);
                }
            }

            @Override
            public void onSuccess(JSONArray dataArray) {
                if (LiveSdk.featureFlags.isPlaybackLogEnabled()) {
                    LiveLog.logInfo("load chat data success path==>:" + path);
                }
                try {
                    for (int i = 0; i < dataArray.length(); i++) {
                        // Each chat object is copied field by field into a ChatInfo; missing
                        // fields become empty strings or 0 through optString and optInt.
                        JSONObject object = (JSONObject) dataArray.opt(i);
                        String live_id = object.optString("live_id");
                        String user_id = object.optString("user_id");
                        String avatar_url = object.optString("avatar_url");
                        String nickname = object.optString("nickname");
                        String content = object.optString("content");
                        int room_index = object.optInt("room_index");
                        int user_type = object.optInt("user_type");
                        int offset_time = object.optInt("offset_time");
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setLiveId(live_id);
                        chatInfo.setUserId(user_id);
                        chatInfo.setAvatar(avatar_url);
                        chatInfo.setNickname(nickname);
                        chatInfo.setContent(content);
                        chatInfo.setRoomIndex(room_index);
                        chatInfo.setUserType(user_type);
                        chatInfo.setOffsetTime(offset_time);
                        chatInfoDao.insert(chatInfo);
                    }

                    if (LiveSdk.featureFlags.isPlaybackLogEnabled()) {
                        LiveLog.logInfo(" chatInfoDao.count():" + chatInfoDao.count());
                    }
                } catch (Exception e) {
                    // A malformed page posts success if the callback is still set but, unlike
                    // onError, paging goes on with the next page.
                    e.printStackTrace();
                    if (LiveSdk.featureFlags.isPlaybackLogEnabled()) {
                        LiveLog.logInfo("load chat data json error==>:" + path);
                    }
                    if (callback != null) {
                        handler.sendEmptyMessageDelayed(MSG_LOAD_SUCCESS, MESSAGE_DELAY_MS);
                        PlaybackImageLoader.startLoading(LiveSdk.logManager.imageInfo);
                    }
                }
                // Runs after both success and a parse failure; if page 0 failed to parse, the
                // index-1 call queues a second success, which notifySuccess ignores because the
                // first one cleared the callback.
                loadChatPage(host, array, index + 1);
            }
        });
    }

    /**
     * Clears this enterer's flag, stops image preloading, and cancels the course request if it is
     * still running. Chat page requests already sent still finish, but paging stops after them.
     */
    @Override
    public synchronized void destroy() {
        super.destroy();
        playbackActive = false;
        if (callback != null) {
            callback = null;
        }
        PlaybackImageLoader.reset();
        // Only a request not yet cancelled is cancelled.
        if (playbackRequest != null && !playbackRequest.isCanceled()) {
            playbackRequest.cancel();
            playbackRequest = null;
        }
    }
}
