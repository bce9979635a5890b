/*
 * Drives a countdown on a code TextView. While ticking, the view shows the remaining whole
 * seconds, is not clickable and uses the pressed background. At the end it is cleared, made
 * clickable again and given the normal background. The CountDownTimer base class calls onTick at
 * each interval and onFinish once time runs out.
 */
package com.galveren.flippedjxb.sdk.stats;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.galveren.flippedjxb.sdk.R;

/**
 * <倒计时类>
 *
 */
public class CodeCountDownTimer extends CountDownTimer {

    private TextView codeView;

    public CodeCountDownTimer(TextView codeView, long millisInFuture,
                              long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.codeView = codeView;
    }

    /*
     * @see android.os.CountDownTimer#onFinish() 倒计时完成触发
     */
    @Override
    public void onFinish() {
        this.codeView.setText("");
        this.codeView.setClickable(true);
        this.codeView.setBackgroundResource(R.drawable.ienglish_dialog_code_bg_normal);
    }

    /**
     * 倒计时过程中调用
     *
     * @param millisUntilFinished 剩余多久
     */
    @Override
    public void onTick(long millisUntilFinished) {
        this.codeView.setClickable(false);
        // Integer division drops the fraction, so 59500 ms left shows "59".
        this.codeView.setText(millisUntilFinished / 1000 + "");
        this.codeView.setBackgroundResource(R.drawable.ienglish_dialog_code_bg_press);
    }
}
