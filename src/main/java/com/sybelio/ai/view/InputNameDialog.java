/*
 * Checks the typed name, sends it as a UserProfileParams request through RequestManager, and keeps
 * the dialog open until the callback reports success. A failure shows a toast and leaves the text
 * in place for another try.
 */
package com.sybelio.ai.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sybelio.ai.api.UserProfileParams;
import com.sybelio.j.dialog.BaseDialog;
import com.sybelio.jzt.R;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.network.api.BaseResponse;

/**
 * Asks for the child's name when the course has none yet and saves it as the user's nickname
 * (user/update); the dialog closes once the server took it.
 */
public class InputNameDialog extends BaseDialog {

    private EditText nameInput;

    public InputNameDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_input_name_dialog);
        // A tap beside the dialog does not close it; only the close button or a saved name does.
        setCanceledOnTouchOutside(false);
        nameInput = (EditText) findViewById(R.id.ai_input_name);
        findViewById(R.id.ai_input_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without sending anything.
                dismiss();
            }
        });
        findViewById(R.id.ai_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a name of only spaces count as empty, so it shows the hint and
                // sends no request.
                String name = nameInput.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.makeText(getContext().getString(R.string.ai_input_name_hint)).show();
                    return;
                }
                RequestManager.request(new UserProfileParams(name), new ResponseCallback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        dismiss();
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        // Uses the generic parse-error text when the server gives no message.
                        ToastUtils.makeText(TextUtils.isEmpty(message) ? getContext().getString(R.string.error_data_parse) : message).show();
                    }
                });
            }
        });
    }
}
