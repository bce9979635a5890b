/*
 * Shows the outcome of a payment whose SDK result code arrives as an intent extra. onCreate reads
 * the code and binds the views, then handlePayResult either closes the page, shows failure at
 * once, or asks ParentPayManager for the server-side result. Query callbacks store the status,
 * text, button label, redirect type and URL in fields, and refreshResultUi renders them. The
 * button handlers then branch on the same payStatus and resultType. In the unknown state the right
 * button runs the query again, so the query and refresh cycle can repeat many times.
 */
package com.sybelio.jzt.pay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.sybelio.jzt.MyBaseActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.api.ErrorMessages;
import com.sybelio.jzt.bean.WXOrderResult;
import com.sybelio.jzt.customerservice.CustomerServiceActiivty;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.DialogFactory;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.jzt.view.pay.ParentPayManager;
import com.sybelio.utils.StringUtils;

import org.jetbrains.annotations.Nullable;

/**
 * 微信支付结果页面
 */
public class PayResultActivity extends MyBaseActivity implements View.OnClickListener {

    // 交易成功
    public static final int PAY_RESULT_TYPE_SUCCESS = 0;
    // 交易失败
    public static final int PAY_RESULT_TYPE_FAILED = 1;
    // 异常
    public static final int PAY_RESULT_TYPE_UNKNOWN = 2;

    // 类型订单型
    public static final String VIEW_TYPE_ORDER = "ORDER_VIEW";
    // 类型网页
    public static final String VIEW_TYPE_WEB = "WEB_VIEW";
    // 类型其他
    public static final String VIEW_TYPE_NONE = "NONE_VIEW";
    public static final String VIEW_TYPE_IMMEDIATELY_H5 = "IMMEDIATELY_H5";

    /**
     * Intent extra key for the SDK result code, which handlePayResult compares against
     * BaseResp.ErrCode values.
     */
    public static final String PAY_RESULT_EXTRA_KEY = "key_pay_result";


    //支付状态标识
    private int payStatus;

    /**
     * Filled from the server result. refreshResultUi substitutes a resource text when it is empty
     * in the failed or unknown state.
     */
    private String resultContent;
    private String buttonText = "";
    /**
     * Server-supplied view type. It is compared with VIEW_TYPE_ORDER, VIEW_TYPE_WEB and
     * VIEW_TYPE_NONE to set button visibility and to choose where the right button leads.
     */
    private String resultType;
    private String redirectUrl;

    //支付结果
    public int payResult = 0;

    // 各支付状态对应的图标
    private static int PAY_RESULT_ICONS[] = new int[] {
            R.drawable.pay_success, R.drawable.pay_wrong,
            R.drawable.pay_unknown
    };

    private ImageView statusIcon;       //状态图标
    private TextView statusText;        //状态文字
    private TextView resultText;        //结果
    private Button leftButton;          //左边按钮
    private Button rightButton;         //右边按钮

    private TextView onlineServiceText; //在线咨询
    private LinearLayout onlineServiceLayout;

    /**
     * Replaced by each showLoading call and dismissed in the query callbacks.
     */
    private Dialog progressDialog;

