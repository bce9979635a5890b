/*
 * Runs one chat screen. onActivityCreated reads the arguments, initViews finds the views and fills
 * the input area, and setUpView opens the SDK conversation, wires up the message list and starts
 * loading users. Every send goes through sendMessage, which marks group chats, lets the callback
 * add attributes, hands the message to the SDK and jumps the list to its end. The two picture
 * items start the camera or the gallery for a result, and onActivityResult turns the returned
 * bitmap or file into an image message. The callback supplies row types, group refresh and tap
 * handling, and each use of it is null-checked.
 */
package com.sybelio.jzt.activity.chat.easeview.easeui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.PathUtil;
import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.chat.account.ChatAccountManager;
import com.sybelio.jzt.activity.chat.easeview.easeui.util.ResendListener;
import com.sybelio.jzt.activity.chat.easeview.easeui.widget.EaseChatInputMenu;
import com.sybelio.jzt.activity.chat.easeview.easeui.widget.EaseChatMessageList;
import com.sybelio.jzt.activity.chat.easeview.easeui.widget.EaseTitleBar;
import com.sybelio.jzt.activity.chat.easeview.easeui.widget.EaseVoiceRecorderView;
import com.sybelio.jzt.activity.chat.easeview.easeui.widget.chatrow.ChatRow;
import com.sybelio.jzt.activity.chat.easeview.easeui.widget.chatrow.ChatRowFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The chat screen's base: the conversation with the user or group of the arguments ("userId",
 * "chatType": 1 one-to-one, 2 group; "isOrganGroup"), its message list, the input area with the
 * picture items (camera, album), the top notice area, and sending. The subclass's callback decides
 * the message attributes, its own rows and what taps do.
 */
public class EaseChatFragment extends Fragment {

    /**
     * Hooks supplied by the host. A true from onAttachItemClick stops the fragment's own camera
     * and album handling, and a true from handleMessageClick reports the bubble tap as handled.
     */
    public interface EaseChatFragmentCallback {
        void setMessageAttributes(EMMessage message);

        ChatRowFactory getChatRowFactory();

        void refreshGroupInfo();

        void onUserTyping(String userId);

        boolean handleMessageClick(EMMessage message);

        void onMessageContextMenu(EMMessage message);

        boolean onAttachItemClick(int itemId, View anchor);
    }

    /**
     * Argument keys read in onActivityCreated. A missing chat type counts as 2, a group.
     */
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_CHAT_TYPE = "chatType";
    public static final String EXTRA_IS_ORGAN_GROUP = "isOrganGroup";
    /**
     * The request codes are told apart in onActivityResult. The item ids also become the
     * attachment items' view ids, and the attachment listener compares against them.
     */
    protected static final int REQUEST_CODE_CAMERA = 2;
    protected static final int REQUEST_CODE_LOCAL = 3;
    protected static final int ITEM_TAKE_PICTURE = 1;
    protected static final int ITEM_PICTURE = 2;

    /** The group of the chat on screen (the input bar's @-picker reads it). */
    public static String groupId;

    /**
     * Only 1 selects a one-to-one conversation, and any other value opens a group conversation.
     * The group-only steps (title lookup, refreshGroupInfo, GroupChat marking) test for exactly 2.
     */
    protected int chatType;
    protected String toChatUsername;
    protected boolean isOrganGroup;
    protected String groupDescription = "";
    protected EMConversation conversation;
    protected EaseTitleBar titleBar;
    protected EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;
    protected EaseVoiceRecorderView voiceRecorderView;
    protected ListView noticeListView;
    protected TextView noticeToggleText;
    protected View noticeLayout;
    protected View topLayout;
    protected TextView groupNoticeText;
    protected ClipboardManager clipboard;
    /**
     * Set by a long press just before onMessageContextMenu runs, so code reached from that menu
     * can read which message it concerns.
     */
    protected EMMessage contextMenuMessage;
    /**
     * True while the list is dragged or flung; set by the scroll listener installed in setUpView.
     */
    protected boolean isListScrolling;
    /**
     * Guards refreshes that may arrive before setUpView has given the message list its
     * conversation and adapter.
     */
    protected boolean isMessageListInited;
    protected ResendListener resendListener;
    private EaseChatFragmentCallback chatFragmentCallback;

