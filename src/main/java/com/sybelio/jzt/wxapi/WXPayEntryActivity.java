package com.sybelio.jzt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sybelio.jzt.pay.WeChatPayManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Where the WeChat app hands back the result of a WeChat Pay request (the SDK's fixed place,
 * <package>.wxapi.WXPayEntryActivity). The result goes to the pay manager that sent the request,
 * named by the request's extData: a page's order (pay.WeChatPayManager) or a JSON order
 * (pay.wechat.WeChatPayManager). It shows nothing and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /** PayReq.extData of the two senders. */
    public static final String PAGE_ORDER = "page_order";
    public static final String JSON_ORDER = "json_order";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WeChatPayManager.WX_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String sender = resp instanceof PayResp ? ((PayResp) resp).extData : null;
            if (JSON_ORDER.equals(sender)) {
                com.sybelio.jzt.pay.wechat.WeChatPayManager.getInstance(this).onPayError(resp.errCode, resp.errStr);
            } else {
                WeChatPayManager.getInstance(this).notifyResult(resp.errCode, resp.errStr);
            }
        }
        finish();
    }
}