    private CommonHeaderView headerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_pay);
        if (getIntent() != null) {
            // A missing extra defaults to 0, which is also BaseResp.ErrCode.ERR_OK, so the page
            // then queries the server as it would after a success.
            payResult = getIntent().getIntExtra(PAY_RESULT_EXTRA_KEY, PAY_RESULT_TYPE_SUCCESS);
        }
        initViews();

        handlePayResult();
    }

    /** 处理支付结果 */
    private void handlePayResult() {
        // ERR_COMM shows failure without a server query, ERR_USER_CANCEL closes the page, and
        // ERR_OK starts the query. Any other code leaves the layout as inflated with payStatus at
        // its default 0, so a right-button tap then acts as it would for success.
        switch (payResult) {
        case BaseResp.ErrCode.ERR_COMM:
            // 失败
            payStatus = PAY_RESULT_TYPE_FAILED;
            refreshResultUi();
            break;

        case BaseResp.ErrCode.ERR_USER_CANCEL:
            finish();
            break;

        case BaseResp.ErrCode.ERR_OK:
            queryPayResultByOrder();
            break;

        default:
            break;

        }

    }

    private void initViews() {
        headerView = (CommonHeaderView) findViewById(R.id.pay_result_header);
        headerView.setTitle(getResources().getString(R.string.wx_pay_title));
        headerView.setBackEnabled(false);
        headerView.setRightViewVisibility(View.GONE);

        statusIcon = (ImageView) findViewById(R.id.pay_status_icon);
        statusText = (TextView) findViewById(R.id.pay_status);
        resultText = (TextView) findViewById(R.id.pay_result_text);

        leftButton = (Button) findViewById(R.id.pay_left_btn);
        leftButton.setOnClickListener(this);

        rightButton = (Button) findViewById(R.id.pay_right_btn);
        rightButton.setOnClickListener(this);

        onlineServiceText = (TextView) findViewById(R.id.call_online_service);
        onlineServiceLayout = (LinearLayout) findViewById(R.id.parent_result_online_view);
    }

    @Override
    public void finish() {
        super.finish();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.pay_left_btn:
            goToMainPage();
            break;

        case R.id.pay_right_btn:
            // What the right button does depends on the last state set: success follows the server
            // redirect, failed closes the page, and unknown logs a reload event and queries again.
            switch (payStatus) {
                case PAY_RESULT_TYPE_SUCCESS:
                    // 支付成功状态

                    handleRightButtonClick();

                    break;

                case PAY_RESULT_TYPE_FAILED:
                    // 支付失败
                    StatisticsLogger.onEvent("m_42d4ub4O", "pay_result_unpaid");

                    finish();

                    break;

                case PAY_RESULT_TYPE_UNKNOWN:
                    // 支付异常
                    StatisticsLogger.onEvent("m_42d4ub4O", "pay_result_reload");
                    queryPayResultByOrder();
                    break;

                default:
                    break;
            }
            break;

        // Only refreshResultUi's unknown branch attaches this listener to the online-service text,
        // so this case is reachable only in that state.
        case R.id.call_online_service:
            StatisticsLogger.onEvent("m_42d4ub4O", "pay_result_question");
            startActivity(new Intent(PayResultActivity.this, CustomerServiceActiivty.class));
            // Closing this page after starting customer service means backing out of customer
            // service skips this result page.
            finish();
            break;
        }
    }

    /** 跳转主页面 */
    public void goToMainPage() {
        // Logs a state-specific event; every state then navigates to main and finishes in the same
        // way.
        switch (payStatus) {
            case PAY_RESULT_TYPE_SUCCESS:
                // 支付成功状态
                StatisticsLogger.onEvent("m_42d4ub4O", "pay_result_index");
                break;

              case PAY_RESULT_TYPE_FAILED:
                // 支付失败状态
                StatisticsLogger.onEvent("m_42d4ub4O", "pay_result_reorder");
                break;

              case PAY_RESULT_TYPE_UNKNOWN:
                // 异常状态
                StatisticsLogger.onEvent("m_42d4ub4O", "pay_result_wait");
                break;

            default:
                break;
        }
        ParentNavigator.navigateToMain(this);
        finish();
    }

    /** 右侧按钮点击，可能跳转订单页、网页或首页 */
    public void handleRightButtonClick() {
        // Empty type, or ORDER/WEB with an empty URL, goes to the main page. ORDER/WEB with a URL
        // opens it in a web view, NONE goes to main, and any other type does nothing. Unlike
        // goToMainPage, this method never finishes the activity.
        if (StringUtils.isEmpty(resultType)) {
            ParentNavigator.navigateToMain(this);
            return;
        }
        if (StringUtils.equals(resultType, VIEW_TYPE_ORDER) || StringUtils.equals(resultType, VIEW_TYPE_WEB)) {
            if (StringUtils.isEmpty(redirectUrl)) {
                ParentNavigator.navigateToMain(this);
                return;
            }
            ParentNavigator.openWebViewByUrl(this, redirectUrl);
        } else if (resultType.equals(VIEW_TYPE_NONE)) {
            ParentNavigator.navigateToMain(this);
        }
    }

    /*------------------------------ 支付结果查询 ---------------------------*/
    private void queryPayResultByOrder() {

        // The dialog is dismissed in whichever query callback runs. If ParentPayManager holds no
        // request URL, the older query by prepay id and order type is used; otherwise the query by
        // URL and order id.
        showLoading(R.string.wx_pay_get_result);

        String url = ParentPayManager.Companion.getInstance().getOrderRequestUrl();
        if (StringUtils.isEmpty(url)) {
            queryPayResultByPrepay();
        } else {
            queryPayResultByPayId();
        }
    }

    /** 按订单号和订单类型查询支付结果 */
    private void queryPayResultByPrepay() {
        String prepayId = ParentPayManager.Companion.getInstance().getOrderId();
        String orderType = ParentPayManager.Companion.getInstance().getOrderType();
        ParentPayManager.Companion.getInstance().requestOldPayResult(prepayId, orderType, new ParentPayManager.PayResultCallbackListener() {
            @Override
            public void payCallback(boolean success,
                            @Nullable WXOrderResult data, @Nullable String message, @Nullable Integer errorCode) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                // Success with data maps isPay to SUCCESS or FAILED and copies the server texts.
                // Success with null data dismisses the dialog but leaves the screen unchanged.
                if (success) {
                    if (data != null) {
                        boolean isPay = data.getIsPay();
                        payStatus = isPay ? PAY_RESULT_TYPE_SUCCESS : PAY_RESULT_TYPE_FAILED;

                        resultContent = data.getContent();
                        buttonText = data.getButton();
                        redirectUrl = data.getUrl();
                        resultType = data.getType();
                        refreshResultUi();
                    }
                } else {
                    ToastUtils.makeCustomToast(ErrorMessages.getErrorMessage(PayResultActivity.this,
                                    errorCode, message)).show();
                    // 订单查询失败，跳转支付异常
                    payStatus = PAY_RESULT_TYPE_UNKNOWN;

                    // A failed query moves to the unknown state and clears content, type and URL,
                    // so refreshResultUi shows the default unknown text. buttonText is kept, but
                    // the unknown branch overwrites the right button label anyway.
                    resultContent = "";
                    resultType = "";
                    redirectUrl = "";
                    refreshResultUi();
                }
            }
        });
    }

    /** 按查询地址和订单号查询支付结果 */
    private void queryPayResultByPayId() {
        String payId = ParentPayManager.Companion.getInstance().getOrderId();
        String url = ParentPayManager.Companion.getInstance().getOrderRequestUrl();
        ParentPayManager.Companion.getInstance().requestPayResult(url, payId, new ParentPayManager.PayResultCallbackListener() {
            @Override
            public void payCallback(boolean success,
                            @Nullable WXOrderResult data, @Nullable String message,  @Nullable Integer errorCode) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Handled the same way as the prepay query; only the request differs.
                if (success) {
                    if (data != null) {
                        boolean isPay = data.getIsPay();
                        payStatus = isPay ? PAY_RESULT_TYPE_SUCCESS : PAY_RESULT_TYPE_FAILED;

                        resultContent = data.getContent();
                        buttonText = data.getButton();
                        redirectUrl = data.getUrl();
                        resultType = data.getType();
                        refreshResultUi();
                    }
                } else {
                    ToastUtils.makeCustomToast(ErrorMessages.getErrorMessage(PayResultActivity.this, errorCode, message)).show();
                    // 订单查询失败，跳转支付异常
                    payStatus = PAY_RESULT_TYPE_UNKNOWN;

                    resultContent = "";
                    resultType = "";
                    redirectUrl = "";
                    refreshResultUi();
                }
            }
        });

    }


    /** 根据支付结果刷新界面 */
    private void refreshResultUi() {
        // Each state logs its own event. Success keeps the server content even when it is empty,
        // while failed and unknown fall back to resource texts.
        switch (payStatus) {
            case PAY_RESULT_TYPE_SUCCESS:
                // 支付成功状态
                StatisticsLogger.onEvent("m_42d4ub4O", "pay_result_success");
                break;

          case PAY_RESULT_TYPE_FAILED:
            // 支付失败状态
            StatisticsLogger.onEvent("m_42d4ub4O", "pay_result_failed");
            if (StringUtils.isEmpty(resultContent)) {
                resultContent = getResources().getString(R.string.wx_pay_failed_text);
            }
            break;

          case PAY_RESULT_TYPE_UNKNOWN:
            // 异常状态
            StatisticsLogger.onEvent("m_42d4ub4O", "pay_result_abnormal");
            if (StringUtils.isEmpty(resultContent)) {
                resultContent = getResources().getString(R.string.wx_pay_unknown_text);
            }
            break;

            default:
                break;
        }

        // payStatus doubles as the index into PAY_RESULT_ICONS, so the three status constants must
        // stay 0, 1 and 2 in icon order.
        statusIcon.setImageDrawable(getResources().getDrawable(PAY_RESULT_ICONS[payStatus]));
        resultText.setText(resultContent);

        leftButton.setVisibility(View.VISIBLE);

        // The left button is hidden when the server gave no type, except in the unknown state,
        // where it is always shown. For example, failed with an empty type hides it, and unknown
        // with an empty type shows it.
        if (StringUtils.isEmpty(resultType)) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
        }

        if (payStatus == PAY_RESULT_TYPE_UNKNOWN) {
            leftButton.setVisibility(View.VISIBLE);
        }

        // A NONE type hides the right button, and nothing in this class sets it visible again.
        if (!StringUtils.isEmpty(resultType) && resultType.equals(VIEW_TYPE_NONE)) {
            rightButton.setVisibility(View.GONE);
        }

        // 设置按钮和文字
        leftButton.setText(R.string.wx_pay_go_mainpage_btn_text);
        // The server label is used first, with the check-order resource as fallback. The failed
        // and unknown branches below replace it, so a server label such as X appears only on
        // success; failed shows the repay text instead.
        if (!StringUtils.isEmpty(buttonText)) {
            rightButton.setText(buttonText);
        } else {
            rightButton.setText(R.string.wx_pay_check_order_btn_text);
        }

        // Hidden for every state, then shown again only in the unknown branch below.
        onlineServiceLayout.setVisibility(View.GONE);

        if (payStatus == PAY_RESULT_TYPE_UNKNOWN) {
            statusText.setText("暂时无法获取支付结果");
            leftButton.setText(R.string.wx_pay_go_mainpage_btn_text);
            rightButton.setText(R.string.wx_pay_refresh_btn_result_text);

            onlineServiceText.setVisibility(View.VISIBLE);
            onlineServiceText.setOnClickListener(this);

            onlineServiceLayout.setVisibility(View.VISIBLE);
        } else if (payStatus == PAY_RESULT_TYPE_FAILED) {
            statusText.setText("支付失败");
            leftButton.setText(R.string.wx_pay_go_mainpage_btn_text);
            rightButton.setText(R.string.wx_pay_repay_btn_text);
        } else {
            statusText.setText("支付成功");
        }

    }


    /**
     * Each call creates a new dialog and overwrites the field, so a re-query from the unknown
     * state replaces the dialog already dismissed by the previous callback.
     */
    private void showLoading(int messageId) {
        progressDialog = DialogFactory.createLoadingDialog(this, getResources().getString(messageId));
        progressDialog.show();
    }
}
