/*
 * Dialog offering three registration statuses as buttons; each click passes the matching STATUS_
 * constant to the listener and then dismisses the dialog. getStatusLabel turns a status code back
 * into its display label.
 */
package com.sybelio.jzt.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sybelio.jzt.R;

/**
 * 注册选择身份对话框
 */

public class RegisterSelectStatusDialog extends Dialog {

	/**
	 * Codes passed to onStatusSelected; getStatusLabel maps them to the labels below.
	 */
	public static final int STATUS_TEACHER = 1;
	public static final int STATUS_OTHER = 2;
	public static final int STATUS_STUDENT = 3;

	public static final String TEACHER_LABEL = "老师";
	public static final String OTHER_LABEL = "其他";
	public static final String STUDENT_LABEL = "学生";

	private OnStatusSelectedListener statusListener;

	public interface OnStatusSelectedListener {
		void onStatusSelected(int status);
	}

	/**
	 * Any code other than 1, 2 or 3 yields an empty string.
	 */
	public static String getStatusLabel(int status) {
		String statusLabel = "";
		switch (status) {
		case STATUS_TEACHER:
			statusLabel = TEACHER_LABEL;
			break;
		case STATUS_OTHER:
			statusLabel = OTHER_LABEL;
			break;
		case STATUS_STUDENT:
			statusLabel = STUDENT_LABEL;
			break;
		}
		return statusLabel;
	}

	public RegisterSelectStatusDialog(Context context, int theme, OnStatusSelectedListener listener) {
		super(context, theme);
		statusListener = listener;
	}

	/**
	 * This constructor leaves statusListener null and the click handlers call it without a check,
	 * so the buttons need the listener constructor.
	 */
	public RegisterSelectStatusDialog(Context context, int theme) {
		super(context, theme);
	}

	protected RegisterSelectStatusDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initStatusButtons runs, because findViewById searches the
		// content view.
		setContentView(R.layout.register_select_status_dialog);
		initStatusButtons();
	}

	private void initStatusButtons() {
		TextView registerTeacherBtn = (TextView) findViewById(R.id.register_status_teacher_id);
		// Despite its id, this button reports STATUS_OTHER.
		TextView registerParentBtn = (TextView) findViewById(R.id.register_status_family_id);
		TextView registerStudentBtn = (TextView) findViewById(R.id.register_status_student_id);

		registerTeacherBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is called before dismiss, so it runs while the dialog is still
				// showing.
				statusListener.onStatusSelected(STATUS_TEACHER);
				dismiss();
			}
		});

		registerParentBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				statusListener.onStatusSelected(STATUS_OTHER);
				dismiss();
			}
		});

		registerStudentBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				statusListener.onStatusSelected(STATUS_STUDENT);
				dismiss();
			}
		});
	}

}