    /**
     * The callback sees each attachment tap first. Ids that neither the callback nor the two
     * built-in items handle do nothing.
     */
    protected final EaseChatInputMenu.ExtendMenuItemClickListener extendMenuItemClickListener = new EaseChatInputMenu.ExtendMenuItemClickListener() {
        @Override
        public void onClick(int itemId, View view) {
            if (chatFragmentCallback != null && chatFragmentCallback.onAttachItemClick(itemId, view)) {
                return;
            }
            if (itemId == ITEM_TAKE_PICTURE) {
                // No output file is passed, so the camera's reply is read in onActivityResult from
                // the "data" extra as a Bitmap.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE_CAMERA);
            } else if (itemId == ITEM_PICTURE) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*"),
                        REQUEST_CODE_LOCAL);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Missing arguments act as an empty bundle so the defaults below apply; toChatUsername is
        // then null.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        chatType = args.getInt(EXTRA_CHAT_TYPE, 2);
        toChatUsername = args.getString(EXTRA_USER_ID);
        isOrganGroup = args.getBoolean(EXTRA_IS_ORGAN_GROUP, false);
        // Static, so the chat screen created last wins. It is set for one-to-one chats too, where
        // it holds the peer's name.
        groupId = toChatUsername;
        // initViews must come first because setUpView uses titleBar, messageList and the
        // callback's row factory.
        initViews();
        setUpView();
    }

    public void setChatFragmentCallback(EaseChatFragmentCallback callback) {
        this.chatFragmentCallback = callback;
    }

    /**
     * getView is non-null only after onCreateView, which is why this runs from onActivityCreated.
     */
    protected void initViews() {
        View root = getView();
        titleBar = (EaseTitleBar) root.findViewById(R.id.title_bar);
        topLayout = root.findViewById(R.id.top_layout);
        noticeLayout = root.findViewById(R.id.notice_layout);
        noticeListView = (ListView) root.findViewById(R.id.notice_list);
        noticeToggleText = (TextView) root.findViewById(R.id.notice_toggle);
        groupNoticeText = (TextView) root.findViewById(R.id.group_notice);
        messageList = (EaseChatMessageList) root.findViewById(R.id.message_list);
        voiceRecorderView = (EaseVoiceRecorderView) root.findViewById(R.id.voice_recorder);
        inputMenu = (EaseChatInputMenu) root.findViewById(R.id.input_menu);
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // init creates the primary menu, so getPrimaryMenu would return null before this line.
        inputMenu.init();
        inputMenu.getPrimaryMenu().setVoiceRecorderView(voiceRecorderView);
        initInputMenu();
        initAttachMenu();
    }

    /**
     * Empty hook for subclasses. It runs after the voice recorder is attached and before the
     * attachment items are added.
     */
    protected void initInputMenu() {
    }

    /**
     * Registration order decides the panel order: camera first, then album.
     */
    protected void initAttachMenu() {
        inputMenu.registerExtendMenuItem(R.string.attach_take_pic, R.drawable.ease_chat_takepic_selector, ITEM_TAKE_PICTURE, extendMenuItemClickListener);
        inputMenu.registerExtendMenuItem(R.string.attach_picture, R.drawable.ease_chat_image_selector, ITEM_PICTURE, extendMenuItemClickListener);
    }

