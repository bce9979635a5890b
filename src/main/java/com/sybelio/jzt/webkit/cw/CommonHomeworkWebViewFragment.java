/*
 * Adapts the shared web view page for homework. After the base view is built, it adjusts the
 * header and the reload flag from the start arguments, registers itself as the header's click
 * listener, and warns when the device uses a connection other than wifi. Payment requests from the
 * page go to the startPay flow for homework and to the inherited payOrder otherwise.
 */
package com.sybelio.jzt.webkit.cw;

import android.os.Bundle;
import android.view.View;

import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.jzt.webkit.fragment.CommonWebViewFragment;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.StringUtils;

/**
 * 通用webview h5作业单页面
 */
public class CommonHomeworkWebViewFragment extends CommonWebViewFragment implements CommonHeaderView.HeaderClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // needReload is set only in the close-button case, true for homework and false otherwise.
        // Without a close button it keeps its previous value and the header is shown.
        if (!showCloseButton) {
            headerView.setVisibility(View.VISIBLE);
        } else {
            if (isHomework) {
                needReload = true;
            } else {
                needReload = false;
            }
            headerView.setVisibility(View.GONE);
        }
        // An empty loadTitle leaves the header's current title untouched.
        if (!StringUtils.isEmpty(loadTitle)) {
            headerView.setTitle(loadTitle);
        }
        headerView.setHeaderClickListener(this);
        // The toast appears only when a network is available and its type string is not "wifi", so
        // it is skipped when there is no connection at all.
        if (!StringUtils.isEquals(NetworkUtils.getNetworkType(getActivity()), "wifi") && NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.makeCustomToast("正处于移动网络").show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHeaderClick(int which) {
        // Only index 0 is handled, as the back action; any other index is ignored.
        switch (which) {

            case 0:
                onBackAction();
                break;
        }
    }

    @Override
    public void payOrder(String orderJson) {
        // Nothing happens once the fragment is detached, so a late request from the page is
        // dropped.
        if (isAdded()) {
            if (isHomework) {
                startPay(orderJson);
            } else {
                super.payOrder(orderJson);
            }
        }
    }
}
