package com.galveren.flippedjxb.activity;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;
import android.view.View;

/** "Go and buy": the SDK asks the host app to sell the book (ORDER_PAY broadcast). */
class BuyListener implements View.OnClickListener {
    final BookContentActivity activity;

    BuyListener(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SDKClient.getService(SdkService.class).zf(activity, activity.bookSn, null);
    }
}
