/*
 * Supplies the update manager with this app's dialog types. It returns the custom alert builder
 * for the update prompt and the restyled progress and error dialogs, creating a new instance on
 * each call.
 */
package com.sybelio.jzt.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.sybelio.download.update.config.UpdateErrorDialog;
import com.sybelio.download.update.config.UpdateProgressDialog;
import com.sybelio.download.update.manager.UpdateDialogBuilderInterface;

/**
 * 对话框建造工厂
 */
public class DialogBuilderFactory implements UpdateDialogBuilderInterface {

    /**
     * Returns a DialogBuilder, so the update prompt becomes a non-cancelable CustomAlertDialog.
     */
    @Override
    public AlertDialog.Builder buildUpdateDialog(
            Activity activity) {
        return new DialogBuilder(
                activity);
    }

    /**
     * 构建ProgressDialog
     */
    @Override
    public UpdateProgressDialog buildProgressDialog(Activity activity) {
        return new AppUpdateProgressDialog(activity);
    }

    /**
     * 构建error对话框
     */
    @Override
    public UpdateErrorDialog buildUpdateErrorDialog(Activity activity) {
        return new ErrorDialog(activity);
    }
}
