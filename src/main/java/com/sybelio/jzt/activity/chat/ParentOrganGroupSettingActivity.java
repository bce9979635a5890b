/*
 * Shows group setting buttons chosen by the caller's role and returns the tapped choice as an
 * integer action to the activity that started it. initButtons reads the role and send-permission
 * flags from the intent, then sets which buttons are visible and the ban button's label. onClick
 * maps each button to a code from 1 to 5 under the organ_group_list_click extra and finishes with
 * RESULT_OK, while the close image finishes without a result.
 */
package com.sybelio.jzt.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sybelio.jzt.MyBindViewBaseFragmentActivity;
import com.sybelio.jzt.R;

public class ParentOrganGroupSettingActivity extends MyBindViewBaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initButtons();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_organgroup_setting;
    }

    @BindView(R.id.parent_setting_trans)
    ImageView mivSettingTrans;
    @BindView(R.id.parent_group_list_manager)
    Button mbtnGroupListManager;
    @BindView(R.id.parent_create_descraption)
    Button mbtnCreateDesc;
    @BindView(R.id.parent_group_list_banned)
    Button mbtnGroupListBanned;
    @BindView(R.id.parent_group_list_del_message)
    Button mbtnDelMessage;
    @BindView(R.id.parent_group_list_exit)
    Button mbtnGroupListExit;

    boolean isOwner = false;
    boolean isAdmin = false;
    boolean isSendAvailable = false;
    private void initButtons() {

        isOwner = getIntent().getBooleanExtra("organ_group_list_is_owner", false);
        // Defaults to true when the extra is absent, which labels the ban button for banning
        // everyone.
        isSendAvailable = getIntent().getBooleanExtra("chat_is_send_available", true);
        isAdmin = getIntent().getBooleanExtra("organ_group_list_is_admin", false);
        // Owners get manage, announcement, ban and clear. Admins get ban and clear. Everyone else
        // gets exit and clear. Buttons not made visible here keep whatever visibility the layout
        // gives them.
        if (isOwner) {
            mbtnGroupListManager.setVisibility(View.VISIBLE);
            mbtnCreateDesc.setVisibility(View.VISIBLE);
            mbtnGroupListBanned.setVisibility(View.VISIBLE);
            mbtnDelMessage.setVisibility(View.VISIBLE);
            if (isSendAvailable) {
                mbtnGroupListBanned.setText(getString(R.string.parent_group_list_all_banned));
            } else {
                mbtnGroupListBanned.setText(getString(R.string.parent_group_list_remove_banned));
            }
        } else if (isAdmin) {
            mbtnGroupListBanned.setVisibility(View.VISIBLE);
            mbtnDelMessage.setVisibility(View.VISIBLE);
            if (isSendAvailable) {
                mbtnGroupListBanned.setText(getString(R.string.parent_group_list_all_banned));
            } else {
                mbtnGroupListBanned.setText(getString(R.string.parent_group_list_remove_banned));
            }
        } else {
            mbtnGroupListExit.setVisibility(View.VISIBLE);
            mbtnDelMessage.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.parent_setting_trans, R.id.parent_group_list_manager, R.id.parent_create_descraption, R.id.parent_group_list_banned, R.id.parent_group_list_exit, R.id.parent_group_list_del_message})
    void onClick(View view) {
        int action = -1;

        switch (view.getId()) {
            case R.id.parent_setting_trans:
                finish();
                break;
            case R.id.parent_group_list_manager:
                action = 1;
                break;
            case R.id.parent_create_descraption:
                action = 2;
                break;
            case R.id.parent_group_list_banned:
                action = 3;
                break;
            case R.id.parent_group_list_exit:
                action = 4;
                break;
            case R.id.parent_group_list_del_message:
                action = 5;
                break;
        }
        // action stays -1 only for the close image, which has already called finish, so no result
        // is set.
        if (action != -1) {
            Intent result = new Intent();
            result.putExtra("organ_group_list_click", action);
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
