/*
 * An alert dialog that cannot be cancelled, with a title, a message and cancel and confirm buttons
 * whose clicks go to a ConfirmListener. The constructor inflates the layout and shows the dialog
 * at once, so the Builder sets texts and visibility on a dialog that is already on screen. A click
 * never dismisses the dialog itself; the listener or the owner must do that.
 */
package com.sybelio.library.live.widget.tips.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sybelio.library.live.R;

@SuppressWarnings("all")
public class ConfirmDialog extends AlertDialog implements View.OnClickListener {

	public TextView titleView;
	public TextView contentView;
	public TextView cancelView;
	public TextView confirmView;
	private ConfirmListener listener;

	public ConfirmDialog(Context context) {
		super(context);
		initViews();
	}

	public ConfirmDialog(Context context, int i) {
		super(context, i);
		initViews();
	}

	public void initViews() {
		View view = View.inflate(getContext(), R.layout.open_class_dialog, null);
		titleView = (TextView) view.findViewById(R.id.tv_title);
		contentView = (TextView) view.findViewById(R.id.tv_content);
		cancelView = (TextView) view.findViewById(R.id.tv_cancel);
		confirmView = (TextView) view.findViewById(R.id.tv_ok);
		cancelView.setOnClickListener(this);
		confirmView.setOnClickListener(this);
		// Back presses and touches outside cannot close it; only the owner's code can.
		setCancelable(false);
		// show() runs before setContentView so that AlertDialog sets up its own content first, and
		// the inflated layout then replaces it.
		show();
		setContentView(view);
	}

	public void setListener(ConfirmListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v == cancelView) {
			if (listener != null) {
				listener.onCancel();
			}
		} else if (v == confirmView) {
			if (listener != null) {
				listener.onConfirm();
			}
		}
	}

	public interface ConfirmListener {
		void onConfirm();

		void onCancel();
	}

	public static class Builder {

		private Context context;
		String title;
		String content;
		boolean showCancel;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setContent(String content) {
			this.content = content;
			return this;
		}

		public Builder setShowCancel(boolean showCancel) {
			this.showCancel = showCancel;
			return this;
		}

		/**
		 * A null or empty title or content hides that view. showCancel defaults to false, so the
		 * cancel button stays hidden unless setShowCancel(true) was called.
		 */
		public ConfirmDialog build() {
			ConfirmDialog dialog = new ConfirmDialog(context);
			if (TextUtils.isEmpty(title)) {
				dialog.titleView.setVisibility(View.GONE);
			} else {
				dialog.titleView.setVisibility(View.VISIBLE);
				dialog.titleView.setText(title);
			}
			if (TextUtils.isEmpty(content)) {
				dialog.contentView.setVisibility(View.GONE);
			} else {
				dialog.contentView.setVisibility(View.VISIBLE);
				dialog.contentView.setText(content);
			}
			if (showCancel) {
				dialog.cancelView.setVisibility(View.VISIBLE);
			} else {
				dialog.cancelView.setVisibility(View.GONE);
			}
			return dialog;
		}

	}
}
