/*
 * Lets a parent switch three child permissions on or off (a pay limit, a game area and a
 * self-study area), starting from the ParentAuthorityMessageResult passed in the intent extra
 * "authority_setting_data". A tap on a switch that is on first asks for confirmation through a
 * dialog. A tap on a switch that is off goes straight to its toggle method. Each toggle flips its
 * boolean field and sends one request through RequestManager behind a loading dialog; on success
 * it copies the new value into authorityMessage, and on failure it flips the field back and shows
 * the error. The self-study state decides whether the other two rows are visible, and leaving
 * through back posts authorityMessage on the EventBus as event 1308 so a listening screen can take
 * over the confirmed values.
 */
package com.sybelio.jzt.activity.settings;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sybelio.event.EventBus;
import com.sybelio.jzt.MyBaseActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.api.ChildVapCloseUpdateApiParameter;
import com.sybelio.jzt.api.ChildVapCloseUpdateApiResponseData;
import com.sybelio.jzt.api.ErrorMessages;
import com.sybelio.jzt.api.FairlandCloseUpdateApiParameter;
import com.sybelio.jzt.api.FairlandCloseUpdateApiResponseData;
import com.sybelio.jzt.api.PayLimitRequest;
import com.sybelio.jzt.api.PayLimitResponse;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.bean.ParentAuthorityMessageResult;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.customview.CustomDialog;
import com.sybelio.jzt.view.DialogFactory;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.library.dialog.DialogCallbacks;
import com.sybelio.network.api.BaseResponse;

//设置孩子管理权限
public class ChildPayPermissionActivity extends MyBaseActivity implements View.OnClickListener {

    private CommonHeaderView headerView;
    private ImageView payPermissionView;
    private ImageView useGameView;
    private ImageView selfStudyView;

    private LinearLayout payPermissionLayout;
    private LinearLayout fairylandCloseLayout;
    private LinearLayout selfStudyCloseLayout;

    /**
     * Shared copy of the settings. Only values the server has accepted are written into it, and it
     * is the object handed back through the 1308 event.
     */
    private ParentAuthorityMessageResult authorityMessage;
    /**
     * Working state of each switch. These flip as soon as a toggle starts and flip back on
     * failure, so while a request is running they can differ from authorityMessage.
     */
    private boolean payLimitApproved;
    private boolean fairylandApproved;
    private boolean vapApproved;

    /**
     * Replaced by every showLoading call; the request callbacks dismiss whichever dialog this
     * field holds at the moment they run.
     */
    private Dialog loadingDialog;
    /**
     * Kept in a field so the dialog's own listeners can dismiss it.
     */
    private CustomDialog confirmDialog;

