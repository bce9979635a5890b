/*
 * A support Fragment that inflates its views with the host activity's LayoutInflater, so it shares
 * any factory installed on that inflater.
 */
package com.sybelio.jzt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;

public class BaseSkinSupportFragment extends Fragment{
	
	private LayoutInflater inflater;
	
	@Override
	public android.view.LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
		 return getActivity().getLayoutInflater();
	 }
}
