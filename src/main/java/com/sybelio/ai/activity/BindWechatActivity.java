/*
 * Shows one of two forms in the same layout, chosen by the "type" intent extra: an account form
 * (ID and nickname) for TYPE_WECHAT and TYPE_WECHAT_FIRST, or a mailing form (name, 11-digit
 * phone, address) for TYPE_ADDRESS. A shared text watcher calls updateSubmitState after every
 * edit. That method copies the field text into firstValue, secondValue and thirdValue, enables
 * submit only when the active form's rules pass, and recolors the labels. Submit sends
 * WxLoginRequest or AddressParams through RequestManager, with a non-cancelable loading dialog
 * shown until the callback arrives. For TYPE_WECHAT_FIRST, a successful account submit opens a new
 * instance of this activity in TYPE_ADDRESS mode before finishing, chaining the two forms.
 */
package com.sybelio.ai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sybelio.jzt.R;
import com.sybelio.activity.BaseActivity;
import com.sybelio.ai.api.AddressParams;
import com.sybelio.ai.api.WxLoginRequest;
import com.sybelio.jzt.view.customview.LoadingDialog;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.view.ClearEditText;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.StringUtils;

public class BindWechatActivity extends BaseActivity {
    /**
     * Values of the "type" extra; TYPE_WECHAT_FIRST behaves like TYPE_WECHAT except that a
     * successful submit chains to the address form.
     */
    private static final int TYPE_WECHAT_FIRST = 0;

    private static final int TYPE_WECHAT = 1;

    private static final int TYPE_ADDRESS = 2;

    @BindView(com.sybelio.jzt.R.id.title)
    TextView title;

    @BindView(R.id.content)
    TextView content;

    @BindView(com.sybelio.jzt.R.id.text_first)
    TextView textFirst;

    @BindView(com.sybelio.jzt.R.id.edit_first)
    ClearEditText editFirst;

    @BindView(com.sybelio.jzt.R.id.text_second)
    TextView textSecond;

    @BindView(com.sybelio.jzt.R.id.edit_second)
    ClearEditText editSecond;

    @BindView(com.sybelio.jzt.R.id.text_third)
    TextView textThird;

    @BindView(com.sybelio.jzt.R.id.edit_third)
    ClearEditText editThird;

    @BindView(com.sybelio.jzt.R.id.submit)
    TextView submit;

    /**
     * Snapshot of the field text, refreshed only in updateSubmitState; the submit methods send
     * these values, not the live EditText contents.
     */
    String firstValue;

    String secondValue;

    String thirdValue;

