/* Stand-in for the Hyphenate chat SDK (not served by any registry): one chat message, its body,
 * its extension attributes and its send status. See EMClient for what the stand-in does. */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage implements Serializable {

    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    private String msgId = UUID.randomUUID().toString();
    private final Type type;
    private final Direct direct;
    private ChatType chatType = ChatType.Chat;
    private String from;
    private String to;
    private EMMessageBody body;
    private long msgTime = System.currentTimeMillis();
    private Status status = Status.CREATE;
    private boolean acked;
    private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();
    private transient EMCallBack statusCallback;

    EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    private static EMMessage send(Type type, EMMessageBody body, String to) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.body = body;
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = to;
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return send(Type.TXT, new EMTextMessageBody(content), to);
    }

    /**
     * The sendOriginal argument is ignored here, so the image file is sent as it is; the Hyphenate
     * SDK compresses the image unless sendOriginal is true.
     */
    public static EMMessage createImageSendMessage(String imagePath, boolean sendOriginal, String to) {
        return send(Type.IMAGE, new EMImageMessageBody(new java.io.File(imagePath)), to);
    }

    public static EMMessage createVoiceSendMessage(String voicePath, int length, String to) {
        return send(Type.VOICE, new EMVoiceMessageBody(new java.io.File(voicePath), length), to);
    }

    public static EMMessage createVideoSendMessage(String videoPath, String thumbPath, int length, String to) {
        return send(Type.VIDEO, new EMVideoMessageBody(videoPath, thumbPath, length, new java.io.File(videoPath).length()), to);
    }

    /** A message of the chat server's history (the current user's own ones are sent ones). */
    static EMMessage stored(String msgId, Type type, String from, String to, EMMessageBody body, long time) {
        EMMessage message = new EMMessage(type, from.equals(EMClient.getInstance().getCurrentUser()) ? Direct.SEND : Direct.RECEIVE);
        message.msgId = msgId;
        message.from = from;
        message.to = to;
        message.body = body;
        message.msgTime = time;
        message.status = Status.SUCCESS;
        message.chatType = ChatType.GroupChat;
        return message;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, boolean value) {
        attributes.put(name, value);
    }

    Map<String, Object> attributes() {
        return attributes;
    }

    public String getStringAttribute(String name) throws HyphenateException {
        Object value = attributes.get(name);
        if (value == null) {
            throw new HyphenateException(500, "no attribute " + name);
        }
        return String.valueOf(value);
    }

    public String getStringAttribute(String name, String fallback) {
        Object value = attributes.get(name);
        return value == null ? fallback : String.valueOf(value);
    }

    public boolean getBooleanAttribute(String name, boolean fallback) {
        Object value = attributes.get(name);
        return value == null ? fallback : Boolean.parseBoolean(String.valueOf(value));
    }

    public String getMsgId() {
        return msgId;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public boolean isAcked() {
        return acked;
    }

    public void setAcked(boolean acked) {
        this.acked = acked;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.statusCallback = callback;
    }

    EMCallBack statusCallback() {
        return statusCallback;
    }
}
