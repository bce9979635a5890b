/*
 * A full-size lottery view whose layout depends on orientation and whose single confirm button is
 * forwarded to a LotteryListener. The view does not remove itself on confirm; the listener decides
 * what happens.
 */
package com.sybelio.library.live.widget.tips.reward2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.live.R;
import com.sybelio.library.live.model2.Orientation;
import com.sybelio.library.live.widget.tips.BaseObserverView;

@SuppressWarnings("all")
public class LotteryView extends BaseObserverView {

	private TextView confirmButton;
	private LotteryListener listener;

	public LotteryView(Context context) {
		super(context);
	}

	@Override
	public void applyLayout() {
		// Matches the parent in width and height, so the view covers the whole container.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
		);
		setLayoutParams(params);
	}

	@Override
	public void initViews() {
		// Portrait inflates the vertical lottery layout; every other orientation gets the
		// horizontal one.
		if (layoutData.getOrientation().equals(Orientation.PORTRAIT)) {
			LayoutInflater.from(context).inflate(R.layout.open_class_lottery_vertical, this, true);
		} else {
			LayoutInflater.from(context).inflate(R.layout.open_class_lottery_horizontal, this, true);
		}
		confirmButton = (TextView) findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks made before setListener is called are ignored.
				if (listener != null) {
					listener.onConfirm();
				}
			}
		});
	}

	@Override
	public void onRelease() {
		// Release only removes the view; the listener set here is not cleared.
		removeSelf();
	}

	public void setListener(LotteryListener listener) {
		this.listener = listener;
	}

	public interface LotteryListener {
		void onConfirm();
	}

}
