/*
 * Builds styled confirmation dialogs on top of DialogFactory. Both factory methods follow the same
 * steps: create the CustomDialog, swap in a module-specific content layout, then make the window
 * background transparent. The class extends DialogFragment, but only its static methods are used
 * here; they return the dialog without showing it.
 */
package com.sybelio.library.papercalculaterecognition.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.sybelio.jzt.view.DialogFactory;
import com.sybelio.jzt.view.customview.CustomDialog;
import com.sybelio.library.dialog.DialogCallbacks;
import com.sybelio.library.dialog.DialogCallbacks.ConfirmListener;
import com.sybelio.library.papercalculaterecognition.R;

public class CommonDialog extends DialogFragment {

    // 单按钮弹出框
    public static CustomDialog createSingleButtonDialog(Context context, String title, String message, ConfirmListener cancelListener, boolean cancelAble, String cancel) {
        // The single button reuses the factory's confirm slot. cancelListener goes in as the
        // confirm callback, the second listener is null, and `cancel` becomes the confirm label
        // with an empty cancel label.
        CustomDialog confrimDialog = DialogFactory.createDialog(context, title, message, cancelListener, null, cancelAble, cancel, "");
        // The layout must be set after creation, because the factory builds the dialog with its
        // own default content.
        confrimDialog.setContentLayout(R.layout.common_single_dialog_layout);
        Window window = confrimDialog.getWindow();
        if (window != null) {
            // Without the transparent background, the window's default background would show
            // around the custom layout. getWindow() may return null, so the call is guarded.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return confrimDialog;
    }

    /**
     * 提醒弹出框
     *
     * @param context           上下文
     * @param title             标题
     * @param message           描述文本
     * @param confrimListener   确认回调
     * @param cancelListener    取消回调
     * @param cancelAble        非点击按钮的其他位置是否可取消
     * @param okLable           确认文本
     * @param cancelLable       取消文本
     */
    public static CustomDialog createDialog(Context context, String title, String message, ConfirmListener confrimListener, ConfirmListener cancelListener,
                                                      boolean cancelAble, String okLable, String cancelLable) {
        CustomDialog confrimDialog = DialogFactory.createDialog(context, title, message, confrimListener, cancelListener, cancelAble, okLable, cancelLable);
        // Same construction path as the single-button version, but both listeners and labels are
        // passed through unchanged, with the two-button layout.
        confrimDialog.setContentLayout(R.layout.common_dialog_layout);
        Window window = confrimDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return confrimDialog;
    }

}
