/*
 * Chat screen for one conversation, built on the base chat fragment. It adds click handling for
 * card-style messages that carry custom attributes, custom row views for those cards, and,
 * depending on isOrganGroup, either a server-loaded top notice list and bottom menu or the group's
 * description. It also answers event-bus events by sending share and hint messages, marking the
 * last opened card as praised or flowered, inserting @-mentions and refreshing the group notice.
 * initViews registers this fragment as the base callback before the base views are built and
 * subscribes to the event bus, which onDestroy undoes. onResume attaches the SDK message listener
 * and onStop detaches it. currentMessage links a card clicked in handleMessageClick to the later
 * event that updates its attributes.
 */
package com.sybelio.jzt.activity.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.util.EasyUtils;
import com.hyphenate.util.PathUtil;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowImageDefine;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowTextDefine;
import com.sybelio.event.EventBus;
import com.sybelio.event.DataLoader;
import com.sybelio.jzt.R;
import com.sybelio.jzt.adapter.notice.TopNoticeAdapter;
import com.sybelio.jzt.api.ErrorMessages;
import com.sybelio.jzt.api.TopNoticeRequest;
import com.sybelio.jzt.api.TopNoticeResponse;
import com.sybelio.jzt.api.ShareLikeRequest;
import com.sybelio.jzt.api.BottomMenuResponse;
import com.sybelio.jzt.api.BottomMenuRequest;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ShareLikeResponse;
import com.sybelio.jzt.activity.HomeWorkTrendsActivity;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.activity.VideoPlayActivity;
import com.sybelio.jzt.activity.chat.account.ChatAccountManager;
import com.sybelio.jzt.activity.chat.easeview.easeui.controller.EaseUiHelper;
import com.sybelio.jzt.activity.chat.easeview.easeui.domain.EaseUser;
import com.sybelio.jzt.activity.chat.easeview.easeui.domain.EmojiconItem;
import com.sybelio.jzt.activity.chat.easeview.easeui.ui.EaseChatFragment;
import com.sybelio.jzt.activity.chat.easeview.easeui.util.EaseUserHelper;
import com.sybelio.jzt.activity.chat.easeview.easeui.util.ResendListener;
import com.sybelio.jzt.activity.chat.easeview.easeui.widget.EaseChatInputMenu;
import com.sybelio.jzt.activity.chat.easeview.easeui.widget.EaseVoiceRecorderView;
import com.sybelio.jzt.activity.chat.easeview.easeui.widget.chatrow.ChatRow;
import com.sybelio.jzt.activity.chat.easeview.easeui.widget.chatrow.ChatRowFactory;
import com.sybelio.jzt.activity.takeimage.ImageActivity;
import com.sybelio.jzt.bean.GroupChatNotifyList;
import com.sybelio.jzt.bean.GroupUserList;
import com.sybelio.jzt.bean.MyInfoItem;
import com.sybelio.jzt.bean.ParentBottomMenuData;
import com.sybelio.jzt.bean.ParentBottomMenuRootData;
import com.sybelio.jzt.bean.ShareHomeworkInfo;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.util.UrlUtils;
import com.sybelio.jzt.view.DialogFactory;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.jzt.view.customview.CustomDialog;
import com.sybelio.library.dialog.DialogCallbacks;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatFragment extends EaseChatFragment implements EventBus.EventListener, EaseChatFragment.EaseChatFragmentCallback {

    /**
     * Ids passed to registerExtendMenuItem in initAttachMenu and matched again in
     * onAttachItemClick. A given chat registers only one of the two: the share item for ordinary
     * groups and the video item for organization groups.
     */
    private static final int ATTACH_SHARE_ITEM = 11;
    private static final int ATTACH_VIDEO_ITEM = 12;
    private static final int ATTACH_SHARE_CODE = 11;
    /**
     * Request code for the context-menu screen. onActivityResult reads its resultCode as a copy or
     * delete action rather than checking for RESULT_OK.
     */
    private static final int REQUEST_CHAT_MENU = 14;
    /**
     * Request code for the video picker. Its result is handled only when resultCode is RESULT_OK
     * and data is present.
     */
    private static final int REQUEST_VIDEO_PICK = 15;

    private Dialog dialog;
    /**
     * Holds whichever confirm dialog was created last, either the resend prompt or the third-party
     * URL prompt. Each dialog's cancel listener dismisses it through this field, so a newer dialog
     * replaces the reference.
     */
    private CustomDialog alertDialog;
    /**
     * The card message most recently opened through its URL in handleMessageClick. Events 5003 and
     * 5009 write attributes onto it. While it is null, which is the state until such a click,
     * those events do nothing.
     */
    private EMMessage currentMessage;
    //是否为机器人对话
    private boolean isRobotChat;

    /**
     * Replaced by a new popup each time the input menu asks to show a submenu.
     */
    private SecondaryMenuPopup menuPopup;
    /**
     * Filled by the success callback of loadBottomMenu and handed to the input menu through
     * getBottomMenus. It is null until that response arrives.
     */
    private List<ParentBottomMenuRootData> bottomMenuList;

    /**
     * Lets the "talk" statistics event fire only on the first text sent by this fragment instance.
     */
    private boolean hasReportedTalk = false;

    /**
     * Starts empty, is loaded from preferences in initInputMenu, and is overwritten by the dynamic
     * student id in each top-notice response. openWebUrl appends it as "sid", falling back to "0"
     * when it is empty.
     */
    private String studentId = "";

    /**
     * Created only for ordinary groups in initViews. The notice click listener and loadTopNotice
     * rely on it, and both run only on that path.
     */
    private TopNoticeAdapter topNoticeAdapter;

    private String testImagePath = "/storage/emulated/0/DCIM/Camera/IMG_20160413_125805.jpg";

    /**
     * Receives SDK message callbacks while the fragment is between onResume and onStop. For
     * one-to-one chats the conversation key is the sender; for groups and chat rooms it is the
     * recipient, which is the group id. Only messages for this conversation refresh the list and
     * trigger a notification, while the conversation state is refreshed once per batch whatever it
     * contains.
     */
    EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                String username;
                if (message.getChatType() != EMMessage.ChatType.GroupChat
                        && message.getChatType() != EMMessage.ChatType.ChatRoom) {
                    username = message.getFrom();
                } else {
                    username = message.getTo();
                }
                if (username.equals(toChatUsername)) {
                    messageList.refresh();
                    // Jumps to the newest message only when the user is not scrolling, so reading
                    // older history is not interrupted.
                    if (!isListScrolling) {
                        scrollToLast(true);
                    }
                    EaseUiHelper.getInstance().getNotifier().notifyNewMessage(message);
                }
            }
            refreshConversationState();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            // Read and delivery receipts can arrive before the list has been set up, so the
            // refresh waits for isMessageListInited.
            if (isMessageListInited) {
                messageList.refresh();
            }
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
            if (isMessageListInited) {
                messageList.refresh();
            }
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            if (isMessageListInited) {
                messageList.refresh();
                refreshConversationState();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Registers this fragment as the callback before super.initViews(), so the callback is already
     * in place while the base views are built. The listeners below then attach to views the base
     * class has just created.
     */
    @Override
    protected void initViews() {
        setChatFragmentCallback(this);
        super.initViews();

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When this screen is the only activity in its task, MainActivity is started
                // first, so leaving the chat lands on the main screen instead of closing the app.
                if (EasyUtils.isSingleActivity(getActivity())) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                }
                getActivity().onBackPressed();
                getActivity().finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statistics events in this class pass the group id together with the static
                // ChatActivity.groupType.
                StatisticsLogger.onEvent("communi", "class_chat_member",
                        new String[]{toChatUsername, ChatActivity.groupType});
                // Organization groups open their member screen and also pass the description.
                // Other groups open the group list. Both use the extra key "gourp_id", as
                // initGroupNotice does too.
                if (isOrganGroup) {
                    Intent intent = new Intent(getActivity(), ParentOrganGroupListActivity.class);
                    intent.putExtra("gourp_id", toChatUsername);
                    intent.putExtra("organ_group_desc", groupDescription);
                    startActivity(intent);
                } else {
                    //进入群聊详情
                    Intent intent = new Intent(getActivity(), GroupListActivity.class);
                    intent.putExtra("gourp_id", toChatUsername);
                    startActivity(intent);
                }
            }
        });

        noticeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position indexes the adapter's current items. A notice with an empty URL is
                // ignored and logs no statistics.
                GroupChatNotifyList.GroupChatNotifyItem notify =
                        (GroupChatNotifyList.GroupChatNotifyItem) topNoticeAdapter.getItems().get(position);
                if (!StringUtils.isEmpty(notify.getTop_notice_url())) {
                    StatisticsLogger.onEvent("communi", "class_chat_top_notify_click",
                            new String[]{toChatUsername, ChatActivity.groupType});
                    String url = notify.getTop_notice_url();
                    openWebUrl(url);
                }
            }
        });

        // Ordinary groups get the collapsible top-notice list and the bottom menu. Organization
        // groups hide the notice area, shrink topLayout to zero height and show the group
        // description instead.
        if (!isOrganGroup) {
            noticeToggleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the notice list and switches the label and icon between the expanded
                    // and collapsed states. The icon is set only while the fragment is attached,
                    // because getActivity() can be null otherwise.
                    if (noticeListView.getVisibility() == View.VISIBLE) {
                        noticeListView.setVisibility(View.GONE);
                        noticeToggleText.setText("展开");
                        if (getActivity() != null && ChatFragment.this.isAdded()) {
                            noticeToggleText.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.group_notify_expland), null, null, null);
                        }
                    } else {
                        noticeListView.setVisibility(View.VISIBLE);
                        noticeToggleText.setText("收起");
                        if (getActivity() != null && ChatFragment.this.isAdded()) {
                            noticeToggleText.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.group_notify_fold), null, null, null);
                        }
                    }
                }
            });

            // The adapter starts empty. loadTopNotice, called from onResume, fills it.
            topNoticeAdapter = new TopNoticeAdapter(getActivity());
            noticeListView.setAdapter(topNoticeAdapter);
            loadBottomMenu();
        }else{
            noticeListView.setVisibility(View.GONE);
            noticeLayout.setVisibility(View.GONE);
            // Setting the height to zero collapses the top area while keeping topLayout in the
            // hierarchy, where onSubMenuShow still anchors the popup.
            ViewGroup.LayoutParams params = topLayout.getLayoutParams();
            params.height = 0;
            topLayout.setLayoutParams( params );
            if (isOrganGroup){
                initGroupNotice();
            }
        }


        // onEvent dispatches on these event types, and onDestroy unregisters them.
        EventBus.register(5002, this);
        EventBus.register(5003, this);
        EventBus.register(5009, this);
        EventBus.register(2007, this);
        EventBus.register(2007, this);
        EventBus.register(5018, this);
        EventBus.register(5019, this);
        EventBus.register(5020, this);

    }


    /**
     * Starts a group reload with no callback, then reads the group from the group manager straight
     * away without waiting for that load, so the text shows whatever the manager holds at this
     * moment. The notice line is filled and shown only when the description is non-empty, while
     * the click listener is attached in every case. Event 5020 calls this again to refresh it.
     */
    public void initGroupNotice(){
        ChatAccountManager.getInstance().loadGroups((EMCallBack) null);
        EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
        if (group != null && !StringUtils.isEmpty(group.getDescription())) {
            groupDescription = group.getDescription();
            groupNoticeText.setText("公告："+groupDescription);
            groupNoticeText.setVisibility( View.VISIBLE );
        }
        groupNoticeText.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ParentOrganGroupListActivity.class);
                intent.putExtra("gourp_id", toChatUsername);
                intent.putExtra("organ_group_desc", groupDescription);
                startActivity( intent );
            }
        } );
    }


    /**
     * Chooses the button link when open_top_link is true and the card URL otherwise, and never
     * falls back to the other one. For example, with open_top_link true, hid empty and web set,
     * nothing is opened.
     */
    private void openByFlag(boolean open_top_link, String hid, String web) {
        if (open_top_link) {
            if (!StringUtils.isEmpty(hid)) {
                openWebUrl(hid);
            }
        } else {
            if (!StringUtils.isEmpty(web)) {
                openWebUrl(web);
            }
        }
    }

    /**
     * Appends the student id as "sid" before handing the URL to the navigator, using "0" when no
     * student is known. So a URL U opens as U with sid=0 when studentId is empty.
     */
    public void openWebUrl(String url) {
        if (!StringUtils.isEmpty(studentId)) {
            url = UrlUtils.addParam(url, "sid", studentId);
        } else {
            url = UrlUtils.addParam(url, "sid", "0");
        }
        ParentNavigator.openUrl(getActivity(), url);
    }

    /**
     * With a known studentId, searches the user's students for a matching id, comparing both as
     * strings, and passes that child's real name. On a match it starts the activity and returns.
     * When there is no match or no info, it falls through and starts the activity with an empty
     * name. With an empty studentId, it first reloads the id from preferences, which also updates
     * the field.
     */
    public void openHomeworkTrends() {
        Intent intent = new Intent(getActivity(), HomeWorkTrendsActivity.class);
        String studentName;
        if (!StringUtils.isEmpty(studentId)) {
            MyInfoItem mItem = UserInfoManager.getInstance().getMyInfo();
            if (mItem != null && mItem.getStudents() != null && mItem.getStudents().size() != 0) {
                for (int i = 0; i < mItem.getStudents().size(); i++) {
                    String childId = "" + mItem.getStudents().get(i).getStudent_id();
                    studentName = "" + mItem.getStudents().get(i).getReal_name();
                    if (StringUtils.isEqual(studentId, childId)) {
                        intent.putExtra("studentId", studentId);
                        intent.putExtra("studentName", studentName);
                        startActivity(intent);
                        return;
                    }
                }
            }
        } else {
            studentId = PreferenceUtils.getString("shared_preferences_set",
                    "shared_preferences_select_child_user_id", "");
        }
        studentName = "";
        intent.putExtra("studentId", studentId);
        intent.putExtra("studentName", studentName);
        startActivity(intent);
    }


    /**
     * Loads the selected child id before attaching the listener, so the studentId handed to
     * submenus and share screens reflects the stored choice until loadTopNotice replaces it.
     */
    @Override
    protected void initInputMenu() {
        super.initInputMenu();
        studentId = PreferenceUtils.getString("shared_preferences_set",
                "shared_preferences_select_child_user_id", "");
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.InputMenuListener() {

            @Override
            public void onSendMessage(String text) {
                sendTextMessage(text);
                if (!hasReportedTalk) {
                    StatisticsLogger.onEvent("communi", "class_chat_talk",
                            new String[]{toChatUsername, ChatActivity.groupType});
                    hasReportedTalk = true;
                }
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                // The recorder view owns the press-to-talk gesture. Only when a recording
                // completes is a voice message sent and the statistic logged.
                return voiceRecorderView.onPressToSpeakBtnTouch(v, event, new EaseVoiceRecorderView.VoiceRecordListener() {

                    @Override
                    public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                        sendVoiceMessage(voiceFilePath, voiceTimeLength);
                        StatisticsLogger.onEvent("communi", "class_chat_voice",
                                new String[]{toChatUsername, ChatActivity.groupType});

                    }
                });
            }

            @Override
            public void onEmojiPanelOpen() {
                StatisticsLogger.onEvent("communi", "class_chat_emo",
                        new String[]{toChatUsername, ChatActivity.groupType});
            }

            @Override
            public List<ParentBottomMenuRootData> getBottomMenus() {
                // Returns null until loadBottomMenu has received a parsed menu.
                return bottomMenuList;
            }

            @Override
            public void onMenuUrlClick(String url) {
                openWebUrl(url);
            }

            @Override
            public void onSubMenuShow(List<ParentBottomMenuData> subMenu, int location, int windowHeight) {
                // A new popup is built on each request, carrying the current studentId and
                // anchored on topLayout at the location and window height the menu supplies.
                menuPopup = new SecondaryMenuPopup(getActivity(), subMenu, null, studentId);
                menuPopup.show(topLayout, location, windowHeight);
            }

            @Override
            public void onHomeworkStatusClick() {
                openHomeworkTrends();
                StatisticsLogger.onEvent("communi", "class_chat_top_notify_hwstatus",
                        new String[]{toChatUsername, ChatActivity.groupType});

            }

            @Override
            public void onBigExpressionClicked(EmojiconItem emjIcon) {
                StatisticsLogger.onEvent("communi", "class_chat_emo",
                        new String[]{toChatUsername, ChatActivity.groupType});
                sendExpressionMessage(emjIcon.getName(), emjIcon.getCode());

            }
        });

        // Asks for confirmation before resending. A null message is ignored. Confirming calls
        // resendMessage, and cancelling dismisses the dialog through the alertDialog field.
        resendListener = new ResendListener() {

            @Override
            public void onResendClick(final EMMessage message, String content) {
                if (message == null) {
                    return;
                }
                alertDialog = DialogFactory.createConfirmDialog(getActivity(), "重发", "确认重发该信息", new DialogCallbacks.ConfirmListener() {
                    @Override
                    public void onClick() {
                        resendMessage(message);
                    }
                }, new DialogCallbacks.ConfirmListener() {
                    @Override
                    public void onClick() {
                        alertDialog.dismiss();
                    }
                }, true);
                alertDialog.setContentLayout(R.layout.update_alert_dialog);
                // Guards against calling show() on a dialog that is already visible.
                if (!alertDialog.isShowing()) {
                    alertDialog.show();
                }
            }
        };

    }

    /**
     * Counter shared by every startRepeatSend call on this instance. The method schedules a daemon
     * timer every 500 ms that hops to the UI thread. The first tick only logs, and later ticks
     * send the text with the count appended, so "hi" yields "hi2", "hi3" and so on. Ticks are
     * skipped while the fragment has no activity.
     */
    private int sendCount = 0;
    private void startRepeatSend(final String text) {
        Timer timer = new Timer(true);
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendCount++;

                            if (sendCount > 1) {
                                sendTextMessage(text+sendCount);
                            }
                            Log.e("sendText", text);
                        }
                    });
                }
            }
        }, 0, 500);
    }

    /**
     * Runs on each onResume for ordinary groups. Callbacks check isAdded() because the response
     * can arrive after the fragment has been detached. Failure hides the expand toggle. Success
     * shows the list only when it is non-empty, and otherwise hides the toggle.
     */
    private void loadTopNotice() {
        String selectedChildId = PreferenceUtils.getString("shared_preferences_set",
                "shared_preferences_select_child_user_id", "");
        TopNoticeRequest mHomeworkRequest = new TopNoticeRequest(toChatUsername, selectedChildId);
        RequestManager.send(mHomeworkRequest, new ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (ChatFragment.this.isAdded()) {
                    StatisticsLogger.onEvent("communi", "class_chat_top_notify_error",
                            new String[]{toChatUsername, ChatActivity.groupType});

                    noticeToggleText.setVisibility(View.INVISIBLE);

                }
            }

            @Override
            public void onSuccess(BaseResponse bp) {
                if (ChatFragment.this.isAdded()) {
                    TopNoticeResponse response = (TopNoticeResponse) bp;
                    if (response.getData() != null && response.getData().getTop_notice_list() != null && response.getData().getTop_notice_list().size() != 0) {
                        topNoticeAdapter.setItems(response.getData().getTop_notice_list());
                        topNoticeAdapter.notifyDataSetChanged();
                        noticeToggleText.setVisibility(View.VISIBLE);
                        noticeLayout.setVisibility(View.VISIBLE);
                    } else {
                        noticeToggleText.setVisibility(View.INVISIBLE);
                    }
                    // Replaces studentId with the server's dynamic student id whenever data is
                    // present, even when the notice list is empty. openWebUrl and later menus then
                    // use this value.
                    if (response != null && response.getData() != null) {
                        studentId = response.getData().getStudent_id_dynamic();
                    }
                    if (response.getData() != null && !StringUtils.isEmpty(response.getData().getTop_notice_ext_info())) {
                    }
                    StatisticsLogger.onEvent("communi", "class_chat_top_notify_success",
                            new String[]{toChatUsername, ChatActivity.groupType});

                }
            }
        });
    }


    /**
     * Adds exactly one extra attach item on top of the base items: share for ordinary groups,
     * video for organization groups.
     */
    @Override
    protected void initAttachMenu() {
        super.initAttachMenu();
        if (!isOrganGroup) {
            inputMenu.registerExtendMenuItem(R.string.chat_attach_share_title, R.drawable.chat_share_selector, ATTACH_SHARE_ITEM, extendMenuItemClickListener);
        } else {
            inputMenu.registerExtendMenuItem(R.string.attach_video, R.drawable.chat_video_selector, ATTACH_VIDEO_ITEM, extendMenuItemClickListener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The context-menu result is checked on its own, before and independently of the RESULT_OK
        // switch below. Copy casts the body to a text body. Delete removes the message from the
        // conversation and then refreshes the list.
        if (requestCode == REQUEST_CHAT_MENU) {
            switch (resultCode) {
                case ChatContextMenuActivity.RESULT_COPY:
                    clipboard.setText(((EMTextMessageBody) contextMenuMessage.getBody()).getMessage());
                    break;
                case ChatContextMenuActivity.RESULT_DELETE:
                    conversation.removeMessage(contextMenuMessage.getMsgId());
                    messageList.refresh();
                    break;
                default:
                    break;
            }
        }

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // picture picked or taken
                case REQUEST_CODE_CAMERA:
                case REQUEST_CODE_LOCAL:
                    // For camera and gallery picks only a statistics event is logged here, after
                    // the call to super.onActivityResult above.
                    StatisticsLogger.onEvent("communi", "class_chat_pic",
                            new String[]{toChatUsername, ChatActivity.groupType});
                    break;
                case REQUEST_VIDEO_PICK:
                    if (data != null) {
                        // The picker returns the duration in "dur" and the file path in "path". A
                        // JPEG thumbnail at quality 100 is written under the image directory with
                        // a time-stamped name, and the video is then sent with that thumbnail. Any
                        // exception, such as a thumbnail that cannot be made, skips the send.
                        int duration = data.getIntExtra("dur", 0);
                        String videoPath = data.getStringExtra("path");
                        File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(file);
                            Bitmap ThumbBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 1);
                            ThumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.close();
                            StatisticsLogger.onEvent("communi", "class_chat_vedio",
                                    new String[]{toChatUsername, ChatActivity.groupType});
                            sendVideoMessage(videoPath, file.getAbsolutePath(), duration);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Closes the stream again in case the exception came before the close
                            // in the try block. Errors from this second close are ignored.
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }



    @Override
    public void setMessageAttributes(EMMessage message) {
        // Robot chats tag each outgoing message. Otherwise a DataLoader event 2006 of type New is
        // dispatched with the conversation id.
        if (isRobotChat) { // 设置消息扩展属性
            message.setAttribute("em_robot_message", isRobotChat);
        }else{
            Log.e("onSetMessageAttributes", message.getChatType() + ":" + toChatUsername);
            DataLoader.dispatch(new DataLoader.DataEvent(2006, DataLoader.MessageType.New, toChatUsername));
        }
    }

    @Override
    public ChatRowFactory getChatRowFactory() {
        // Returns a fresh factory on each call. The factory itself holds no state.
        return new DefaultChatRowFactory();
    }

    @Override
    public void refreshGroupInfo() {
        if (chatType == ChatActivity.CHATTYPE_GROUP) {
            EMClient.getInstance().groupManager().getGroup( toChatUsername );
        }
    }

    @Override
    public void onUserTyping(String userId) {

    }

    /**
     * Returns true when the click was consumed. The checks run in a fixed order. First, the ui
     * types "type_share" and "type_notify" are checked, and they may return early. Next comes the
     * chain on yq_message_type. Last, plain TXT, VIDEO and IMAGE messages are handled. Attributes
     * are read with empty or false defaults, so messages without extensions fall through to the
     * type checks.
     */
    @Override
    public boolean handleMessageClick(EMMessage message) {
        boolean flag = false;
        if (message != null) {
            String msgType = message.getStringAttribute("yq_message_type", "");
            String sendType = message.getStringAttribute("yq_message_ui_type", "");
            String messageUrl = message.getStringAttribute("yq_message_url", "");
            boolean clickPraise = message.getBooleanAttribute("yq_message_is_praise", false);
            boolean clickBtn = message.getBooleanAttribute("yq_message_click_btn", false);
            boolean clickSelf = message.getBooleanAttribute("yq_message_click_praise", false);
            String typeId = message.getStringAttribute("yq_message_type_id", "");
            // Share cards swap typeId for the share id and log a click. They act here only when
            // yq_message_type is empty. When it is set, the chain below runs, with typeId now
            // holding the share id.
            if (!StringUtils.isEmpty(sendType) && sendType.equals("type_share")) {
                typeId = message.getStringAttribute("yq_message_share_id", "");
                reportCardClick(message, clickSelf);
                if (StringUtils.isEmpty(msgType)) {
                    // Praise is sent only when the user tapped the praise spot, the card is not
                    // yet praised, and the message was received. The click flag is cleared on the
                    // message before the request goes out.
                    if (clickSelf && !clickPraise && message.direct() == EMMessage.Direct.RECEIVE) {
                        String actionTag = message.getStringAttribute("yq_message_type_action", "");
                        message.setAttribute("yq_message_click_praise", false);
                        praiseShare(message, typeId, actionTag);
                        return true;
                    } else if (!StringUtils.isEmpty(messageUrl)) {
                        currentMessage = message;
                        openWebUrl(messageUrl);
                        return true;
                    }
                }
            } else if (!StringUtils.isEmpty(sendType) && sendType.equals("type_notify")) {
                if (StringUtils.isEmpty(msgType)) {
                    if (!StringUtils.isEmpty(messageUrl)) {
                        reportCardClick(message, false);
                        openWebUrl(messageUrl);
                        return true;
                    }
                }
            }
            // The flag is set to true even when neither praise nor a URL applies. Opened URLs get
            // the group id as "ease_mob_group_id", and openWebUrl then adds "sid".
            if (!StringUtils.isEmpty(msgType) && msgType.equals("MESSAGE_SHARE")) {
                if (clickSelf && !clickPraise && message.direct() == EMMessage.Direct.RECEIVE) {
                    String actionTag = message.getStringAttribute("yq_message_type_action", "");
                    reportCardClick(message, true);
                    message.setAttribute("yq_message_click_praise", false);
                    praiseShare(message, typeId, actionTag);
                } else if (!StringUtils.isEmpty(messageUrl)) {
                    currentMessage = message;
                    reportCardClick(message, false);
                    String url = UrlUtils.addParam(messageUrl, "ease_mob_group_id", toChatUsername);
                    openWebUrl(url);
                }
                flag = true;
            } else if (!StringUtils.isEmpty(msgType) && msgType.equals("MESSAGE_RECOMMEND_RADIO")) {
                // The praise id is re-read from yq_message_type_id rather than taken from typeId,
                // so the share-id swap above does not affect this branch.
                String idForPraise = message.getStringAttribute("yq_message_type_id", "");
                reportCardClick(message, clickSelf);
                if (clickSelf && !clickPraise && message.direct() == EMMessage.Direct.RECEIVE) {
                    String actionTag = message.getStringAttribute("yq_message_type_action", "");
                    message.setAttribute("yq_message_click_praise", false);
                    praiseShare(message, idForPraise, actionTag);
                } else if (!StringUtils.isEmpty(messageUrl)) {
                    currentMessage = message;
                    String url = UrlUtils.addParam(messageUrl, "ease_mob_group_id", toChatUsername);
                    openWebUrl(url);
                }
                flag = true;
            } else if (!StringUtils.isEmpty(msgType) && msgType.equals("MESSAGE_NOTIFY")) {
                // The button link opens when the button was tapped, and the card URL otherwise.
                // See openByFlag.
                reportCardClick(message, clickBtn);
                String betweenTitle = message.getStringAttribute("yq_message_ext_button_link", "");
                openByFlag(clickBtn, betweenTitle, messageUrl);
                flag = true;
            } else if (!StringUtils.isEmpty(msgType) && msgType.equals("MESSAGE_HOMEWORK")) {
                // The chosen link is the button link when clickBtn is true and the card URL
                // otherwise. When that link is empty, the homework trends screen opens instead of
                // a web page.
                reportCardClick(message, clickBtn);
                currentMessage = message;
                String betweenTitle = message.getStringAttribute("yq_message_ext_button_link", "");
                betweenTitle = clickBtn ? betweenTitle : messageUrl;
                if (!StringUtils.isEmpty(betweenTitle)) {
                    openWebUrl(betweenTitle);
                } else {
                    openHomeworkTrends();
                }
                flag = true;
            } else if (!StringUtils.isEmpty(msgType) && msgType.equals("MESSAGE_COMMON")) {
                String ext_button_content = message.getStringAttribute("yq_message_ext_button_link", "");
                reportCardClick(message, clickBtn);
                openByFlag(clickBtn, ext_button_content, messageUrl);
                flag = true;
            } else if (!StringUtils.isEmpty(msgType) && msgType.equals("MESSAGE_COMMON_IMAGE")) {
                reportCardClick(message, clickBtn);
                // book_listen and point_read both open the default point-read shelf. text_read
                // opens the card URL with "sid" added, as openWebUrl does. Any other non-empty
                // share type does nothing but still reports the click as handled.
                String share_type = message.getStringAttribute("yq_message_share_type", "");
                if (!StringUtils.isEmpty(share_type)) {
                    if (share_type.equals("book_listen")) {
                        ParentNavigator.openPointReadShelfDefault(getActivity());
                    } else if (share_type.equals("point_read")) {
                        ParentNavigator.openPointReadShelfDefault(getActivity());
                    } else if (share_type.equals("text_read")) {
                        if (!StringUtils.isEmpty(messageUrl)) {
                            String url;
                            if (!StringUtils.isEmpty(studentId)) {
                                url = UrlUtils.addParam(messageUrl, "sid", studentId);
                            } else {
                                url = UrlUtils.addParam(messageUrl, "sid", "0");
                            }
                            ParentNavigator.openUrl(getActivity(), url);
                        }
                    }
                } else {
                    openByFlag(clickBtn, message.getStringAttribute("yq_message_ext_button_link", ""), messageUrl);
                }
                flag = true;
            } else if (message.getType() == EMMessage.Type.TXT) {
                // Plain text messages count as handled only when they carry a click URL, which
                // then goes through the whitelist check in openUrlChecked.
                String modifyUrl = message.getStringAttribute("yq_message_txt_click_url", "");
                if (!StringUtils.isEmpty(modifyUrl)) {
                    openUrlChecked(modifyUrl);
                    flag = true;
                }
            } else if (message.getType() == EMMessage.Type.VIDEO) {
                StatisticsLogger.onEvent("communi", "class_chat_vedio_message_click",
                        new String[]{toChatUsername, ChatActivity.groupType});
                // video类型
                EMVideoMessageBody videoBody = (EMVideoMessageBody) message.getBody();
                // Plays only a video file that already exists locally. Otherwise flag stays false.
                String localPath = videoBody.getLocalUrl();
                if (localPath != null && new File(localPath).exists()) {
                    Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                    intent.putExtra("parent_play_local_url", localPath);
                    startActivity(intent);
                    flag = true;
                }
            } else if (message.getType() == EMMessage.Type.IMAGE) {
                // Opens the gallery only for images marked clickable. The gallery holds the plain
                // images in the list, meaning those without a ui type. The start position is the
                // gallery index of the last plain image whose remote URL equals the clicked one,
                // defaulting to 0. For a list of A, a card image, B and C, clicking B gives items
                // A, B, C and position 1. flag stays false on this path.
                boolean imageShow = message.getBooleanAttribute("yq_message_image_click", false);
                if (messageList != null && imageShow) {
                    EMMessage[] messages = messageList.getMessages();
                    if (messages != null) {
                        String currentUrl = ((EMImageMessageBody) message.getBody()).getRemoteUrl();
                        ArrayList<ImageActivity.ImagePagerItem> imageItems = new ArrayList<ImageActivity.ImagePagerItem>();
                        int position = 0;
                        for (int i = 0; i < messages.length; i++) {
                            EMMessage themessage = messages[i];
                            //是否为图文推送的图片
                            String uiType = themessage.getStringAttribute("yq_message_ui_type", "");
                            if (themessage
                                    .getType() == EMMessage.Type.IMAGE && StringUtils.isEmpty(uiType)) {
                                EMImageMessageBody imageMessageBody = (EMImageMessageBody) themessage.getBody();
                                if (imageMessageBody != null) {
                                    String imageUrl = imageMessageBody.getRemoteUrl();
                                    if (!StringUtils.isEmpty(imageUrl) && imageUrl.equals(currentUrl)) {
                                        position = imageItems.size();
                                    }
                                    ImageActivity.ImagePagerItem item = new ImageActivity.ImagePagerItem();
                                    item.url = imageUrl;
                                    imageItems.add(item);
                                }
                            }
                        }
                        Intent intent = new Intent(getActivity(), ImageActivity.class);
                        intent.putExtra("key_intent_data", imageItems);
                        intent.putExtra("smblog.extra.begin_postion", position);
                        startActivity(intent);
                    }
                }
            }
        }
        return flag;
    }


    /**
     * Assumes the host activity is a ChatActivity. With no whitelist, the URL goes through
     * openWebUrl, which adds "sid". A host on the whitelist opens the URL directly, without "sid".
     * Any other host logs a statistic and asks for confirmation before opening, and a second
     * statistic is logged if the user continues.
     */
    public void openUrlChecked(final String modifyUrl) {
        List<String> whiteList = ((ChatActivity) getActivity()).getWhiteList();
        if (whiteList != null && whiteList.size() > 0) {
            boolean contain = false;
            for (String site : whiteList) {
                if (!StringUtils.isEmpty(modifyUrl) && isSiteUrl(modifyUrl, site)) {
                    contain = true;
                    break;
                }
            }
            if (contain) {
                ParentNavigator.openUrl(getActivity(), modifyUrl);
            } else {
                StatisticsLogger.onEvent("communi", "o_eHJilT2f", new String[]{modifyUrl});
                alertDialog = DialogFactory.createButtonDialog(getActivity(), "","即将访问第三方网址，安全性未知，确定继续访问吗？", new DialogCallbacks.ConfirmListener() {
                    @Override
                    public void onClick() {
                        StatisticsLogger.onEvent("communi", "o_EA5FXMHO", new String[]{modifyUrl});
                        ParentNavigator.openUrl(getActivity(), modifyUrl);
                    }
                }, new DialogCallbacks.ConfirmListener() {
                    @Override
                    public void onClick() {
                        alertDialog.dismiss();
                    }
                }, true, "继续访问", "取消");
                alertDialog.setContentLayout(R.layout.update_alert_dialog);
                if (!alertDialog.isShowing()) {
                    alertDialog.show();
                }
            }
        } else {
            openWebUrl(modifyUrl);
        }
    }

    private static boolean isSiteUrl(String url, String site) {
        // Matches the exact host or any subdomain, ignoring case. For site S, a host equal to S or
        // ending in "." + S passes, while a host that merely ends with S without the dot fails.
        // URLs without a host, and empty site entries, never match. Locale.US keeps the
        // lowercasing independent of the device language.
        String host = Uri.parse(url).getHost();
        if (host == null || StringUtils.isEmpty(site)) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        String s = site.toLowerCase(Locale.US);
        return host.equals(s) || host.endsWith("." + s);
    }

    /**
     * The flag selects between the outer-button and inner-button statistic ids.
     */
    public void reportCardClick(EMMessage message, boolean clickBtn) {
        String oid;

        if (clickBtn) {
            oid = "chat_card_outerbutton_click";
        } else {
            oid = "chat_card_innerbutton_click";
        }
        reportCardStat(message, toChatUsername, ChatActivity.groupType, oid);
    }

    /**
     * Logs a statistic only for messages with a ui type, that is, card messages. The sender's
     * nickname comes from the account manager's user cache and stays empty when the user is
     * unknown there.
     */
    public static void reportCardStat(EMMessage message, String groupId, String groupType, String oid) {
        if (message != null) {
            String ease_from = message.getFrom();
            String msg_ui_type = message.getStringAttribute("yq_message_ui_type", "");
            String msg_title = message.getStringAttribute("yq_message_title", "");
            String from = "";
            String button = message.getStringAttribute("yq_message_click_btn_name", "");
            if (!StringUtils.isEmpty(msg_ui_type)) {
                EaseUser user = ChatAccountManager.getInstance().getUser(ease_from);
                if (user != null) {
                    from = user.getNick();
                }
                StatisticsLogger.onEvent("communi",
                        oid, groupId, groupType, msg_title, from, button);
            }
        }
    }

    @Override
    public void onMessageContextMenu(EMMessage message) {
        // 直接转去消息详情，用户可以在详情页执行复制，删除等动作
        startActivityForResult(new Intent(getActivity(), ChatContextMenuActivity.class).putExtra("message", message),
                REQUEST_CHAT_MENU);
    }

    /**
     * Returns true only for the video item. The share item opens the publish screen with request
     * code 4 and returns false, as does any unknown id.
     */
    @Override
    public boolean onAttachItemClick(int titleResId, View anchor) {
        boolean flag = true;
        switch (titleResId) {
            case ATTACH_SHARE_ITEM:
                StatisticsLogger.onEvent("communi", "class_chat_share_click",
                        new String[]{toChatUsername, ChatActivity.groupType});
                Intent intent = new Intent(getActivity(),ChatPublishShareActivity.class);
                intent.putExtra("key_student_id", studentId);
                intent.putExtra("key_group_id", toChatUsername);
                startActivityForResult(intent, 4);
                // the share item is not reported as handled
                flag = false;
                break;

            case ATTACH_VIDEO_ITEM:
                StatisticsLogger.onEvent("communi", "class_chat_vedio_icon_click",
                        new String[]{toChatUsername, ChatActivity.groupType});
                startActivityForResult(new Intent(getActivity(), ParentChatImageGridActivity.class), REQUEST_VIDEO_PICK);
                break;
            default:
                flag = false;
                break;
        }
        return flag;
    }

    @Override
    public void onEvent(EventBus.Event event) {
        if (event == null) {
            return;
        }

        // Event 5002 sends a share message when its data is a ShareHomeworkInfo. Data of any other
        // type is ignored.
        if( event.type == 5002){
            if( event.data instanceof ShareHomeworkInfo ){
                ShareHomeworkInfo shareInfo=(ShareHomeworkInfo)event.data;
                sendShareMessage(shareInfo.getLocalImageFile(),
                        shareInfo.getShareUrl(),shareInfo.getContent(),shareInfo.getShareId(), shareInfo.getTitle());
                StatisticsLogger.onEvent("communi", "class_chat_share_send",
                        new String[]{toChatUsername, ChatActivity.groupType});
            }
        } else if (event.type == 5003) {
            // Marks the last opened card as praised, clears its click flag and persists the change
            // through updateMessage. It then sends the event data, cast to String, as a hint text
            // message and refreshes the list.
            if (currentMessage != null) {
                currentMessage.setAttribute("yq_message_is_praise", true);
                currentMessage.setAttribute("yq_message_click_praise", false);
                EMClient.getInstance().chatManager().updateMessage(currentMessage);
                String actionTag = currentMessage.getStringAttribute("yq_message_type_action", "");
                String retStr = (String) event.data;
                EaseUserHelper.getUserInfo(ChatAccountManager.getInstance().getCurrentUserName());
                if (!StringUtils.isEmpty(actionTag) && !actionTag.equals("HOMEWORK_SHARE")
                        && actionTag.equals("VOICE_RECOMMEND")) {
                }
                sendExtTextMessage("type_hint_message", "", retStr, "");
                messageList.refresh();
            }
        } else if (event.type == 5009) {
            // Persists a flower-sent flag on the last opened card so that it redraws with it.
            if (currentMessage != null) {
                currentMessage.setAttribute("yq_message_is_send_flower", true);
                EMClient.getInstance().chatManager().updateMessage(currentMessage);
                messageList.refresh();
            }
        } else if (event.type != 2007) {
            if (event.type == 5018) {
                if (getActivity() != null) {
                    GroupUserList.GroupUserInfo userInfo = (GroupUserList.GroupUserInfo) event.data;
                    if (inputMenu != null && userInfo != null) {
                        // Appends the picked member's name and a space to the input, and records
                        // the span on the user object. For "hi " (length 3) and name "Ann", start
                        // is 2, the text becomes "hi Ann " and end is 7. With empty input, start
                        // is 0. The caret moves to the end and the user joins the mentioned list.
                        String outString = inputMenu.getPrimaryMenu().messageInput.getText().toString();
                        String inString = "";

                        int start = 0;
                        if (outString.length() > 0) {
                            start = outString.length() - 1;
                        }
                        inString = outString + userInfo.getName() + " ";
                        userInfo.setStart(start);
                        userInfo.setEnd(inString.length());
                        inputMenu.getPrimaryMenu().messageInput.setText(inString);
                        inputMenu.getPrimaryMenu().messageInput.setSelection(inString.length());
                        inputMenu.getPrimaryMenu().messageInput.requestFocus();
                        inputMenu.getPrimaryMenu().messageInput.setFocusable(true);
                        inputMenu.getPrimaryMenu().mentionedUsers.add(userInfo);
                    }
                    // Half a second later, the handler's message 1 toggles the soft keyboard,
                    // provided the activity is still alive.
                    handler.sendEmptyMessageDelayed(1, 500);
                }
            } else if (event.type == 5019) {
                // Event 5019 clears the description and hides the notice line. Event 5020 rebuilds
                // it from the group manager.
                groupNoticeText.setVisibility(View.GONE);
                groupDescription = "";
            } else if (event.type == 5020) {
                initGroupNotice();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the types subscribed in initViews, once each.
        EventBus.unregister(5002, this);
        EventBus.unregister(5003, this);
        EventBus.unregister(5009, this);
        EventBus.unregister(2007, this);
        EventBus.unregister(5018, this);
        EventBus.unregister(5019, this);
        EventBus.unregister(5020, this);
    }

    public void praiseShare(final EMMessage message, String shareId, final String actionTag) {
        // Reads the selected child id from preferences into a local variable that hides the
        // studentId field, so the dynamic id from the top notice is not used here.
        String studentId = PreferenceUtils.getString("shared_preferences_set",
                "shared_preferences_select_child_user_id", "");
        ShareLikeRequest mHomeworkRequest = new ShareLikeRequest(studentId, shareId, actionTag, toChatUsername);
        RequestManager.send(mHomeworkRequest, new ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // Failure shows the server's error text as a toast and logs a statistic. The
                // message's flags are left unchanged.
                ToastUtils.makeText(ErrorMessages.getErrorMessage(getActivity(), errorCode, errorMessage)).show();
                StatisticsLogger.onEvent("communi", "class_chat_share_like_error",
                        new String[]{toChatUsername, ChatActivity.groupType});
            }


            @Override
            public void onSuccess(BaseResponse bp) {
                // Acts only when the raw response is non-empty. vote_result_content becomes ""
                // when it is absent. The card is then marked praised and persisted, the result
                // text is sent as a hint message, and the list refreshes. A JSON error is printed
                // and nothing is changed.
                ShareLikeResponse response = (ShareLikeResponse) bp;
                try {
                    if (!StringUtils.isEmpty(response.getRawData())) {
                        JSONObject obj = new JSONObject(response.getRawData());
                        EaseUserHelper.getUserInfo(ChatAccountManager.getInstance().getCurrentUserName());
                        String p_content = obj.optString("vote_result_content");

                        if (actionTag.equals("HOMEWORK_SHARE")) {
                            StatisticsLogger.onEvent("communi", "class_chat_share_like_success",
                                    new String[]{toChatUsername, ChatActivity.groupType});
                        } else if (actionTag.equals("VOICE_RECOMMEND")) {
                        }

                        message.setAttribute("yq_message_is_praise", true);
                        message.setAttribute("yq_message_click_praise", false);
                        EMClient.getInstance().chatManager().updateMessage(message);

                        sendExtTextMessage("type_hint_message", "", p_content, "");
                        messageList.refresh();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs on the thread that created the fragment. Message 1 comes only from the mention handling
     * in onEvent.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        InputMethodManager imm = (InputMethodManager) inputMenu.getPrimaryMenu().messageInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Sends a group-chat text made of the current user's nickname followed by hintText, tagged
     * with the hint ui type. The text is empty only when both parts are empty, and in that case
     * nothing is sent.
     */
    public static void sendHintMessage(final String hintText, final String to) {
        String sendHint = EaseUserHelper.getUserInfo(ChatAccountManager.getInstance().getCurrentUserName()).getNick();
        sendHint += hintText;
        if (!StringUtils.isEmpty(sendHint)) {
            final EMMessage smessage = EMMessage.createTxtSendMessage(sendHint, to);
            smessage.setAttribute("yq_message_title", "");
            smessage.setAttribute("yq_message_ui_type", "type_hint_message");
            smessage.setAttribute("yq_message_type_action", "");
            smessage.setChatType(EMMessage.ChatType.GroupChat);
            smessage.setMessageStatusCallback(new EMCallBack() {
                private int retries = 0;
                @Override
                public void onSuccess() {
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String error) {
                    // Retries once. The first error brings retries to 1, so the status is reset to
                    // CREATE and the message is sent again. A second error brings it to 2 and
                    // stops.
                    retries++;
                    if (retries < 2) {
                        smessage.setStatus(EMMessage.Status.CREATE);
                        EMClient.getInstance().chatManager().sendMessage(smessage);
                    }
                }
            });
            EMClient.getInstance().chatManager().sendMessage(smessage);
        }
    }

    public static void sendCommonImageMessage(Context context, String imagePath, String buttonLink, String content, String title,
                                              String to, String shareType, String contentTitle) {
        // Without an image path, a fallback local image from getLocalImagePath is used and
        // yq_message_image_show is set to false. When no path can be found at all, a toast is
        // shown and nothing is sent.
        boolean showImage = true;
        String localUrl = "";
        if (StringUtils.isEmpty(imagePath)) {
            localUrl = new ChatFragment().getLocalImagePath(context);
            showImage = false;
        } else {
            localUrl = imagePath;
            showImage = true;
        }
        if(StringUtils.isEmpty(localUrl)){
            Toast.makeText(context, "图片丢失", Toast.LENGTH_LONG).show();
        }else {
            EMMessage smessage = EMMessage.createImageSendMessage(localUrl, false, to);
            smessage.setAttribute("yq_message_image_show", showImage);
            smessage.setAttribute("yq_message_title", title);
            // The attributes below describe a template image card. handleMessageClick routes it
            // through MESSAGE_COMMON_IMAGE using the share type and the button link. The colour
            // pairs style the button separately for the parent and teacher apps.
            String onIndex = "[分享]" + contentTitle;
            smessage.setAttribute("yq_message_notify_on_index", onIndex);
            smessage.setAttribute("yq_message_content", content);
            smessage.setAttribute("yq_message_ui_type", "type_common_template_image");
            smessage.setAttribute("yq_message_type", "MESSAGE_COMMON_IMAGE");
            smessage.setAttribute("yq_message_type_id", "");
            smessage.setAttribute("yq_message_ext_button_link", buttonLink);
            smessage.setAttribute("yq_message_content_title", contentTitle);
            smessage.setAttribute("yq_message_share_type", shareType);
            smessage.setAttribute("yq_message_ext_button_back_color", "#41bb54");
            smessage.setAttribute("yq_message_ext_button_content_color", "#ffffff");

            smessage.setAttribute("yq_message_ext_button_content_color_teacher", "#ffffff");
            smessage.setAttribute("yq_message_ext_button_back_color_teacher", "#15A6EE");

            smessage.setAttribute("yq_message_ext_button_content", "查看详情");
            smessage.setAttribute("yq_message_ext_button_is_show_teacher", true);

            smessage.setChatType(EMMessage.ChatType.GroupChat);
            EMClient.getInstance().chatManager().sendMessage(smessage);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Listens for SDK messages only while resumed. onStop removes the listener, and the next
        // resume adds it again.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        // The top notices are reloaded on each resume, so returning to the screen refreshes both
        // the list and studentId.
        if (!isOrganGroup) {
            loadTopNotice();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    /**
     * Declares four custom row types, numbered 1 to 4. Type 0 means no custom row, and
     * getCustomChatRow returns null for it.
     */
    private final class DefaultChatRowFactory implements ChatRowFactory {

        @Override
        public int getCustomChatRowTypeCount() {
            return 4;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            // the project's own rows: card messages (those with a ui type), received then sent
            boolean card = !StringUtils.isEmpty(message.getStringAttribute("yq_message_ui_type", ""));
            // Received messages add 0 and sent messages add 1. Text cards become 1 or 2, image
            // cards 3 or 4, and plain text, plain images and every other message type become 0.
            int received = message.direct() == EMMessage.Direct.RECEIVE ? 0 : 1;
            if (message.getType() == EMMessage.Type.TXT) {
                return card ? 1 + received : 0;
            }
            if (message.getType() == EMMessage.Type.IMAGE) {
                return card ? 3 + received : 0;
            }

            return 0;
        }

        @Override
        public ChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {

            // Type-0 messages return null so that a default row is used. Custom text rows use the
            // text-define row, and the only other custom type, the image card, uses the
            // image-define row.
            if (getCustomChatRowType(message) == 0) {
                return null;
            }
            if (message.getType() == EMMessage.Type.TXT) {
                return new EaseChatRowTextDefine(getActivity(), message, position, adapter);
            }
            return new EaseChatRowImageDefine(getActivity(), message, position, adapter);
        }

    }

    /**
     * Requests the menu with the current group id and studentId. Both callbacks return early if
     * the activity is gone or finishing. The raw data is parsed again. When that parse yields
     * null, bottomMenuList keeps its previous value, which is null on the first load.
     */
    private void loadBottomMenu() {
        BottomMenuRequest mBottomMenuRequest = new BottomMenuRequest(toChatUsername, studentId);
        RequestManager.send(mBottomMenuRequest, new ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                ToastUtils.makeText(errorMessage).show();
                inputMenu.hideBottomMenu();

            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {

                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                BottomMenuResponse response = (BottomMenuResponse) baseResponse;
                BottomMenuResponse mResponse = BottomMenuResponse.parseRawData(response.getRawData());
                if (mResponse != null) {
                    bottomMenuList = mResponse.getBottomMenus();
                }
                // The menu is shown only when it is non-empty and hidden otherwise, so an empty
                // response also hides it.
                if (bottomMenuList != null && bottomMenuList.size() > 0) {
                    inputMenu.showBottomMenu(bottomMenuList);
                } else {
                    inputMenu.hideBottomMenu();
                }
            }
        });
    }
}
