/*
 * CommonWebView subclass with only the XML-inflation constructor, which passes context and
 * attributes straight through.
 */
package com.sybelio.jzt.webkit;

import android.content.Context;
import android.util.AttributeSet;

public class BadyWebView extends CommonWebView {

	public BadyWebView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

}