    protected void setUpView() {
        titleBar.setTitle(toChatUsername);
        // The title stays the raw id when the SDK has no local group object for it.
        if (chatType == 2) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            if (group != null) {
                titleBar.setTitle(group.getGroupName());
            }
            if (chatFragmentCallback != null) chatFragmentCallback.refreshGroupInfo();
        }
        // The final true asks the SDK to create the conversation when none exists yet, so a new
        // chat still gets one.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                chatType == 1 ? EMConversation.EMConversationType.Chat : EMConversation.EMConversationType.GroupChat, true);
        // The row factory is read once here. A callback set after onActivityCreated changes tap
        // handling but not row types.
        messageList.init(toChatUsername, chatType, chatFragmentCallback == null ? null : chatFragmentCallback.getChatRowFactory());
        messageList.setItemClickListener(new ChatRow.MessageListItemClickListener() {
            @Override
            public boolean onBubbleClick(EMMessage message) {
                // Without a callback the tap counts as not handled.
                return chatFragmentCallback != null && chatFragmentCallback.handleMessageClick(message);
            }

            @Override
            public void onResendClick(EMMessage message) {
                if (resendListener != null) {
                    // Non-text messages pass an empty string as their content.
                    String text = message.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
                    resendListener.onResendClick(message, text);
                }
            }

            @Override
            public void onBubbleLongClick(EMMessage message) {
                contextMenuMessage = message;
                if (chatFragmentCallback != null) chatFragmentCallback.onMessageContextMenu(message);
            }
        });
        messageList.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                isListScrolling = scrollState != SCROLL_STATE_IDLE;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Set only after the list has its adapter and listeners, so refreshConversationState and
        // sendMessage leave it alone before then.
        isMessageListInited = true;
        // Users load asynchronously, and isAdded prevents refreshing views of a fragment that was
        // removed before the callback arrived.
        ChatAccountManager.getInstance().loadUsers(toChatUsername, new Runnable() {
            @Override
            public void run() {
                if (isAdded()) messageList.refresh();
            }
        });
    }

    protected void scrollToLast(boolean smooth) {
        messageList.refreshSelectLast();
    }

    /** Shows the conversation as it is now. */
    protected void refreshConversationState() {
        if (isMessageListInited) {
            messageList.refresh();
        }
    }

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    protected void sendVoiceMessage(String filePath, int length) {
        sendMessage(EMMessage.createVoiceSendMessage(filePath, length, toChatUsername));
    }

    protected void sendImageMessage(String imagePath) {
        sendMessage(EMMessage.createImageSendMessage(imagePath, false, toChatUsername));
    }

    protected void sendVideoMessage(String videoPath, String thumbPath, int videoLength) {
        sendMessage(EMMessage.createVideoSendMessage(videoPath, thumbPath, videoLength, toChatUsername));
    }

    /** An expression goes as a text message naming it, its code in the attributes. */
    protected void sendExpressionMessage(String name, String identityCode) {
        // For example, the name "smile" sends the text "[smile]", with the expression id carried
        // in the attributes.
        EMMessage message = EMMessage.createTxtSendMessage("[" + name + "]", toChatUsername);
        message.setAttribute("em_is_big_expression", true);
        message.setAttribute("em_expression_id", identityCode);
        sendMessage(message);
    }

    /** A shared piece of homework: its picture with the share card's attributes. */
    protected void sendShareMessage(String localImageFile, String shareUrl, String content, String shareId, String title) {
        // The bundled default picture is used when no local file exists, and yq_message_image_show
        // records whether the real picture went out. getLocalImagePath returns "" when it cannot
        // write its file.
        boolean showImage = localImageFile != null && new File(localImageFile).isFile();
        EMMessage message = EMMessage.createImageSendMessage(showImage ? localImageFile : getLocalImagePath(getActivity()), false, toChatUsername);
        message.setAttribute("yq_message_ui_type", "type_share");
        message.setAttribute("yq_message_image_show", showImage);
        message.setAttribute("yq_message_url", shareUrl);
        message.setAttribute("yq_message_content", content);
        message.setAttribute("yq_message_share_id", shareId);
        message.setAttribute("yq_message_title", title);
        sendMessage(message);
    }

    /** A text message shown by the chat's own text row (uiType), e.g. a hint. */
    protected void sendExtTextMessage(String uiType, String title, String text, String action) {
        EMMessage message = EMMessage.createTxtSendMessage(text, toChatUsername);
        message.setAttribute("yq_message_ui_type", uiType);
        message.setAttribute("yq_message_title", title);
        message.setAttribute("yq_message_type_action", action);
        sendMessage(message);
    }

    protected void sendMessage(EMMessage message) {
        // The chat type is set before the callback and the SDK see the message.
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        // Attributes the callback adds here are set before the SDK send, so they go out with the
        // message.
        if (chatFragmentCallback != null) chatFragmentCallback.setMessageAttributes(message);
        EMClient.getInstance().chatManager().sendMessage(message);
        // Before setUpView has run, the message is still sent but the list is not refreshed.
        if (isMessageListInited) messageList.refreshSelectLast();
    }

    public void resendMessage(EMMessage message) {
        // The message is put back to CREATE before it is handed to the SDK again. messageList must
        // already be set up for the refresh that follows.
        message.setStatus(EMMessage.Status.CREATE);
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refresh();
    }

    /** The default share picture as a file of the chat's image folder; "" when it cannot be written. */
    public String getLocalImagePath(Context context) {
        // The file is written once and then reused, so later calls find it and skip decoding.
        File file = new File(PathUtil.getInstance().getImagePath(), "jzt_share_image_default.png");
        if (!file.isFile()) {
            try {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ease_default_image);
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (Exception e) {
                // Any failure while decoding or writing gives an empty path instead of throwing.
                return "";
            }
        }
        return file.getAbsolutePath();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without an Intent end here.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_CAMERA && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            // A millisecond timestamp gives each camera picture its own file name.
            File file = new File(PathUtil.getInstance().getImagePath(), "camera" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                // A false from compress is turned into an exception, so it takes the same toast
                // path as a write error.
                if (!((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    throw new IOException("compress failed");
                }
                out.close();
                // Set to null after a successful close so the finally block does not close the
                // stream twice.
                out = null;
                sendImageMessage(file.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
                // The user sees a short toast and no message is sent.
                Toast.makeText(getActivity(), "图片保存失败", Toast.LENGTH_SHORT).show();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_LOCAL && data.getData() != null) {
            String path = pathOf(data.getData());
            // Paths that do not point to an existing file are dropped without notice.
            if (path != null && new File(path).isFile()) {
                sendImageMessage(path);
            }
        }
    }

    private String pathOf(Uri uri) {
        // file: URIs carry the path directly. Other URIs are resolved through MediaStore's DATA
        // column, and the result is null when there is no cursor or no row.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // Closed in finally so that an exception during the read does not leave the cursor
            // open.
            cursor.close();
        }
    }
}
