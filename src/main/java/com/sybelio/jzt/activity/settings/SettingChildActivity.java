/*
 * Loads the child's permission settings from the server and lets a parent change the daily app use
 * time, the single session time and a fairyland switch. onCreate puts the error view in its
 * loading state and sends ParentSidParamRequest; the response fills authorityMessage,
 * refreshUseTimeViews draws it, and a tap on the error view retries. Picks from the wheel pickers
 * and taps on the switch each send their own request behind a loading dialog, then write the saved
 * value back into authorityMessage. The screen also listens for EventBus event 1308, which
 * replaces authorityMessage with the copy another settings screen posts on back; it listens from
 * onCreate until onDestroy.
 */
package com.sybelio.jzt.activity.settings;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.event.EventBus;
import com.sybelio.jzt.MyBaseActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.api.ChildAppUseTimeUpdateApiResponseData;
import com.sybelio.jzt.api.ErrorMessages;
import com.sybelio.jzt.api.ParentAuthorityResponse;
import com.sybelio.jzt.api.ParentResultResponse;
import com.sybelio.jzt.api.ParentSidParamRequest;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.api.ResultCodeResponse;
import com.sybelio.jzt.api.SidAllowParams;
import com.sybelio.jzt.api.StudentUseTimeRequest;
import com.sybelio.jzt.api.UseTimeApiParameter;
import com.sybelio.jzt.bean.ParentAuthorityMessageResult;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.jzt.view.commonwheel.WheelPickerHelper;
import com.sybelio.jzt.view.customview.CustomDialog;
import com.sybelio.jzt.view.DialogFactory;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.library.dialog.DialogCallbacks;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

// 设置孩子使用权限
public class SettingChildActivity extends MyBaseActivity implements View.OnClickListener, EventBus.EventListener, WheelPickerHelper.WheelListener {

    /**
     * Null until the first successful load or until a 1308 event arrives.
     */
    private ParentAuthorityMessageResult authorityMessage;
    private CustomErrorInfoView errorInfoView;

    private CommonHeaderView headerView;

    private LinearLayout useAppTimeLayout;
    private TextView useAppTimeText;
    private TextView singleUseTimeText;
    
    private LinearLayout fairylandLayout;
    private ImageView fairylandSwitch;

