/*
 * Inflates a web-view layout and only logs lifecycle steps, noting when saved state is present.
 * loadData from LayoutChangeListener is a no-op.
 */
package com.sybelio.jzt.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.jzt.R;
import com.sybelio.jzt.view.LayoutChangeListener;
import com.sybelio.log.Logger;

/**
 * Suppresses Android lint's warning about enabling JavaScript in a WebView.
 */
@SuppressLint("SetJavaScriptEnabled")
public class PatriarchFragment extends Fragment implements LayoutChangeListener {

	private Logger logger = new Logger("PatriarchFragment");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		logger.e("onCreateView");
		View view = inflater.inflate(R.layout.patriarch_normal_web_view, container, false);
		if (savedInstanceState != null) {
			logger.d("onCreateView savedInstanceState != null");
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		logger.e("onActivityCreated");
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null) {
			logger.d("onActivityCreated savedInstanceState != null");
		}
	}

	@Override
	public void loadData(int type, int requestType) {
	}
}
