/*
 * Relative layout that applies the person_info_bg drawable through BackgroundUtil from both
 * constructors, so the background is set before any child is added.
 */
package com.sybelio.jzt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.sybelio.jzt.R;
import com.sybelio.jzt.util.BackgroundUtil;

public class PersonInfoBackgroundView extends RelativeLayout {

	public PersonInfoBackgroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyBackground();
	}

	public PersonInfoBackgroundView(Context context) {
		super(context);
		applyBackground();
	}
	
	private void applyBackground(){
		BackgroundUtil.setBackground(this, getResources(), R.drawable.person_info_bg);
	}

}