    /**
     * One field per instance of this activity. Each confirmUseAppTime call replaces it.
     */
    private CustomDialog confirmDialog;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_child_permission_setting_layout);
        initViews();
        errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        loadAuthorityData();
        // Paired with the unregister call in onDestroy so events stop reaching this instance once
        // it is destroyed.
        EventBus.register(1308, this);
        StatisticsLogger.logEvent("m_AAX73REi3Q", "o_TFdevvlDik", new String[0]);
    }

    @Override
    protected void onDestroy() {
        EventBus.unregister(1308, this);
        super.onDestroy();
    }

    /**
     * Returns early if nothing has loaded yet. A daily time of 0 shows the "none" text, and any
     * other value is formatted through parent_use_time_text. The fairyland row is always made
     * visible here.
     */
    private void refreshUseTimeViews() {
        if (null == authorityMessage) {
            return;
        }
        
        if(authorityMessage.isUse_time_show()){
        	useAppTimeLayout.setVisibility(View.VISIBLE);
        }else{
        	useAppTimeLayout.setVisibility(View.GONE);
        }
            

        if (authorityMessage.getUse_app_time() == 0) {
            useAppTimeText.setText(getString(R.string.parent_child_use_app_time_none));
        } else {
            useAppTimeText.setText(getString(R.string.parent_use_time_text, String.valueOf(authorityMessage.getUse_app_time())));
        }
        
        fairylandLayout.setVisibility(View.VISIBLE);
        updateFairylandSwitchIcon(authorityMessage.isIntegral_fairyland_approve());

        refreshSingleUseTimeView();
    }
    
    private void updateFairylandSwitchIcon(boolean isApprove) {
    	if(isApprove) {
        	fairylandSwitch.setImageResource(R.drawable.ease_open_icon);
        }else{
        	fairylandSwitch.setImageResource(R.drawable.ease_close_icon);
        }
    }

    /**
     * This only ever shows the single-time row and never hides it. A stored value of 0 keeps the
     * default text built from "20", so 0 and 20 display the same.
     */
    private void refreshSingleUseTimeView() {
        if (authorityMessage.isSingle_use_time_show()) {
            findViewById(R.id.parent_use_app_time_ones_layout).setVisibility(View.VISIBLE);
        }

        singleUseTimeText.setText(getString(R.string.parent_use_time_text, "20"));

        if (authorityMessage.getSingle_use_app_time() != 0) {
            singleUseTimeText.setText(getString(R.string.parent_use_time_text, String.valueOf(authorityMessage.getSingle_use_app_time())));
        }
    }

    private void initViews() {
        headerView = (CommonHeaderView) findViewById(R.id.personal_center_header);
        headerView.setButtons(0, 4);
        headerView.setTitle(getString(R.string.parent_pay_permission));
        headerView.setOnHeaderClickListener(new CommonHeaderView.HeaderClickListener() {
            @Override
            public void onHeaderClick(int type) {
                if (type == 0) {
                    SettingChildActivity.this.finish();
                }
            }
        });

        errorInfoView = (CustomErrorInfoView) findViewById(R.id.parent_permission_setting_error_view);
        useAppTimeLayout = (LinearLayout) findViewById(R.id.parent_use_app_time_layout);
        useAppTimeText = (TextView) findViewById(R.id.parent_use_app_time_text);
        singleUseTimeText = (TextView) findViewById(R.id.parent_use_app_time_ones_text);
        fairylandLayout = (LinearLayout) findViewById(R.id.parent_use_fairyland_layout);
        fairylandSwitch = (ImageView) findViewById(R.id.parent_fairyland_switch);
        useAppTimeText.setOnClickListener(this);
        singleUseTimeText.setOnClickListener(this);
        errorInfoView.setOnClickListener(this);
        fairylandSwitch.setOnClickListener(this);
    }

    /**
     * Success switches the error view to SUCCESS even when the response is not a
     * ParentAuthorityResponse. authorityMessage is replaced only when the response carries a
     * message.
     */
    private void loadAuthorityData() {
        ParentSidParamRequest paramRequest = new ParentSidParamRequest();
        RequestManager.sendRequest(paramRequest, new ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                String errorMsg = ErrorMessages.getErrorMessage(SettingChildActivity.this, errorCode, msg);
                errorInfoView.setState(CustomErrorInfoView.ErrorViewState.ERROR, errorMsg);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
                if (null != baseResponse && baseResponse instanceof ParentAuthorityResponse) {
                    if (null != ((ParentAuthorityResponse) baseResponse).getMessage()) {
                        authorityMessage = ((ParentAuthorityResponse) baseResponse).getMessage();
                        refreshUseTimeViews();
                    }
                }
            }
        });
    }
    
    /**
     * Each call builds and stores a new dialog; dismissLoading closes whichever one the field
     * holds.
     */
    private void showLoading() {
        loadingDialog = DialogFactory.createLoadingDialog(SettingChildActivity.this, getResources().getString(R.string.submit_loading_info_text));
        loadingDialog.show();
    }
    
    /**
     * time must be a decimal string because it goes through Integer.parseInt on success. The
     * callers pass only "0" or one of the wheel's numeric labels.
     */
    private void saveUseAppTime(final String time) {
        showLoading();
        UseTimeApiParameter useTimeApiParameter = new UseTimeApiParameter(time);
        RequestManager.sendRequest(useTimeApiParameter, new ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                dismissLoading();
                ToastUtils.makeCustomToast(ErrorMessages.getErrorMessage(SettingChildActivity.this, errorCode, msg)).show();
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                dismissLoading();
                if (baseResponse != null && baseResponse instanceof ChildAppUseTimeUpdateApiResponseData) {
                	authorityMessage.setUse_app_time(Integer.parseInt(time));
                    // Logged before setText, so the first value is the old displayed text and the
                    // second is the new time, e.g. the old text then "40".
                    StatisticsLogger.logEvent("m_AAX73REi3Q", "o_38EODJgFCy",
                            useAppTimeText.getText().toString(), time);
                    if (StringUtils.equals("0", time)) {
                        useAppTimeText.setText(getString(R.string.parent_child_use_app_time_none));
                    } else {
                        useAppTimeText.setText(getString(R.string.parent_use_time_text, time));
                    }
                }
            }
        });
    }
                

	@Override
    public void onClick(View v) {
        int initialValue;
        switch (v.getId()) {
            case R.id.parent_permission_setting_error_view:
                errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                loadAuthorityData();
                break;
            case R.id.parent_use_app_time_text:
                // The default index 4 selects the "none" label, the fifth item. A stored time of
                // 30 or more maps to index time/10 - 3, e.g. 40 gives 1 ("40") and 60 gives 3
                // ("60").
                initialValue = 4;
                if (authorityMessage.getUse_app_time() >= 30) {
                    initialValue = authorityMessage.getUse_app_time() / 10 - 3;
                }

                // Labels are "30", "40", "50", "60" followed by the none text; their order must
                // match the index formula above.
                ArrayList<String> simpleLabels = new ArrayList<>();
                for (int i = 3; i < 7; i++) {
                    simpleLabels.add(String.valueOf(i * 10));
                }
                simpleLabels.add(getString(R.string.parent_child_use_app_time_none));

                WheelPickerHelper.showSimpleWheel(this, initialValue, simpleLabels, this);
                break;
            case R.id.parent_use_app_time_ones_text:
                // The wheel index is value/5 - 3 over the labels "15", "20", "25": the default 20
                // gives 1, a stored 15 gives 0 and a stored 25 gives 2.
                initialValue = 20;
                if (authorityMessage.getSingle_use_app_time() != 0) {
                    initialValue = authorityMessage.getSingle_use_app_time();
                }
                ArrayList<String> labels = new ArrayList<>();
                for (int i = 3; i < 6; i++) {
                    labels.add(String.valueOf(i * 5));
                }

                // Unlike the daily time, a pick here saves at once with no confirmation dialog;
                // onConfirm does nothing.
                WheelPickerHelper.showWheel(this, initialValue / 5 - 3, labels, false, new WheelPickerHelper.WheelListener() {
                    @Override
                    public void onSelected(String value) {
                        saveSingleUseTime(value);
                    }

                    @Override
                    public void onConfirm() {

                    }
                });
                break;
            case R.id.parent_fairyland_switch:
            	// Sends the opposite of the stored value; the icon changes only after the server
            	// accepts it.
            	saveFairylandSwitch(!authorityMessage.isIntegral_fairyland_approve());
            	break;
        }

    }

    /**
     * Unlike the daily and single times, failure here shows a fixed message instead of the
     * server's error text, and the stored value and icon stay as they were.
     */
    private void saveFairylandSwitch(final boolean isOpen) {
        showLoading();
        SidAllowParams allowParams = new SidAllowParams(isOpen);
        RequestManager.sendRequest(allowParams, new ResponseCallback<ResultCodeResponse>() {

            @Override
            public void onSuccess(ResultCodeResponse data) {
                dismissLoading();
            	ToastUtils.makeCustomToast("设置成功").show();
            	authorityMessage.setIntegral_fairyland_approve(isOpen);
            	updateFairylandSwitchIcon(authorityMessage.isIntegral_fairyland_approve());
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                dismissLoading();
            	ToastUtils.makeCustomToast("设置失败").show();
            }
        });
    }

    private void saveSingleUseTime(final String time) {
        showLoading();
        StudentUseTimeRequest useTimeRequest = new StudentUseTimeRequest(time);
        RequestManager.sendRequest(useTimeRequest, new ResponseCallback<ParentResultResponse>() {

            @Override
            public void onSuccess(ParentResultResponse data) {
                dismissLoading();
                // Success needs both a response and a result of exactly "success". Any other
                // result is treated as a failure and changes nothing.
                if (null != data && data.getResult().equals("success")) {
                    authorityMessage.setSingle_use_app_time(Integer.parseInt(time));
                    StatisticsLogger.logEvent("m_AAX73REi3Q", "o_2e663YyEP7",
                            singleUseTimeText.getText().toString(), time);
                    refreshSingleUseTimeView();
                } else {
                    ToastUtils.makeCustomToast("设置失败").show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                dismissLoading();
                ToastUtils.makeCustomToast(ErrorMessages.getErrorMessage(SettingChildActivity.this, errorCode, msg)).show();
            }
        });
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Called by the daily-time wheel with the chosen label, which then goes through
     * confirmUseAppTime.
     */
    @Override
    public void onSelected(String value) {
        confirmUseAppTime(value);
    }

    @Override
    public void onConfirm() {
        // Saves 0, the same value that the none label maps to.
        saveUseAppTime("0");
    }

    private void confirmUseAppTime(final String time) {
        // An empty pick or the none label saves 0 directly, without confirmation. A numeric label
        // asks first, and the save happens only from the first dialog listener.
        if (StringUtils.isEmpty(time) || StringUtils.equals(getString(R.string.parent_child_use_app_time_none), time)) {
            saveUseAppTime("0");
        } else {
            confirmDialog = DialogFactory.createPlainDialog(this, "", getString(R.string.parent_use_time_setting_confirm, time), new DialogCallbacks.ConfirmListener() {
                @Override
                public void onClick() {
                    confirmDialog.dismiss();
                    saveUseAppTime(time);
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
    }

	@Override
	public void onEvent(EventBus.Event event) {
		// Ignores events once the screen is finishing. The 1308 payload replaces authorityMessage,
		// but no view is redrawn here.
		if(isFinishing() || event == null)
			return;
		
		switch (event.type) {
		case 1308:
			authorityMessage = (ParentAuthorityMessageResult) event.data;
			break;

		default:
			break;
		}
	}

}
