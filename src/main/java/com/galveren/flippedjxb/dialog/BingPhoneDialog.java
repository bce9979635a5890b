/*
 * Dialog for confirming, with a verification code, the phone number that UserManager's current
 * user already has. onCreate inflates the layout, routes the four clickable views to this class,
 * shows the current number and sizes the window. onClick turns each click into a call on the
 * OnClickListener given to setListener. The number passed to the listener is always read again
 * from UserManager rather than typed by the user.
 */
package com.galveren.flippedjxb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galveren.flippedjxb.sdk.R;
import com.galveren.flippedjxb.sdk.download.UserManager;
import com.galveren.flippedjxb.sdk.stats.CodeCountDownTimer;
import com.galveren.flippedjxb.utils.DensityUtil;

/**
 * 绑定手机对话框
 *
 */
public class BingPhoneDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private EditText codeEditText;
    private TextView sendTextView;
    private CodeCountDownTimer countDownTimerUtils;
    private Button okBtn;
    private Button cancleBtn;
    /**
     * Must be set before any click, since onClick calls it without a null check.
     */
    private BingPhoneDialog.OnClickListener listener;
    private TextView bingPhoneTv;

    public BingPhoneDialog(Context context) {
        super(context);
        this.context = context;
    }

    public BingPhoneDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public void setListener(BingPhoneDialog.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ienglish_bing_dialog);
        bingPhoneTv = (TextView) findViewById(R.id.bing_phone);
        codeEditText = (EditText) findViewById(R.id.ienglish_code_dialog_code);
        sendTextView = (TextView) findViewById(R.id.ienglish_code_dialog_send);
        okBtn = (Button) findViewById(R.id.ienglish_code_dialog_pos);
        cancleBtn = (Button) findViewById(R.id.ienglish_code_dialog_cancle);
        okBtn.setOnClickListener(this);
        cancleBtn.setOnClickListener(this);
        sendTextView.setOnClickListener(this);
        findViewById(R.id.change_phone).setOnClickListener(this);

        bingPhoneTv.setText("当前手机：" + UserManager.getUser().getPhoneNum());

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Width is 85% of the value from DensityUtil.getWidthInPx, e.g. 1080 gives (int) 918.0 =
        // 918 px; height follows the content.
        layoutParams.width = (int) (DensityUtil.getWidthInPx(context) * 0.85);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        // Neither outside touches nor the back key cancel the dialog, and this class never
        // dismisses it, so closing is left to the listener.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Built with the send view, a 60,000 ms total and a 1,000 ms interval.
        countDownTimerUtils = new CodeCountDownTimer(sendTextView, 60 * 1000L, 1000L);
    }

    @Override
    public void onClick(View v) {
        if (R.id.ienglish_code_dialog_send == v.getId()) {
            // The timer starts before the listener hears of the request, and the number sent is
            // the stored one, not user input.
            countDownTimerUtils.start();
            listener.onClick(UserManager.getUser().getPhoneNum());
        } else if (R.id.ienglish_code_dialog_cancle == v.getId()) {
            listener.onCancle();
        } else if (R.id.change_phone == v.getId()) {
            listener.onChangePhone();
        } else {
            // Any view not matched above, in practice the OK button, confirms with the stored
            // number and the raw, untrimmed code text.
            listener.onPostive(UserManager.getUser().getPhoneNum(),
                    codeEditText.getText().toString());
        }
    }

    public interface OnClickListener {
        /**
         * 发送验证码事件
         *
         * @param phone
         */
        void onClick(String phone);

        void onPostive(String phone, String code);

        void onChangePhone();

        void onCancle();
    }
}
