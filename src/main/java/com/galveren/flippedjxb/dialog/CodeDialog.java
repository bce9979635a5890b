/*
 * Dialog that asks for a phone number and a verification code. A send click checks the typed
 * number with FlippedjxbUtils.isMobileNO, remembers it, starts the countdown and passes it to the
 * listener. Confirm passes that remembered number and the code to onPostive, and cancel calls
 * onCancle. onCreate sets up the layout, the 85% width and the non-cancelable window, and a
 * listener must be set before any click.
 */
package com.galveren.flippedjxb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galveren.flippedjxb.sdk.R;
import com.galveren.flippedjxb.sdk.stats.CodeCountDownTimer;
import com.galveren.flippedjxb.utils.DensityUtil;
import com.galveren.flippedjxb.utils.FlippedjxbUtils;

/**
 * 验证码对话框
 *
 */
public class CodeDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private EditText codeEditText;
	private TextView sendTextView;
	private CodeCountDownTimer countDownTimerUtils;
	private EditText phoneEditText;
	private Button okBtn;
	private Button cancleBtn;
	private CodeDialog.OnClickListener listener;
	/**
	 * Set only by a send click with a valid number; it stays null until then, and later edits to
	 * the phone field do not change it.
	 */
	private String phoneNum;
	public CodeDialog(Context context) {
		super(context);
		this.context = context;
	}

	public CodeDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public void setListener(CodeDialog.OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ienglish_code_dialog);
		phoneEditText = (EditText) findViewById(R.id.ienglish_code_dialog_phone_et);
		codeEditText = (EditText) findViewById(R.id.ienglish_code_dialog_code);
		sendTextView = (TextView) findViewById(R.id.ienglish_code_dialog_send);
		okBtn = (Button) findViewById(R.id.ienglish_code_dialog_pos);
		cancleBtn = (Button) findViewById(R.id.ienglish_code_dialog_cancle);
		okBtn.setOnClickListener(this);
		cancleBtn.setOnClickListener(this);
		sendTextView.setOnClickListener(this);
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.width = (int) (DensityUtil.getWidthInPx(context) * 0.85);
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(layoutParams);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		countDownTimerUtils = new CodeCountDownTimer(sendTextView, 60 * 1000L, 1000L);
	}

	@Override
	public void onClick(View v) {
		if (R.id.ienglish_code_dialog_send == v.getId()) {
			// Trimmed, so the empty check and the stored number ignore surrounding spaces.
			String phoneStr = phoneEditText.getText().toString().trim();
			if(FlippedjxbUtils.isMobileNO(phoneStr)){
				phoneNum = phoneStr;
				countDownTimerUtils.start();
				listener.onClick(phoneNum);
			}else{
				// On failure no countdown starts and the listener is not called; a blank field
				// gets the enter-a-number prompt, anything else the wrong-number one.
				if(TextUtils.isEmpty(phoneStr)){
					FlippedjxbUtils.showToast(context, "请输入手机号", Toast.LENGTH_SHORT);
				}else{
					FlippedjxbUtils.showToast(context, "手机号输入不正确", Toast.LENGTH_SHORT);
				}
			}
		} else if (R.id.ienglish_code_dialog_cancle == v.getId()) {
			listener.onCancle();
		} else {
			// Uses the remembered phoneNum, which is null if no valid send has happened yet, and
			// the code text as typed.
			listener.onPostive(phoneNum, codeEditText.getText().toString());
		}
	}


	public interface OnClickListener {
		/**
		 * 发送验证码事件
		 * @param phone
		 */
		void onClick(String phone);
		void onPostive(String phone, String code);
		void onCancle();
	}

}
