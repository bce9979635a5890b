/*
 * Keeps at most one showing ConfirmDialog per tip: show dismisses the previous one, builds and
 * shows a new one, then attaches the listener.
 */
package com.sybelio.library.live.widget.tips.dialog;

import android.view.ViewGroup;

import com.sybelio.library.live.widget.tips.BaseTipsObserver;

@SuppressWarnings("all")
public class ConfirmDialogTip extends BaseTipsObserver {

	private ConfirmDialog dialog;

	public ConfirmDialogTip(ViewGroup container) {
		super(container);
	}

	@Override
	public void unregister() {
		super.unregister();
		dismissDialog();
	}

	public void show(ConfirmDialog.Builder builder,
					 ConfirmDialog.ConfirmListener listener) {
		dismissDialog();
		dialog = builder.build();
		dialog.setListener(listener);
	}

	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			// The listener is removed before dismissal so no later click reaches it. A dialog that
			// exists but is not showing is left as it is.
			dialog.setListener(null);
			dialog.dismiss();
			dialog = null;
		}
	}

}
