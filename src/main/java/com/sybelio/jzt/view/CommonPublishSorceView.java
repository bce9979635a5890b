/*
 * Reply input bar. It binds an edit text and a send button after inflation, passes the send tap to
 * a listener supplied by the caller, and lets callers read, clear or focus the input and raise the
 * soft keyboard.
 */
package com.sybelio.jzt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.jzt.R;

public class CommonPublishSorceView extends LinearLayout implements View.OnClickListener {

    private EditText editText;

    private TextView sendButton;

    public CommonPublishSorceView(Context context) {
        super(context, null);
    }

    public CommonPublishSorceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        editText = (EditText) findViewById(R.id.common_publish_info_editText);
        sendButton = (TextView) findViewById(R.id.common_publish_send);
    }

    public void setSendClickListener(OnClickListener onClickListener) {
        // Only the send button gets this listener.
        sendButton.setOnClickListener(onClickListener);
    }

    public String getInputText() {
        // Returns the raw text, which may be empty; no trimming is done.
        return editText.getText().toString();
    }

    public void clearInput() {
        editText.setText("");
        editText.setHint("回复");
    }

    public void showKeyboard() {
        editText.setFocusable(true);
        // Focus is requested before showSoftInput, which acts on a focused view.
        editText.requestFocus();
        InputMethodManager m = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        m.showSoftInput(editText, 0);
    }

    @Override
    public void onClick(View v) {

    }
    
    public EditText getEditText(){
        return this.editText;
    }
}
