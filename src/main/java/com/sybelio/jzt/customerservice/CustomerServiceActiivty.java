/*
 * Shows an online customer-service page in a CommonWebView and connects it to native code.
 * initViews builds the page URL: an intent URL, or the default service path, plus userId,
 * fromType, posted params and common params. It then shows a loading state until onPageFinished or
 * onPageError replaces it. A JavaScript interface reports session ids through onCustomerParams,
 * and can switch on a rating prompt through onDialogRequest. After that switch, the header back
 * button and the Back key open RatingDialog instead of closing, and submitting sends the rating
 * through EvaluateManager. File inputs on the page are answered through ImagePicker: camera or
 * album, then compression, then one delivery to whichever WebView callback is waiting.
 */
package com.sybelio.jzt.customerservice;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.log.Logger;
import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.MyApplication;
import com.sybelio.jzt.MyBaseActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.util.UrlUtils;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.jzt.webkit.CommonWebView;
import com.sybelio.jzt.webkit.OnCustomerServiceJsCallNativeInterface;
import com.sybelio.library.views.AlwaysMarqueeTextView;
import com.sybelio.utils.PermissionUtils;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.webkit.PageListener;

import java.io.File;

public class CustomerServiceActiivty extends MyBaseActivity implements
        OnCustomerServiceJsCallNativeInterface.CustomerServiceCallback, PageListener {

    /**
     * Intent extra with the page URL. A missing or empty value falls back to webBaseUrl +
     * SERVICE_PATH.
     */
    public static final String KEY_SERVICE_URL  = "key_service_url";
    /**
     * Intent extra handed to UrlUtils.appendPostParams when the URL is built.
     */
    public static final String KEY_POST_PARAMS  = "key_post_params";
    private static final String SERVICE_PATH = "/redirector/onlinecs_new.vpage";
    private Logger logger = new Logger("CustomerServiceActiivty");
    private CommonWebView                 webView;
    private CustomErrorInfoView           errorView;
    private LinearLayout                  contentLayout;
    private String serviceUrl = "";
    //客服人员参数
    private String soid = "";
    /**
     * Filled by onCustomerParams together with soid and customerId, and passed on with a submitted
     * rating.
     */
    private String employeeId;
    private String customerId;

    private int    imageLimit = 5;
    private String photoPath = "";
    /**
     * Pending answer for the older single-Uri chooser. At most one is held, and deliverFileResult
     * clears it after replying.
     */
    private ValueCallback<Uri>     filePathCallback;
    /**
     * Pending answer for onShowFileChooser, which expects an array of Uris or null.
     */
    private ValueCallback<Uri[]> filePathCallbacks;
    /**
     * Set by the page through onDialogRequest and kept across recreation. While true, leaving the
     * screen goes through the rating dialog.
     */
    private boolean canShowDialog = false;
    private RatingDialog ratingDialog;
    private String postParams = "";
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.e("onCreate");
        // Restores the rating flag, so a recreated screen still asks for a rating.
        if (savedInstanceState != null) {
            canShowDialog = savedInstanceState.getBoolean("isCanShowDialog");
        }
        setContentView(R.layout.customer_service_activity);
        if (getIntent() != null) {
            postParams = getIntent().getStringExtra(KEY_POST_PARAMS);
            serviceUrl = getIntent().getStringExtra(KEY_SERVICE_URL);
        }
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        logger.e("onNewIntent");
        super.onNewIntent(intent);
    }


    private void initViews() {
        CommonHeaderView lstHeaderView = (CommonHeaderView) findViewById(R.id.customer_service_header);
        TextView headerTextView = (TextView) lstHeaderView
                .findViewById(R.id.common_header_left_button);
        headerTextView.setText("");
        // Hides the header's left button, but header clicks with tag 0 are still handled below.
        lstHeaderView.setLeftButtonVisibility(0, View.GONE);
        AlwaysMarqueeTextView title = (AlwaysMarqueeTextView) lstHeaderView
                .findViewById(R.id.common_header_center_title);
        title.setText("在线客服");
        lstHeaderView.setOnHeaderClickListener(new CommonHeaderView.HeaderClickListener() {
            @Override
            public void onHeaderClick(int tag) {
                // When no rating is due, tag 0 just closes the screen. When one is due, the screen
                // stays open until the dialog leads somewhere.
                if (tag == 0) {
                    logger.e("mSoid="+soid);
                    if (canShowDialog) {
                        if (!CustomerServiceActiivty.this.isFinishing() && ratingDialog != null) {
                            ratingDialog.show();
                        }
                    } else {
                        finish();
                    }
                }
            }
        });
        contentLayout = (LinearLayout) findViewById(R.id.lin_content);
        errorView = (CustomErrorInfoView) findViewById(R.id.error_view);
        webView = (CommonWebView) findViewById(R.id.webView);
        webView.setVisibility(View.VISIBLE);
        webView.addJsInterface(new OnCustomerServiceJsCallNativeInterface(this));
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setEventListener(this);
        String userId = "";
        // The child user id is added only when skins are enabled; otherwise the URL carries an
        // empty userId.
        if (MyApplication.getInstance().isSkinEnabled()) {
            userId = PreferenceUtils.getString(
                    "shared_preferences_set",
                    "shared_preferences_select_child_user_id", "");
        }
        if (serviceUrl == null || serviceUrl.length() == 0) {
            serviceUrl = AppConfig.webBaseUrl + SERVICE_PATH;
        }
        initRating();

        // Appends the query directly. For example, webBaseUrl + "/redirector/onlinecs_new.vpage"
        // becomes "…onlinecs_new.vpage?userId=42&fromType=" + appName, and the posted and common
        // params follow. The result is kept in serviceUrl, so a retry reloads the same full URL.
        serviceUrl = new StringBuilder(serviceUrl)
                .append("?userId=").append(userId)
                .append("&fromType=").append(AppConfig.appName).toString();
        serviceUrl = UrlUtils.appendPostParams(serviceUrl, postParams);
        serviceUrl = UrlUtils.appendCommonParams(serviceUrl);
        webView.loadUrl(serviceUrl);
        // Loading state shows until a page callback switches it.
        errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
    }

    private void initRating() {
        ratingDialog = new RatingDialog(CustomerServiceActiivty.this, new RatingDialog.RatingCallback() {
            @Override
            public void onRatingSubmit(int rating, int code, int service_attitude, int capability, int efficiency, int help, boolean isFromClick) {
                // With no session id reported yet there is nothing to rate, so the screen just
                // closes. Otherwise EvaluateManager submits the rating and closes the screen
                // itself once the request ends. The code is sent as a string remark, and the
                // rating as the type value.
                if (!StringUtils.isEmpty(soid))
                    EvaluateManager.getInstance().submit(CustomerServiceActiivty.this, soid,employeeId,customerId, "" + code,
                            service_attitude, capability,
                            efficiency, help, rating, isFromClick);
                else
                    finish();
            }

        });
    }

    @Override
    public void onPageFinished(String url) {
        logger.e("onPageLoadSuccess");
        // Routed through runOnUiThread, so view changes run on the main thread whichever thread
        // reports the page event.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showErrorView(true, "");
                contentLayout.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onPageError(String url) {
        logger.e("onPageLoadError");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showErrorView(false, getString(R.string.error_webview_data));
                contentLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onCustomerChat(final String soid, String customerId) {

    }

    @Override
    public void onCustomerParams(final String soid, String employeeId, String customerId) {
        logger.e("soid="+soid+ "   employeeId="+employeeId+ "   customerId="+customerId);
        this.soid = soid;
        this.employeeId = employeeId;
        this.customerId = customerId;
    }

    /**
     * On failure, the whole error view becomes the retry target and reloads serviceUrl. The retry
     * button is hidden in both cases.
     */
    private void showErrorView(boolean success, String errorMsg) {
        logger.e("showErrorView" + success + "  errorMsg=" + errorMsg);
        if (success) {
            errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
            errorView.setOnClickListener(null);
        } else {
            errorView.setStateWithMessage(CustomErrorInfoView.ErrorViewState.ERROR, errorMsg);
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                    webView.loadUrl(serviceUrl);
                }
            });

        }
        errorView.setRetryVisible(false);
    }


    @Override
    public void onRedirectLogin(String url) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            logger.e("onDestroy javascript:closeWebCall");
            webView.stopLoading();
            // Runs the page's closeWebCall after loading stops. The WebView is destroyed only
            // once the script has run (evaluateJavascript exists from API 19 on), since after
            // destroy no script can run.
            final Runnable release = new Runnable() {
                @Override
                public void run() {
                    contentLayout.removeView(webView);
                    webView.removeAllViews();
                    webView.destroy();
                    logger.e("WebView.destroy()");
                }
            };
            // evaluateJavascript exists only from API 19. Older versions queue the script through
            // a javascript: URL and release the WebView at once.
            if (Build.VERSION.SDK_INT >= 19) {
                webView.evaluateJavascript("closeWebCall()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        release.run();
                    }
                });
            } else {
                webView.loadUrl("javascript:closeWebCall()");
                release.run();
            }
            soid = "";
        }
    }

    /**
     * Each way out of the chooser answers the pending WebView callback. Picking an option leads on
     * to onActivityResult. Cancelling the dialog, or having no mounted storage, delivers null at
     * once. Without that reply the page's file input would stay waiting.
     */
    protected final void showImageChooser() {
        if (checkSdCard() && !isFinishing()) {
            String [] proNames = {
                    "拍照",
                    "上传图片"};
            AlertDialog dialog = new AlertDialog.Builder(this).setItems(proNames, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0: // 拍照
                            openCamera();
                            break;
                        case 1: // 上传图片
                            openGallery();
                            break;
                        default:
                            break;
                    }
                    // Creates the temp folder and sets the target path after the camera or gallery
                    // has been started.
                    photoPath = Environment.getExternalStorageDirectory().getPath() + "/17zuoye/temp";
                    new File(photoPath).mkdirs();
                    photoPath = photoPath + File.separator + "compress.jpg";
                }
            }).create();
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override public void onCancel(DialogInterface dialog) {
                    deliverFileResult(null);
                }
            });
            dialog.show();
        } else {
            deliverFileResult(null);
        }

    }

    /**
     * 检测SDcard
     *
     * @return true：存在SDcard，false：不存在
     */
    public final boolean checkSdCard() {
        // Only MEDIA_MOUNTED counts; read-only or removed storage both report false, with a toast.
        boolean available = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (!available) {
            Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
        }
        return available;
    }

    // 打开相机
    private void openCamera() {
        String[] permission = {Manifest.permission.CAMERA};
        // If this returns true, the photo is taken right away. Otherwise the outcome arrives in
        // onRequestPermissionsResult under request code 911.
        if (PermissionUtils.checkAndRequestPermissions(this, permission, 911)) {
            ImagePicker.getInstance().takePhoto(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks only the first permission. A denial still answers the web callback with null, so
        // the page is not left waiting.
        if (requestCode == 911) {
            // 相机权限
            if (requestCode == 911 && permissions.length > 0 && grantResults.length > 0
                    && StringUtils.isEqual(permissions[0], Manifest.permission.CAMERA)
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ImagePicker.getInstance().takePhoto(this);
            } else {
                deliverFileResult(null);
                ToastUtils.makeCustomToast(getString(R.string.parent_common_camra_limits_info)).show();
            }
        }

    }

    /**
     * 从手机相册选择图片
     */
    private void openGallery() {
        ImagePicker.getInstance().pickFromAlbum(this);


    }

    /**
     * Two steps: a camera or album result is passed to compressImage, and the compressed file
     * comes back here under REQUEST_COMPRESSED and is delivered as a file Uri. An album result
     * without data, or a cancel, delivers null. Other result codes deliver nothing.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ImagePicker.REQUEST_CAMERA) { // 拍照返回
                ImagePicker.getInstance().compressImage(this, ImagePicker.getInstance().getCameraImagePath(), 0);
            } else if (requestCode == ImagePicker.REQUEST_ALBUM) { // 相册返回
                if (data != null) {
                    ImagePicker.getInstance().compressImage(this, StringUtils.getPathFromUri(this, data.getData()), 0);
                } else {
                    deliverFileResult(null);
                }
            } else if (requestCode == ImagePicker.REQUEST_COMPRESSED) { // 图片处理完成
                deliverFileResult(Uri.fromFile(new File(ImagePicker.getInstance().getCompressedImagePath())));
            }
        } else {
            if (resultCode == Activity.RESULT_CANCELED) {
                deliverFileResult(null);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Answers whichever callbacks are waiting, then clears them, so each gets exactly one reply
     * and the next chooser can start. The array form receives null, not an empty array, when there
     * is no file.
     */
    private void deliverFileResult(Uri result) {

        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(result);
            filePathCallback = null;
        }

        if (filePathCallbacks != null) {
            Uri[] results = null;
            if (result != null) {
                results = new Uri[] {result};
            }
            filePathCallbacks.onReceiveValue(results);
            filePathCallbacks = null;
        }
    }

    /**
     * The openFileChooser overloads serve the older single-Uri callback form; onShowFileChooser
     * serves the array form.
     */
    private class MyWebChromeClient extends WebChromeClient {

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            // Ignores a new request while an older one is still unanswered.
            if (filePathCallback == null) {
                filePathCallback = uploadMsg;
                showImageChooser();
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType,
                                    String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true tells the WebView that the app will answer this callback itself.
            filePathCallbacks = filePathCallback;
            showImageChooser();
            return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean result;

        // When a rating is due, Back opens the dialog and consumes the key. The screen stays open
        // even if the dialog cannot be shown.
        if (keyCode == KeyEvent.KEYCODE_BACK && canShowDialog) {
            if (ratingDialog != null && !CustomerServiceActiivty.this.isFinishing()) {
                ratingDialog.show();
            }
            result = true;

        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * Called from the page's JavaScript interface. From this point on, leaving the screen needs
     * the rating step.
     */
    @Override
    public void onDialogRequest() {
        logger.e("isCanShowDialog");
        canShowDialog = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        outState.putBoolean("isCanShowDialog", canShowDialog);
        super.onSaveInstanceState(outState);
    }
}
