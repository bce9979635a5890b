/* Stand-in for the Hyphenate chat SDK: conversations and sending. A conversation's history is read
 * from the chat server (stubs/server, /easemob/messages) when it is first opened; a sent message
 * joins its conversation at once, is posted to the server on a worker thread (a file body's file
 * uploaded first) and, once the server took it, is marked SUCCESS, its status callback called and
 * it is handed to the listeners (onMessageDelivered) on the main thread; a failure marks it FAIL. */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EMChatManager {

    private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private Handler main;

    synchronized void clear() {
        conversations.clear();
    }

    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        return getConversation(id, type, false);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation();
            conversations.put(id, conversation);
            try {
                JSONArray history = ChatServer.call("messages", "conversation", id).optJSONArray("messages");
                for (int i = 0; history != null && i < history.length(); i++) {
                    conversation.add(fromJson(history.getJSONObject(i)));
                }
            } catch (Exception e) {
                // the history stays empty while the server cannot be reached
            }
        }
        return conversation;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * The SDK writes the changed message to its local store. This stub stores nothing and only
     * reports whether a conversation for the message's recipient is open.
     */
    public boolean updateMessage(EMMessage message) {
        return getConversation(message.getTo()) != null;
    }

    /**
     * The SDK sends a read acknowledgement to the server. This stub only flags the stored message
     * as acked and throws if the message is not in an open conversation.
     */
    public void ackMessageRead(String to, String msgId) throws HyphenateException {
        EMConversation conversation = getConversation(to);
        EMMessage message = conversation == null ? null : conversation.getMessage(msgId, true);
        if (message == null) throw new HyphenateException(500, "no message " + msgId);
        message.setAcked(true);
    }

    public void sendMessage(final EMMessage message) {
        EMConversation.EMConversationType type = message.getChatType() == EMMessage.ChatType.Chat
                ? EMConversation.EMConversationType.Chat : EMConversation.EMConversationType.GroupChat;
        getConversation(message.getTo(), type, true).add(message);
        message.setStatus(EMMessage.Status.INPROGRESS);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    post(message);
                } catch (HyphenateException e) {
                    error = e.getDescription();
                }
                final String failure = error;
                mainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        delivered(message, failure);
                    }
                });
            }
        });
    }

    private void post(EMMessage message) throws HyphenateException {
        String text = "";
        String url = "";
        int length = 0;
        if (message.getBody() instanceof EMTextMessageBody) {
            text = ((EMTextMessageBody) message.getBody()).getMessage();
        } else if (message.getBody() instanceof EMFileMessageBody) {
            EMFileMessageBody file = (EMFileMessageBody) message.getBody();
            file.setRemoteUrl(ChatServer.upload(new File(file.getLocalUrl())));
            url = file.getRemoteUrl();
            if (file instanceof EMVoiceMessageBody) length = ((EMVoiceMessageBody) file).getLength();
            if (file instanceof EMVideoMessageBody) length = ((EMVideoMessageBody) file).getDuration();
        }
        ChatServer.call("send", "msg_id", message.getMsgId(), "from", message.getFrom(), "to", message.getTo(),
                "chat_type", message.getChatType().name(), "type", message.getType().name(), "text", text,
                "url", url, "length", String.valueOf(length), "time", String.valueOf(message.getMsgTime()),
                "ext", new JSONObject(message.attributes()).toString());
    }

    private void delivered(EMMessage message, String failure) {
        EMCallBack callback = message.statusCallback();
        if (failure == null) {
            message.setStatus(EMMessage.Status.SUCCESS);
            if (callback != null) callback.onSuccess();
            List<EMMessage> list = Collections.singletonList(message);
            for (EMMessageListener l : listeners) l.onMessageDelivered(list);
        } else {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) callback.onError(300, failure);
            for (EMMessageListener l : listeners) l.onMessageChanged(message, EMMessage.Status.FAIL);
        }
    }

    private synchronized Handler mainHandler() {
        if (main == null) main = new Handler(Looper.getMainLooper());
        return main;
    }

    private static EMMessage fromJson(JSONObject m) throws Exception {
        EMMessage.Type type = EMMessage.Type.valueOf(m.optString("type", "TXT"));
        EMMessageBody body;
        if (type == EMMessage.Type.TXT) {
            body = new EMTextMessageBody(m.optString("text"));
        } else {
            EMFileMessageBody file = type == EMMessage.Type.IMAGE ? new EMImageMessageBody(new File(""))
                    : type == EMMessage.Type.VOICE ? new EMVoiceMessageBody(new File(""), m.optInt("length"))
                    : new EMVideoMessageBody("", "", m.optInt("length"), 0);
            file.setLocalUrl("");
            file.setRemoteUrl(m.optString("url"));
            body = file;
        }
        EMMessage message = EMMessage.stored(m.optString("msg_id"), type, m.optString("from"), m.optString("to"), body,
                m.optLong("time"));
        JSONObject ext = m.optJSONObject("ext");
        if (ext == null && m.has("ext")) ext = new JSONObject(m.optString("ext", "{}"));
        for (Iterator<String> keys = ext == null ? new ArrayList<String>().iterator() : ext.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = ext.get(key);
            if (value instanceof Boolean) message.setAttribute(key, (Boolean) value);
            else message.setAttribute(key, String.valueOf(value));
        }
        return message;
    }
}
