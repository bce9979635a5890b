/*
 * A RelativeLayout that inflates a dialog layout on first attach and adds it as its child. It
 * keeps the content text view so setContentTv can change its text. The close button gets a
 * CloseClickListener built from this view. Every touch on the layout is consumed, so nothing
 * behind it receives the touch.
 */
package com.galveren.flippedjxb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galveren.flippedjxb.sdk.R;

/**
 * 选择复读，连读，单句连读时弹出的布局
 */
public class SpeechChooseRelative extends RelativeLayout 
{
	private TextView contentText;
	OnChooseListener listener;
	private View contentView;
	private Context context;


	public SpeechChooseRelative(Context context)
	{
		super( context);
		this.context = context;
	}
	public SpeechChooseRelative(Context context, AttributeSet attrs)
	{
		super( context, attrs);
		this.context = context;
	}
	
	public void setListener(OnChooseListener listener)
	{
		this.listener = listener;
	}

	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Re-attaching reuses the inflated dialog instead of adding a second copy.
		if (contentView != null) {
			return;
		}
		contentView = View.inflate( context, R.layout.ienglish_dialog_speech_read_choose_repeat, null);
		contentText = (TextView) contentView.findViewById( R.id.ienglish_dialog_speech_read_choose_content);
		contentView.findViewById( R.id.ienglish_dialog_speech_read_choose_close)
		.setOnClickListener( new CloseClickListener(this));
		addView( contentView);
	}
	
	/**
	 * contentText exists only after the first attach, so this must be called after the view is
	 * attached.
	 */
	public void setContentTv(String content){
		contentText.setText(content);
	}
	
	/**
	 * Returning true for every event means touches on the layout are consumed here and not passed
	 * to views underneath.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return  true;
	}

	public interface OnChooseListener
	{
		void onChosen();
	
}
}
