/*
 * Shows a full-screen survey overlay with yes, no, submit and close controls on top of the
 * container. showInvestigation removes any earlier overlay before inflating a new one, and the
 * close control removes it again. The yes and no controls form a pair: selecting one clears the
 * other.
 */
package com.sybelio.library.live.widget.tips.investigation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.live.R;
import com.sybelio.library.live.widget.tips.BaseTipsObserver;

@SuppressWarnings("all")
public class InvestigationTip extends BaseTipsObserver implements View.OnClickListener {

	/**
	 * The root of the inflated overlay. It is null while nothing is shown, which lets
	 * hideInvestigation skip the removal.
	 */
	private View investigationView;
	private RelativeLayout yesButton;
	private RelativeLayout noButton;
	private TextView submitButton;
	
	public InvestigationTip(ViewGroup container) {
		super(container);
	}

	public void showInvestigation() {
		hideInvestigation();
		investigationView = LayoutInflater.from(activity).inflate(R.layout.open_class_investigation,null,false);
		noButton = (RelativeLayout) investigationView.findViewById(R.id.live_tx_submit_inves_no);
		yesButton = (RelativeLayout) investigationView.findViewById(R.id.live_tx_submit_inves_yes);
		submitButton = (TextView) investigationView.findViewById(R.id.live_tx_submit_inves);
		investigationView.findViewById(R.id.tv_close).setOnClickListener(this);
		yesButton.setOnClickListener(this);
		noButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// The overlay matches the container's width and height, so it covers it fully.
		container.addView(investigationView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
	}

	public void hideInvestigation(){
		if (investigationView != null) {
			container.removeView(investigationView);
			investigationView = null;
		}
	}

	@Override
	public void onClick(View view) {
		// Each branch is a separate if on the clicked view's id, and each id matches at most one
		// branch.
		if (view.getId() == R.id.tv_close){
			hideInvestigation();
		}
		// Choosing no selects it and clears yes, so at most one answer is selected at a time.
		if (view.getId() == R.id.live_tx_submit_inves_no) {
			yesButton.setSelected(false);
			noButton.setSelected(true);
		}
		if (view.getId() == R.id.live_tx_submit_inves_yes) {
			yesButton.setSelected(true);
			noButton.setSelected(false);
		}
		if (view.getId() == R.id.live_tx_submit_inves) {
		}
	}

	@Override
	public void unregister() {
		super.unregister();
	}
}