    /**
     * The icon is changed before the request is sent, so the user sees the new state at once; the
     * failure path therefore has to undo both the flag and the icon.
     */
    private void togglePayPermission() {
        payLimitApproved = !payLimitApproved;
        updatePayPermissionIcon(payLimitApproved);
        showLoading();

        PayLimitRequest payLimitRequest = new PayLimitRequest(payLimitApproved);
        RequestManager.sendRequest(payLimitRequest, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // The callback can arrive after the screen has started finishing; all dialog and
                // view work is skipped then.
                if (!ChildPayPermissionActivity.this.isFinishing()) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (baseResponse != null && baseResponse instanceof PayLimitResponse) {
                        // Logged before setPay_limit_approve, so the two values are the old and
                        // the new state, e.g. "true" then "false" when closing.
                        StatisticsLogger.logEvent("m_AAX73REi3Q", "o_3DkYIurEGd",
                                authorityMessage.isPay_limit_approve()+"", payLimitApproved +"");
                        authorityMessage.setPay_limit_approve(payLimitApproved);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (!ChildPayPermissionActivity.this.isFinishing()) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Undoes the flip made at the start of the method so the flag and the icon
                    // match the last accepted state again.
                    payLimitApproved = !payLimitApproved;
                    updatePayPermissionIcon(payLimitApproved);
                    ToastUtils.makeCustomToast(ErrorMessages.getErrorMessage(ChildPayPermissionActivity.this, errorCode, msg)).show();
                }
            }
        });

    }

    /**
     * Unlike the other two toggles, the icon is not changed up front. updateSelfStudyState runs
     * only after a matching success response, and it also shows or hides the pay and game rows.
     */
    private void toggleSelfStudy() {
        vapApproved = !vapApproved;
        showLoading();
        ChildVapCloseUpdateApiParameter vapParameter = new ChildVapCloseUpdateApiParameter(vapApproved);
        RequestManager.sendRequest(vapParameter, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (!ChildPayPermissionActivity.this.isFinishing()) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (null != baseResponse && baseResponse instanceof ChildVapCloseUpdateApiResponseData) {
                        StatisticsLogger.logEvent("m_AAX73REi3Q", "o_YhbnKU3wsY",
                                authorityMessage.isVap_approve()+"", vapApproved+"");
                        authorityMessage.setVap_approve(vapApproved);
                        updateSelfStudyState(vapApproved);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (!ChildPayPermissionActivity.this.isFinishing()) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Only the flag needs reverting here because the icon was never changed.
                    vapApproved = !vapApproved;
                    ToastUtils.makeCustomToast(ErrorMessages.getErrorMessage(ChildPayPermissionActivity.this, errorCode, msg)).show();
                }
            }
        });

    }

    /**
     * Same pattern as togglePayPermission: the flag and icon change before the request and are
     * restored in onFailure.
     */
    private void toggleGame() {
        fairylandApproved = !fairylandApproved;
        updateGameIcon(fairylandApproved);
        showLoading();
        FairlandCloseUpdateApiParameter parameter = new FairlandCloseUpdateApiParameter(fairylandApproved);
        RequestManager.sendRequest(parameter, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (!ChildPayPermissionActivity.this.isFinishing()) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (null != baseResponse && baseResponse instanceof FairlandCloseUpdateApiResponseData) {
                        StatisticsLogger.logEvent("m_AAX73REi3Q", "o_np1CzJHT0m",
                                authorityMessage.isFariyland_approve()+"", fairylandApproved+"");
                        authorityMessage.setFariyland_approve(fairylandApproved);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (!ChildPayPermissionActivity.this.isFinishing()) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    fairylandApproved = !fairylandApproved;
                    updateGameIcon(fairylandApproved);
                    ToastUtils.makeCustomToast(ErrorMessages.getErrorMessage(ChildPayPermissionActivity.this, errorCode, msg)).show();
                }
            }
        });

    }

    private void updatePayPermissionIcon(boolean isApprove) {
        if (isApprove) {
            payPermissionView.setImageResource(R.drawable.ease_open_icon);
        } else {
            payPermissionView.setImageResource(R.drawable.ease_close_icon);
        }
    }

    private void updateGameIcon(boolean isApprove) {
        if (isApprove) {
            useGameView.setImageResource(R.drawable.ease_open_icon);
        } else {
            useGameView.setImageResource(R.drawable.ease_close_icon);
        }
    }

    /**
     * Self-study acts as a master switch. When it is on, the game and pay rows follow the
     * fairyland_show and free_pay_show flags of authorityMessage; when it is off, both rows are
     * hidden whatever those flags say. Needs authorityMessage to be non-null.
     */
    private void updateSelfStudyState(boolean isApprove) {
        if (isApprove) {
            selfStudyView.setImageResource(R.drawable.ease_open_icon);
            if(authorityMessage.isFairyland_show()) {
            	fairylandCloseLayout.setVisibility(View.VISIBLE);
            } else {
            	fairylandCloseLayout.setVisibility(View.GONE);
            }
            
            if(authorityMessage.isFree_pay_show()) {
            	payPermissionLayout.setVisibility(View.VISIBLE);
            }else {
            	payPermissionLayout.setVisibility(View.GONE);
            }
        } else {
            selfStudyView.setImageResource(R.drawable.ease_close_icon);
            fairylandCloseLayout.setVisibility(View.GONE);
            payPermissionLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Used only for closing, since onClick calls it only when the switch is currently on. The
     * first listener runs the matching toggle and then dismisses; the second only dismisses,
     * leaving every flag as it was.
     */
    private void showCloseConfirm(final PermissionType type) {
        String text = "";
        switch (type) {
            case TypePayPermission:
                text = getString(R.string.parent_pay_permission_close_confirm_text);
                break;
            case TypeUseGame:
                text = getString(R.string.parent_use_game_close_confirm_text);
                break;
            case TypeUseSelfStudy:
                text = getString(R.string.parent_use_self_study_close_confirm_text);
                break;
        }

        confirmDialog = DialogFactory.createPlainDialog(this, "", text, new DialogCallbacks.ConfirmListener() {
            @Override
            public void onClick() {
                applyToggle(type);
                confirmDialog.dismiss();
            }
        }, new DialogCallbacks.ConfirmListener() {
            @Override
            public void onClick() {
                confirmDialog.dismiss();
            }
        }, true);

        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    /**
     * Maps a confirmed PermissionType to its toggle method, one case per constant.
     */
    private void applyToggle(PermissionType type) {
        switch (type) {
            case TypePayPermission:
                togglePayPermission();
                break;
            case TypeUseGame:
                toggleGame();
                break;
            case TypeUseSelfStudy:
                toggleSelfStudy();
                break;
        }
    }

    /**
     * Identifies which switch a confirmation dialog belongs to, so the dialog text and the action
     * after confirming stay paired.
     */
    private enum PermissionType {
        TypePayPermission,
        TypeUseGame,
        TypeUseSelfStudy
    }

    private void showLoading() {
        loadingDialog = DialogFactory.createLoadingDialog(ChildPayPermissionActivity.this, getResources().getString(R.string.submit_loading_info_text));
        loadingDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_pay_permission_layout);
        initHeader();
        // initData uses the views looked up in initHeader, so it must run second; it may finish
        // the activity when no settings were passed.
        initData();

        StatisticsLogger.logEvent("m_AAX73REi3Q", "o_keO2mzJ57e", new String[0]);
    }

    private void initHeader() {
        headerView = (CommonHeaderView) findViewById(R.id.personal_center_header);
        headerView.setButtons(0, 4);
        headerView.setTitle(getString(R.string.parent_use_self_study_title));
        headerView.setOnHeaderClickListener(new CommonHeaderView.HeaderClickListener() {
            @Override
            public void onHeaderClick(int type) {
                // Type 0 goes through onBackPressed rather than finish, so the 1308 event is still
                // posted.
                if (type == 0) {
                    onBackPressed();
                }
            }
        });
        payPermissionView = (ImageView) findViewById(R.id.parent_pay_permission_view);
        useGameView = (ImageView) findViewById(R.id.parent_use_game_view);
        selfStudyView = (ImageView) findViewById(R.id.parent_self_study_view);
        fairylandCloseLayout = (LinearLayout) findViewById(R.id.parent_fairland_close_layout);
        payPermissionLayout = (LinearLayout) findViewById(R.id.parent_pay_permission_layout);
        selfStudyCloseLayout = (LinearLayout) findViewById(R.id.parent_selfstudy_close_layout);
        payPermissionView.setOnClickListener(this);
        useGameView.setOnClickListener(this);
        selfStudyView.setOnClickListener(this);
    }

    private void initData() {
        // Without this extra the screen has nothing to show, so it closes at once.
        authorityMessage = (ParentAuthorityMessageResult) getIntent().getSerializableExtra("authority_setting_data");

        if (null == authorityMessage) {
            finish();
            return;
        }
        
        // vap_show controls whether the whole self-study row appears, independent of whether
        // self-study is approved.
        if(authorityMessage.isVap_show()) {
        	selfStudyCloseLayout.setVisibility(View.VISIBLE);
        }else {
        	selfStudyCloseLayout.setVisibility(View.GONE);
        }
        
        // The working flags start from the passed values, so the first tap toggles away from the
        // state the caller supplied.
        payLimitApproved = authorityMessage.isPay_limit_approve();
        fairylandApproved = authorityMessage.isFariyland_approve();
        vapApproved = authorityMessage.isVap_approve();

        updatePayPermissionIcon(payLimitApproved);
        updateGameIcon(fairylandApproved);
        updateSelfStudyState(vapApproved);
    }


    @Override
    public void onBackPressed() {
        // Posts the possibly updated authorityMessage before leaving; SettingChildActivity listens
        // for type 1308 and replaces its own copy with this object.
        EventBus.Event event = new EventBus.Event(1308, authorityMessage);
        EventBus.post(event);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Each case decides by the current flag. When it is on, the change is a close and needs
        // confirmation; when it is off, it opens immediately.
        switch (v.getId()) {
            case R.id.parent_self_study_view:
                if (vapApproved) {
                    showCloseConfirm(PermissionType.TypeUseSelfStudy);
                } else {
                    toggleSelfStudy();
                }
                break;
            case R.id.parent_use_game_view:
                if (fairylandApproved) {
                    showCloseConfirm(PermissionType.TypeUseGame);
                } else {
                    toggleGame();
                }
                break;
            case R.id.parent_pay_permission_view:
                if (payLimitApproved) {
                    showCloseConfirm(PermissionType.TypePayPermission);
                } else {
                    togglePayPermission();
                }
                break;
        }


    }


}
