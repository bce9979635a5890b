/*
 * Hosts a web view for the AI course pages. The page reloads on every resume, and a URL shared
 * through AiNavigator.pendingUrl is loaded when the fragment is shown again while the static
 * AiConstants.courseLoadFlag is set. Both paths act only when the fragment is visible to the user,
 * added and already loaded, and any exception is logged instead of thrown. Back closes the hosting
 * activity.
 */
package com.sybelio.ai.fragment;

import com.sybelio.ai.router.AiConstants;
import com.sybelio.ai.router.AiNavigator;
import com.sybelio.log.Logger;
import com.sybelio.jzt.webkit.fragment.CommonWebViewFragment;

public class AiWebViewFragment extends CommonWebViewFragment {

    protected Logger   logger = new Logger(getClass().getSimpleName());

    @Override
    public void onResume() {
        super.onResume();

        reloadWebView();
    }

    private void reloadWebView() {
        try {
            // The page reloads only if it is visible, attached, and has finished a first load;
            // otherwise resuming leaves it as is.
            if (isVisibleToUser && isAdded() && hasLoaded) {
                webView.reload();
                logger.e("AiWebViewFragment", "reload");
            }
        } catch (Exception ex) {
            logger.e("AiWebViewFragment", ex.getMessage(), ex);
        }
    }

    private void loadPendingUrl() {
        try {
            if (isVisibleToUser && isAdded() && hasLoaded) {
                webView.loadUrl(AiNavigator.pendingUrl);
                logger.e("AiWebViewFragment", "loadUrl");
            }
        } catch (Exception ex) {
            logger.e("AiWebViewFragment", ex.getMessage(), ex);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The flag is cleared after the attempt whether or not loadPendingUrl passed its
        // visibility checks, so a skipped load is not retried on the next show.
        if (!hidden && AiConstants.courseLoadFlag) {
            loadPendingUrl();
            AiConstants.courseLoadFlag = false;
            logger.e("aiWebrefresh");
        }
    }

    @Override
    public void onBackAction() {
        try {
            getActivity().finish();
        } catch (Exception e) {
            getActivity().finish();
        }
    }
}
