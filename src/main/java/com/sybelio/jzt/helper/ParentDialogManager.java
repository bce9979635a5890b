/*
 * Chooses and shows at most one startup dialog: either a tip asking the parent to turn on push
 * messages, or a payment-password prompt. It posts PopupDialogHelper.EVENT_POPUP_CLOSED when no
 * dialog is shown or when a button closes the shown one. Decisions rest on values in the
 * "shared_preferences_set" preferences: the push setting, an install state, the time the tip was
 * last shown, and a per-parent flag marking the pay dialog as handled. Neither dialog closes on
 * back or on a touch outside, so only its buttons dismiss it.
 */
package com.sybelio.jzt.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.sybelio.event.EventBus;
import com.sybelio.jzt.R;
import com.sybelio.jzt.account.LogoutHelper;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.activity.settings.ParentSettingActivity;
import com.sybelio.jzt.constant.UrlPaths;
import com.sybelio.jzt.popup.PopupDialogHelper;
import com.sybelio.jzt.util.UrlUtils;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

public class ParentDialogManager {

    private static ParentDialogManager instance;

    /**
     * 30 × 24 × 60 × 60 = 2,592,000 seconds; the l suffix makes the product a long.
     */
    private static final long THIRTY_DAYS_SECONDS = 30l * 24 * 60 * 60;

    public synchronized static ParentDialogManager getInstance() {
        if (instance == null) {
            instance = new ParentDialogManager();
        }
        return instance;
    }

    public void showStartupDialog(Context context) {
        // Defaults to -1 when no install state was stored.
        int state = PreferenceUtils.getInt("shared_preferences_set",
                "parent_current_install_state", -1);
        // The push setting defaults to true, so the tip is considered only after push was
        // explicitly turned off; the message tip takes priority over the pay dialog.
        if (!PreferenceUtils.getBoolean("shared_preferences_set",
                "setting_push_messge", true) && shouldShowMessageTip(state)) {
            showOpenMessageTip(context);
        } else if (shouldShowPayDialog()) {
            showPayDialog(context);
        } else {
            EventBus.post(new EventBus.Event(PopupDialogHelper.EVENT_POPUP_CLOSED));
        }
    }

    private void showOpenMessageTip(Context context) {
        final Dialog tipDialog = new Dialog(context, R.style.define_dialog_style);
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_open_message_tip, null);
        ImageView parent_close = (ImageView) view.findViewById(R.id.parent_close);
        parent_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                EventBus.post(new EventBus.Event(PopupDialogHelper.EVENT_POPUP_CLOSED));
                StatisticsLogger.report("", "", new String[] {""});
            }
        });
        view.findViewById(R.id.parent_btn_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.post(new EventBus.Event(PopupDialogHelper.EVENT_POPUP_CLOSED));
                Intent intent = new Intent(context, ParentSettingActivity.class);
                context.startActivity(intent);
                tipDialog.dismiss();
                StatisticsLogger.report("", "", new String[] {""});
            }
        });
        tipDialog.setCancelable(false);
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.setContentView(view);
        tipDialog.show();
        // Stored in milliseconds; isTipExpired reads this back to space out repeat tips.
        PreferenceUtils.putString("shared_preferences_set",
                "parent_open_message_tip_time", String.valueOf(System.currentTimeMillis()));
        StatisticsLogger.report("", "", new String[] {""});
    }

    private boolean shouldShowMessageTip(int currentVersion) {
        // An install state of 2 always shows the tip; any other state shows it only once the last
        // showing is at least 30 days old.
        return currentVersion == 2 ? true
                : isTipExpired(THIRTY_DAYS_SECONDS);
    }

    private boolean isTipExpired(long expiredSeconds) {
        boolean result = true;
        String timestampStr = PreferenceUtils.getString("shared_preferences_set",
                "parent_open_message_tip_time", "");
        // With no stored time the tip counts as expired. Example: a time stored 10 days ago gives
        // 864,000 seconds, which is below 2,592,000, so the result is false.
        if (!StringUtils.isEmpty(timestampStr)) {
            Long long_timestampStr = Long.valueOf(timestampStr);
            result = (System.currentTimeMillis() - long_timestampStr) / 1000 < expiredSeconds ? false : true;
        }
        return result;
    }

    public void showPayDialog(Context context) {
        final Dialog tipDialog = new Dialog(context, R.style.define_dialog_style);
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_info_single_btn, null);
        ImageView close_image = (ImageView) view.findViewById(R.id.parent_dialog_close);
        close_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                EventBus.post(new EventBus.Event(PopupDialogHelper.EVENT_POPUP_CLOSED));
                // Both closing and continuing mark the dialog as handled for this parent, so
                // shouldShowPayDialog returns false afterwards.
                setPayDialogShown(true);
            }
        });
        view.findViewById(R.id.parent_btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.post(new EventBus.Event(PopupDialogHelper.EVENT_POPUP_CLOSED));
                String url = UrlUtils.getQueryParam(UrlPaths.paymentPath, "setpaysource", "1");
                ParentNavigator.openWebViewByUrl(context, url);
                tipDialog.dismiss();
                StatisticsLogger.report("", "", new String[] {""});
                setPayDialogShown(true);
            }
        });
        tipDialog.setCancelable(false);
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.setContentView(view);
        tipDialog.show();
        StatisticsLogger.report("", "", new String[] {""});
    }

    public void setPayDialogShown(boolean isShown) {
        PreferenceUtils.putBoolean("shared_preferences_set",
                "sp_pay_dialog_is_show" + UserInfoManager.getInstance().getParentId(), isShown);
    }

    public boolean shouldShowPayDialog() {
        boolean isShow = PreferenceUtils.getBoolean("shared_preferences_set",
                "sp_pay_dialog_is_show" + UserInfoManager.getInstance().getParentId(), false);
        // Returns true only when the parent is logged in with user info present, the gray flag is
        // set, no payment password exists yet and the dialog was not handled before.
        if (LogoutHelper.isLoggedIn() && UserInfoManager.getInstance().getUserInfo() != null) {
            boolean isContainGray = UserInfoManager.getInstance().getUserInfo().isParent_contain_gray();
            boolean isPaySet = UserInfoManager.getInstance().getUserInfo().isParent_password_exist();
            if (isContainGray && !isPaySet && !isShow) {
                return true;
            }
        }
        return false;
    }
}
