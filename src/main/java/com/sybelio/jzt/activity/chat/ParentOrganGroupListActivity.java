/*
 * Shows the member list of one chat group and lets the current user manage it according to their
 * role. onCreate reads the group id and an optional announcement from the launching intent.
 * loadMembers then fetches owners, admins and members, rebuilds the shared memberList and sets the
 * isOwner, isAdmin and isSendAvailable flags. The header's right button opens
 * ParentOrganGroupSettingActivity with those flags, and handleSettingAction turns the integer
 * action it returns into edit mode, announcement entry, a group-wide ban toggle, quitting or
 * clearing history. Per-member callbacks from the adapter and the operator (rename, ban, remove)
 * confirm through dialogs, call ChatGroupManager and update the adapter by list position.
 */
package com.sybelio.jzt.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.exceptions.HyphenateException;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.activity.BaseActivity;
import com.sybelio.event.EventBus;
import com.sybelio.jzt.R;
import com.sybelio.jzt.api.ErrorMessages;
import com.sybelio.jzt.api.OrganGroupMemListResponse;
import com.sybelio.jzt.api.OrganGroupMemListRequest;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.activity.chat.account.ChatAccountManager;
import com.sybelio.jzt.adapter.ParentOrganGroupMemberAdapter;
import com.sybelio.jzt.bean.ParentOrganGroupMemList;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.jzt.view.DialogFactory;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.jzt.view.customview.CustomDialog;
import com.sybelio.library.dialog.DialogCallbacks;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ParentOrganGroupListActivity extends BaseActivity implements ParentOrganGroupOperator.OperatorListener, ParentOrganGroupMemberAdapter.MemberActionListener {

    /**
     * Callers must put the group id under this constant, because its value is the key that
     * onCreate looks up with getStringExtra.
     */
    public static final String EXTRA_GROUP_ID = "gourp_id";

    private String groupId;
    private CommonHeaderView headerView;
    private ListView memberListView;
    private CustomErrorInfoView errorView = null;

    private ParentOrganGroupMemberAdapter adapter;
    /**
     * Rebuilt in a fixed order of owners, then admins, then plain members, so adapter positions
     * follow it: owners [A], admins [B, C] and members [D] give D position 3.
     */
    List<ParentOrganGroupMemList.ParentOrganGroupUserInfo> memberList = new ArrayList<ParentOrganGroupMemList.ParentOrganGroupUserInfo>();
    private String currentUserId;

    /**
     * True while the adapter shows edit controls. It is entered through setting action 1 and left
     * by tapping the header's right button again.
     */
    private boolean isEditMode = false;
    /**
     * Only ever set to true, in loadMembers, when the current user's id matches an owner entry. It
     * gates the dissolve button and is passed to the setting screen.
     */
    private boolean isOwner = false;
    /**
     * Only ever set to true, in loadMembers, when the current user's id matches an admin entry. It
     * is passed to the setting screen.
     */
    private boolean isAdmin = false;
    /**
     * Group-wide send permission from the last load. It is flipped locally after a successful
     * group-wide ban, so the next ban dialog offers the opposite choice.
     */
    private boolean isSendAvailable = false;
    private Button removeGroupBtn;
    private CustomDialog dialog;
    private LinearLayout removeGroupBtnLayout;
    private RelativeLayout groupDescLayout;
    private TextView groupDescText;
    private TextView groupDescDelete;
    private String groupDesc;
    /**
     * Collects announcement text and member names, and reports them back through
     * onAnnouncementSubmitted and onNameChanged.
     */
    private ParentOrganGroupOperator operator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_organ_group_user_list_layout);
        groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        groupDesc = getIntent().getStringExtra("organ_group_desc");
        initViews();
        errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        currentUserId = ChatAccountManager.getInstance().getCurrentUserId();
        operator = new ParentOrganGroupOperator();
        operator.setListener(this);
        loadMembers();
    }

    private void initViews() {
        headerView = (CommonHeaderView) findViewById(R.id.parent_user_header);
        headerView.setHeaderStyle(0, 0);
        headerView.setTitle("群成员");
        headerView.setLeftText("");
        headerView.setRightText("设置");
        headerView.setRightTextColor(getResources().getColor(R.color.parent_common_text_green_color));
        headerView.setOnHeaderClickListener(new CommonHeaderView.HeaderClickListener() {
            @Override
            public void onHeaderClick(int id) {
                // Header id 0 closes the screen. Id 1 either leaves edit mode or opens the
                // settings.
                if(id == 0) {
                    ParentOrganGroupListActivity.this.finish();
                } else if (1 == id) {
                    // In edit mode the right button reads "完成". Tapping it restores "设置", switches
                    // the adapter's edit controls off and hides the dissolve button again.
                    if (isEditMode) {
                        StatisticsLogger.onEvent("communi", "o_YqPBF6CA",
                                groupId, ChatActivity.groupType, "", "", "");
                        headerView.setRightText("设置");
                        isEditMode = false;
                        adapter.setEditMode(isEditMode);
                        removeGroupBtnLayout.setVisibility(View.GONE);
                    } else {
                        Intent intent = new Intent(ParentOrganGroupListActivity.this, ParentOrganGroupSettingActivity.class);
                        intent.putExtra("organ_group_list_is_owner", isOwner);
                        intent.putExtra("organ_group_list_is_admin", isAdmin);
                        intent.putExtra("chat_is_send_available", isSendAvailable);
                        // The role flags let the setting screen choose which buttons to show.
                        // onActivityResult does not check this request code and acts only on the
                        // returned action extra.
                        startActivityForResult(intent, 105);
                    }
                }
            }
        });
        memberListView = (ListView) findViewById(R.id.parent_user_layout);
        errorView = (CustomErrorInfoView) findViewById(R.id.parentt_user_error_view);
        adapter = new ParentOrganGroupMemberAdapter(this);
        memberListView.setAdapter(adapter);
        adapter.setMemberActionListener(this);
        // Tapping the error view reloads the list. updateErrorState removes this listener once a
        // load succeeds.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                loadMembers();
            }
        });

        removeGroupBtn = (Button) findViewById(R.id.parent_btn_remove_group);
        removeGroupBtnLayout = (LinearLayout) findViewById(R.id.parent_organ_remove_group_btn_layout);
        groupDescLayout = (RelativeLayout) findViewById(R.id.parent_organ_group_desc_layout);
        groupDescText = (TextView) findViewById(R.id.parent_organ_group_desc);
        groupDescDelete = (TextView) findViewById(R.id.parent_organ_desc_delete);
        removeGroupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            showCloseGroupDialog();
            }
        });
        groupDescDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showClearAnnouncementDialog();
            }
        });
        // The announcement text shown here comes only from the intent. Later changes go through
        // onAnnouncementSubmitted and showClearAnnouncementDialog.
        if(!StringUtils.isEmpty(groupDesc)){
            groupDescText.setText(groupDesc);
        }else {
            groupDescLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the three member lists asynchronously. A failure goes to updateErrorState with a
     * message from ErrorMessages. A success rebuilds memberList and refreshes the adapter. Each
     * repeated call, such as the one after a group-wide ban, clears and refills the same list.
     */
    private void loadMembers() {
        OrganGroupMemListRequest request = new OrganGroupMemListRequest(groupId);
        RequestManager.send(request, new ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                String errorMsg = ErrorMessages.getErrorMessage(ParentOrganGroupListActivity.this, errorCode, errorMessage);
                updateErrorState(false, errorMsg);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // The cast relies on the response passed here being the type that matches
                // OrganGroupMemListRequest.
                OrganGroupMemListResponse res = (OrganGroupMemListResponse) response;
                if ( res != null) {
                    isSendAvailable = res.getData().isSend_available();
                    List<ParentOrganGroupMemList.ParentOrganGroupUserInfo> groupOwnerList = res.getData().getOwner_list();
                    List<ParentOrganGroupMemList.ParentOrganGroupUserInfo> groupMemList = res.getData().getMember_list();
                    List<ParentOrganGroupMemList.ParentOrganGroupUserInfo> groupAdminList = res.getData().getAdmin_list();

                    // The list is reset on every successful load before refilling it.
                    memberList.clear();
                    // Each owner is marked as an owner for the adapter. If one matches the current
                    // user, that user gains manage rights and the announcement delete control
                    // becomes visible.
                    if(groupOwnerList != null && groupOwnerList.size() != 0) {
                        for (ParentOrganGroupMemList.ParentOrganGroupUserInfo owner : groupOwnerList) {
                            String owenrId = owner.getEase_mob_user_id();
                            owner.setOwner(true);
                            if (!StringUtils.isEmpty(owenrId) && StringUtils.isEqual(owenrId, currentUserId)) {
                                isOwner = true;
                                adapter.setManageable(isOwner);
                                groupDescDelete.setVisibility(View.VISIBLE);
                            }
                        }
                        memberList.addAll(groupOwnerList);
                    }

                    if(groupAdminList!=null &&groupAdminList.size() != 0) {
                        for (ParentOrganGroupMemList.ParentOrganGroupUserInfo admin : groupAdminList) {
                            String adminId = admin.getEase_mob_user_id();
                            // Admins get the same owner mark, so onMemberRemove refuses to remove
                            // them just as it refuses owners.
                            admin.setOwner(true);
                            // A matching admin gains manage rights but not the announcement delete
                            // control, which only the owner branch shows.
                            if (!StringUtils.isEmpty(adminId) && StringUtils.isEqual(adminId, currentUserId)) {
                                isAdmin = true;
                                adapter.setManageable(isAdmin);
                            }
                        }
                        memberList.addAll(groupAdminList);
                    }
                    // Plain members are appended last, with no role mark.
                    if(groupMemList != null && groupMemList.size() != 0) {
                        memberList.addAll(groupMemList);
                    }
                    // The adapter receives the whole rebuilt list and is refreshed in a single
                    // step.
                    adapter.setData(memberList);
                    adapter.notifyDataSetChanged();
                }
                // Runs for every successful callback and ends the loading state, whether or not
                // the list was rebuilt.
                updateErrorState(true,"");
            }
        });
    }

    /**
     * True shows the content and drops the tap-to-reload listener. False shows the message and
     * installs a retry listener that sets the loading state and reloads.
     */
    private void updateErrorState(boolean result, String info) {
        if(result){
            errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
            errorView.setOnClickListener(null);
        }else {
            errorView.setStateWithMessage(CustomErrorInfoView.ErrorViewState.ERROR, info);
            errorView.setRetryVisible(false);
            errorView.setRetryListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                    loadMembers();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    /**
     * Builds one confirm dialog for four cases: availble chooses between banning and lifting a
     * ban, and isGlobal chooses between the whole group and one member. On confirm it sets the
     * send permission to !availble. For example, availble true with isGlobal false shows the
     * member ban tip and sends false. userId and position matter only for a single member, so the
     * group-wide call passes "" and -1.
     */
    private void showBanDialog(final boolean availble, final boolean isGlobal, final String userId, final int position) {
        dialog = DialogFactory.createConfirmDialog(this,
                availble ?
                        isGlobal ? getString(R.string.parent_group_banned_tips) : getString(R.string.parent_group_member_banned_tip) :
                        isGlobal ? getString(R.string.parent_group_remove_banned_tips) : getString(R.string.parent_group_member_remove_banned_tip),
                "", new DialogCallbacks.ConfirmListener() {
                    @Override
                    public void onClick() {
                        ChatGroupManager.getInstance().setMemberSendAvailable(groupId, userId, !availble, new ChatGroupManager.GroupOperationCallback() {
                            @Override
                            public void onResult(boolean result, String message) {
                                if(result) {
                                    if (isGlobal) {
                                        // A group-wide success stores the new permission and
                                        // reloads, so every row reflects it.
                                        isSendAvailable = !availble;
                                        loadMembers();
                                    } else {
                                        // A single-member success flips only that row's flag,
                                        // found by position, instead of reloading. The position
                                        // must still match the adapter's list.
                                        ParentOrganGroupMemList.ParentOrganGroupUserInfo member = adapter.getData().get(position);
                                        if(member != null) {
                                            member.setSend_available(!member.isSend_available());
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    ToastUtils.makeText(message).show();
                                }
                            }
                        });
                    }
                }, new DialogCallbacks.ConfirmListener() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                    }
                }, true);

        dialog.setContentLayout(R.layout.update_alert_dialog);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Dissolving is confirmed here. It is reachable only through the button that edit mode shows
     * to owners. On success it posts event 5010 and starts MainActivity with account_removed set.
     * On failure only a toast appears.
     */
    private void showCloseGroupDialog() {
        dialog = DialogFactory.createConfirmDialog(this, getString(R.string.parent_chat_group_close_tips), "", new DialogCallbacks.ConfirmListener() {
            @Override
            public void onClick() {
                ChatGroupManager.getInstance().dissolveGroup(groupId, new ChatGroupManager.GroupOperationCallback() {
                    @Override
                    public void onResult(boolean result, String message) {
                        if(result) {
                            ToastUtils.makeText("群组已解散").show();
                            EventBus.post(new EventBus.Event(5010));
                            Intent intent = new Intent(ParentOrganGroupListActivity.this, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("account_removed",true);
                            ParentOrganGroupListActivity.this.startActivity(intent);
                        } else {
                            ToastUtils.makeText("群组解散失败").show();
                        }
                    }
                });
            }
        }, new DialogCallbacks.ConfirmListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        }, true);

        dialog.setContentLayout(R.layout.update_alert_dialog);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Clears the announcement by sending an empty string to updateAnnouncement. It is reachable
     * only through the delete control that loadMembers shows to owners.
     */
    private void showClearAnnouncementDialog(){
        StatisticsLogger.onEvent("communi", "class_chat_message_clear_click",new String[]{groupId,ChatActivity.groupType});
        dialog = DialogFactory.createConfirmDialog(this, "确定要删除当前的群公告吗?", "", new DialogCallbacks.ConfirmListener() {
            @Override
            public void onClick() {
                ChatGroupManager.getInstance().updateAnnouncement(groupId, "", new ChatGroupManager.GroupOperationCallback() {
                    @Override
                    public void onResult(final boolean result, String message) {
                        // The result is handled inside runOnUiThread because it touches views. A
                        // success hides the announcement row and posts event 5019.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(result) {
                                    groupDescLayout.setVisibility(View.GONE);
                                    EventBus.post(new EventBus.Event(5019));
                                } else {
                                    ToastUtils.makeText("删除公告失败").show();
                                }
                            }
                        });
                    }
                });
            }
        }, new DialogCallbacks.ConfirmListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        }, true);
        dialog.setContentLayout(R.layout.update_alert_dialog);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    /**
     * Deletes every message of this group's GroupChat conversation from EMClient's chat manager.
     * It skips the clear when no conversation exists and shows the deleted toast either way.
     */
    private void showClearChatDialog() {
        StatisticsLogger.onEvent("communi", "class_chat_message_clear_click",new String[]{groupId,ChatActivity.groupType});
        dialog = DialogFactory.createConfirmDialog(this,
                "确定删除本群聊天记录", "", new DialogCallbacks.ConfirmListener() {
                    @Override
                    public void onClick() {
                        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(groupId,
                                EMConversation.EMConversationType.GroupChat);
                        if (conversation != null) {
                            conversation.clearAllMessages();
                        }
                        ToastUtils.makeText("记录已删除").show();
                    }
                }, new DialogCallbacks.ConfirmListener() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                    }
                }, true);

        dialog.setContentLayout(R.layout.update_alert_dialog);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
    /**
     * The quit flow, offered to users who are neither owner nor admin, since only their setting
     * screen shows the exit button. The dialog is dismissed first. changeGroupMember runs only
     * after exitGroup has returned.
     */
    private void showQuitGroupDialog(){
        dialog = DialogFactory.createConfirmDialog(this,
                "确定要退出该群吗", "", new DialogCallbacks.ConfirmListener() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                        // exitGroup can throw HyphenateException, so it runs off the UI thread. If
                        // it throws, changeGroupMember is never called and a failure message is shown.
                        new Thread(new Runnable() {

                            public void run() {
                                try {
                                    ChatGroupManager.getInstance().exitGroup(groupId);
                                    String currentUserId = ChatAccountManager.getInstance().getCurrentUserId();
                                    // The false flag is passed here, while the removal path passes
                                    // true. On success it posts event 5010 and starts MainActivity
                                    // with account_removed. A false result shows nothing.
                                    ChatGroupManager.getInstance().changeGroupMember(ParentOrganGroupListActivity.this,currentUserId,groupId,false, new ChatGroupManager.GroupOperationCallback() {
                                        @Override
                                        public void onResult(boolean result,String message) {
                                            if (result) {
                                                ToastUtils.makeText("已退出该群").show();
                                                EventBus.post(new EventBus.Event(5010));
                                                Intent intent = new Intent(ParentOrganGroupListActivity.this, MainActivity.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.putExtra("account_removed",true);
                                                ParentOrganGroupListActivity.this.startActivity(intent);
                                            }
                                        }
                                    });
                                } catch (HyphenateException e) {
                                    e.printStackTrace();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.makeText("退出群组失败").show();
                                        }
                                    });
                                }
                            }
                        }).start();
                    }
                }, new DialogCallbacks.ConfirmListener() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                    }
                }, true);
        dialog.setContentLayout(R.layout.update_alert_dialog);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result that carries data is acted on. The setting screen's close image
        // finishes without setting a result, so nothing happens then. A missing extra yields -1,
        // which matches no case.
        if (RESULT_OK == resultCode && data != null) {
            int action = data.getIntExtra("organ_group_list_click", -1);
            handleSettingAction(action);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps the setting screen's codes: 1 is manage, 2 add an announcement, 3 the group-wide ban
     * toggle, 4 quit, 5 clear history. Any other code has no effect.
     */
    private void handleSettingAction(int action) {
        switch (action) {
            case 1: // manage
                headerView.setRightText("完成");
                isEditMode = true;
                adapter.setEditMode(isEditMode);
                // Only owners see the dissolve button. Admins enter edit mode without it.
                if (isOwner) {
                    removeGroupBtnLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 2: // add description
                askAnnouncement();
                break;
            case 3: // banned
                // Passes the current group-wide state, so the dialog offers the opposite: with
                // isSendAvailable true it offers banning everyone.
                showBanDialog(isSendAvailable, true, "",-1);
                break;
            case 4://quit group
                StatisticsLogger.onEvent("communi", "o_8m0aX1WZ",
                        groupId, ChatActivity.groupType, "", "", "");
                showQuitGroupDialog();
                break;
            case 5:
                showClearChatDialog();
                break;

        }
    }

    private void askAnnouncement() {
        operator.askAnnouncement(this);
    }

    /**
     * Sends the new announcement. On success it shows the text in the description row, making the
     * row visible even if the intent brought none, and posts event 5020. On failure only a toast
     * appears.
     */
    @Override
    public void onAnnouncementSubmitted(final String content) {
        ChatGroupManager.getInstance().updateAnnouncement(groupId, content, new ChatGroupManager.GroupOperationCallback() {
            @Override
            public void onResult(final boolean result, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(result) {
                            EventBus.post(new EventBus.Event(5020));
                            groupDescLayout.setVisibility(View.VISIBLE);
                            groupDescText.setText(content);
                        } else {
                            ToastUtils.makeText("创建公告失败").show();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onNameChanged(final String name, final String userId, final int position) {
        ChatGroupManager.getInstance().changeMemberName(groupId, userId, name, new ChatGroupManager.GroupOperationCallback() {
            @Override
            public void onResult(final boolean result, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(result) {
                            ParentOrganGroupMemList.ParentOrganGroupUserInfo member = adapter.getData().get(position);
                            if(member != null) {
                                member.setName(name);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        if(!StringUtils.isEmpty(message)) {
                            ToastUtils.makeText(message).show();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onBanStateChanged(int position, String userId, boolean availble) {
        showBanDialog(availble, false, userId, position);
    }

    @Override
    public void onMemberAction(int position, String userId) {
        operator.askMemberName(this, userId, position);
    }

    /**
     * Does nothing outside edit mode, or for any row marked as an owner, which includes admins.
     * The kick runs on a background thread. If kickMember throws, changeGroupMember is skipped and
     * a failure toast is posted to the UI thread.
     */
    @Override
    public void onMemberRemove(final int position, String id) {
        if(isEditMode){
            final ParentOrganGroupMemList.ParentOrganGroupUserInfo member = adapter.getData().get(position);
            if (member.isOwner()) return;
            dialog = DialogFactory.createConfirmDialog(this,
                    "确定要移除该用户吗", "", new DialogCallbacks.ConfirmListener() {
                        @Override
                        public void onClick() {
                            dialog.dismiss();
                            new Thread(new Runnable() {
                                public void run() {
                                    try {
                                        ChatGroupManager.getInstance().kickMember(groupId, member.getEase_mob_user_id());
                                        StatisticsLogger.onEvent("communi", "o_vv8Em1Tl",
                                                member.getEase_mob_user_id(), ChatActivity.groupType, "", "", "");
                                        ChatGroupManager.getInstance().changeGroupMember(ParentOrganGroupListActivity.this, member.getEase_mob_user_id(),groupId,true ,new ChatGroupManager.GroupOperationCallback() {
                                            @Override
                                            public void onResult(boolean result, String message) {
                                                if (result) {
                                                    // Removing by position moves each later row up by
                                                    // one index: removing position 1 from [A, B, C]
                                                    // leaves C at position 1.
                                                    adapter.getData().remove(position);
                                                    ParentOrganGroupListActivity.this.adapter.notifyDataSetChanged();
                                                    ToastUtils.makeText("该用户已移除该群").show();
                                                }else {
                                                    StatisticsLogger.onEvent("communi", "o_vv8Em1Tl",
                                                            member.getEase_mob_user_id(), ChatActivity.groupType, "", "", "");
                                                }
                                            }
                                        });
                                    } catch (HyphenateException e) {
                                        e.printStackTrace();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtils.makeText("移除用户失败").show();
                                            }
                                        });
                                    }
                                }
                            }).start();
                        }
                    }, new DialogCallbacks.ConfirmListener() {
                        @Override
                        public void onClick() {
                            dialog.dismiss();
                        }
                    }, true);
            dialog.setContentLayout(R.layout.update_alert_dialog);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }
}