    int type;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.sybelio.jzt.R.layout.activity_ai_bind_wechat);
        ButterKnife.bind(this);
        // A missing extra falls back to TYPE_WECHAT, the account form with no chaining. Any other
        // value leaves the layout's default texts, and submit does nothing.
        type = getIntent().getIntExtra("type", TYPE_WECHAT);
        setupViews();
    }

    @OnClick({com.sybelio.jzt.R.id.submit, com.sybelio.jzt.R.id.ai_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.sybelio.jzt.R.id.submit:
                // Both account types send the same request and differ only in onSuccess.
                if (type == TYPE_WECHAT || type == TYPE_WECHAT_FIRST) {
                    submitWechatBind();
                } else if (type == TYPE_ADDRESS) {
                    submitAddressBind();
                }
                break;
            case com.sybelio.jzt.R.id.ai_back:
                finish();
                break;
        }
    }

    private void setupViews() {
        // A single watcher is attached to every visible field, so any edit re-validates the whole
        // form.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        };
        if (type == TYPE_WECHAT || type == TYPE_WECHAT_FIRST) {
            title.setText("填写微信号");
            content.setText("微信号、微信昵称务必填写准确，老师将会在开课前2天根据填写账号拉你进群哦~");
            textFirst.setText("微信号（非微信昵称）");
            textSecond.setText("微信昵称");
            editFirst.setHint("请输入微信号");
            editSecond.setHint("请输入微信昵称");
            // The third row is hidden in account mode, so thirdValue stays empty and validation
            // ignores it.
            textThird.setVisibility(View.GONE);
            editThird.setVisibility(View.GONE);
            // The 20-character cap matches the upper bound checked in updateSubmitState, so in
            // practice that check only rejects IDs that are too short.
            editFirst.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            editFirst.addTextChangedListener(textWatcher);
            editSecond.addTextChangedListener(textWatcher);
        } else if (type == TYPE_ADDRESS) {
            title.setText("填写教材邮寄地址");
            content.setText("老师会在开课前给你邮寄教材，请一定认真填写邮寄地址、收件人姓名、电话。");
            textFirst.setText("收件人姓名");
            textSecond.setText("收件人电话");
            textThird.setText("收件地址");
            editFirst.setHint("请输入收件人姓名");
            editSecond.setHint("请输入你的电话");
            editThird.setHint("请输入教材邮寄地址");
            // The phone field is capped at 11 characters and validation demands exactly 11, so a
            // 10-digit entry keeps submit disabled.
            editSecond.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            editSecond.setInputType(InputType.TYPE_CLASS_NUMBER);
            editFirst.addTextChangedListener(textWatcher);
            editSecond.addTextChangedListener(textWatcher);
            editThird.addTextChangedListener(textWatcher);
        }
    }

    /**
     * Runs after each edit and is the only place the submit button's enabled state changes. In
     * account mode, ID "abc12" (5 chars) plus any nickname leaves submit disabled, while "abc123"
     * (6 chars) enables it. In address mode, all three fields must be non-empty and the phone must
     * be 11 characters.
     */
    private void updateSubmitState() {
        firstValue = editFirst.getText().toString();
        secondValue = editSecond.getText().toString();
        thirdValue = editThird.getText().toString();
        if (type == TYPE_WECHAT || type == TYPE_WECHAT_FIRST) {
            if (!TextUtils.isEmpty(firstValue) && !TextUtils.isEmpty(secondValue) && firstValue.length() >= 6 && firstValue.length() <= 20) {
                submit.setEnabled(true);
            } else {
                submit.setEnabled(false);
            }
        } else if (type == TYPE_ADDRESS) {
            if (!TextUtils.isEmpty(firstValue) && !TextUtils.isEmpty(secondValue) && !TextUtils.isEmpty(thirdValue) && secondValue.length() == 11) {
                submit.setEnabled(true);
            } else {
                submit.setEnabled(false);
            }
        }
        // Each label uses color_333333 while its field is empty and color_83909E once it has text;
        // the hidden third label is recolored too, harmlessly.
        if (TextUtils.isEmpty(firstValue)) {
            textFirst.setTextColor(getResources().getColor(com.sybelio.jzt.R.color.color_333333));
        } else {
            textFirst.setTextColor(getResources().getColor(com.sybelio.jzt.R.color.color_83909E));
        }
        if (TextUtils.isEmpty(secondValue)) {
            textSecond.setTextColor(getResources().getColor(com.sybelio.jzt.R.color.color_333333));
        } else {
            textSecond.setTextColor(getResources().getColor(com.sybelio.jzt.R.color.color_83909E));
        }
        if (TextUtils.isEmpty(thirdValue)) {
            textThird.setTextColor(getResources().getColor(com.sybelio.jzt.R.color.color_333333));
        } else {
            textThird.setTextColor(getResources().getColor(com.sybelio.jzt.R.color.color_83909E));
        }
    }

    private void submitWechatBind() {
        showLoading();
        // Sends the values captured at the last edit; the dialog stays up until one of the
        // callbacks hides it.
        RequestManager.request(new WxLoginRequest(firstValue, secondValue), new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                hideLoading();
                // In the first-time flow, the address form is started before this screen finishes,
                // so the user lands on it next.
                if (type == TYPE_WECHAT_FIRST) {
                    Intent intent = new Intent(BindWechatActivity.this, BindWechatActivity.class);
                    intent.putExtra("type", TYPE_ADDRESS);
                    startActivity(intent);
                }
                finish();
            }

            @Override
            public void onFailure(int errCode, String message) {
                hideLoading();
                // If the server gives no message, the error_data_parse string is shown instead.
                ToastUtils.makeCustomToast(StringUtils.isEmpty(message) ? getString(com.sybelio.jzt.R.string.error_data_parse) : message).show();
            }
        });
    }

    private void submitAddressBind() {
        showLoading();
        RequestManager.request(new AddressParams(firstValue, secondValue, thirdValue), new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                hideLoading();
                finish();
            }

            @Override
            public void onFailure(int errCode, String message) {
                hideLoading();
                ToastUtils.makeCustomToast(StringUtils.isEmpty(message) ? getString(com.sybelio.jzt.R.string.error_data_parse) : message).show();
            }
        });
    }

    /**
     * The dialog is built lazily on first use and then reused; making it non-cancelable stops the
     * user dismissing it while a request is pending.
     */
    protected void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.style.base_loading_dialog, null, false, null);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    protected void hideLoading() {
        // The guard makes hideLoading a no-op if the dialog was never created or is already
        // dismissed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
