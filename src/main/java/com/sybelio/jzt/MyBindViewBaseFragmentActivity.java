/*
 * Base activity whose subclasses give a layout id; onCreate sets it as content and binds
 * ButterKnife views, and skips both when the id is not positive.
 */
package com.sybelio.jzt;

import android.os.Bundle;

import butterknife.ButterKnife;

public abstract class MyBindViewBaseFragmentActivity extends MyBaseFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState){
	  super.onCreate(savedInstanceState);
		if(getLayoutId()>0){
			setContentView(getLayoutId());
			ButterKnife.bind(this);
		}
	}

	public abstract int getLayoutId();

}
