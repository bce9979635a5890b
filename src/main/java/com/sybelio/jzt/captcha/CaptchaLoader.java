/*
 * Loads a captcha image into an AutoDownloadImgView and keeps the token that belongs to it. bind
 * stores the context and view, then makes a tap on the image call refresh. refresh creates a fresh
 * token and builds the captcha URL from module, token and a timestamp. It reports the download
 * outcome to StatisticsLogger and shows a toast on failure. After a refresh, callers read getToken
 * and getModule so they can submit them with the user's answer. setModule and setUserId only take
 * effect on the next refresh or on the next logged event.
 */
package com.sybelio.jzt.captcha;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.sybelio.error.DownloadError;
import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.library.views.AutoDownloadImgView;

import java.util.UUID;

public class CaptchaLoader {
    public static final String MODULE_KEY = "module";
    public static final String TOKEN_KEY = "token";
    public static final String T_KEY = "t";

    public AutoDownloadImgView imageView;

    private String userId;

    private String module = "login";
    private String token  = "";
    private Context context;

    /**
     * Calls refresh right away only when a view is given. With a null view nothing loads and no
     * click handler is set.
     */
    public void bind(final Context context, final AutoDownloadImgView imageView) {
        this.context = context;
        this.imageView = imageView;
        if (this.imageView != null) {
            this.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refresh();
                }
            });


            refresh();
        }
    }

    public void setModule(String module) {
        this.module = module;
    }

    /**
     * Each call replaces the token, so getToken only matches the image most recently requested.
     * The URL has the form apiBaseUrl + "/captcha?module=login&token=<token>&t=<millis>". The t
     * value changes on every call, so no cached image is reused.
     */
    public void refresh() {
        token = generateToken();
        String url = AppConfig.apiBaseUrl + "/captcha?"
                     + MODULE_KEY + "=" + module
                     + "&" + TOKEN_KEY + "=" + token
                     + "&" + T_KEY + "=" + System.currentTimeMillis();
        // If refresh runs before any view is bound, the exception is caught here and only printed.
        try {
            imageView.setOnDownloadListener(new AutoDownloadImgView.OnDownloadListener() {
                @Override
                public void onDownloadFinish(boolean success,
                              String message,
                              DownloadError error) {
                    // Drops the result once the hosting Activity is finishing, so no toast or
                    // event fires for a closed screen. The context is cast to Activity here.
                    if (context != null && !((Activity) context).isFinishing()) {
                        // Uses the user id current when the download finishes, not the one set
                        // when refresh began.
                        String currentUserId = userId;
                        if (success) {
                            StatisticsLogger.logEvent("m_I4YTOf01",
                                               "o_qe3XY1zo", new String[]{currentUserId}
                            );
                        } else {
                            ToastUtils.makeCustomToast("图形验证码加载失败").show();
                            StatisticsLogger.logEvent("m_I4YTOf01",
                                               "o_kAve0L8B", new String[]{currentUserId}
                            );
                        }
                    }
                }
            });
            imageView.loadImage(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void release() {

    }

    /**
     * Joins the 32 hex characters of a random UUID, with its dashes removed, to the current time
     * in milliseconds. Tokens from calls in the same millisecond still differ in the UUID part.
     */
    private String generateToken() {
        String randomUUID = UUID.randomUUID().toString();
        String currentTimeMillis = System.currentTimeMillis() + "";
        return randomUUID.replace("-",
                                  "") + currentTimeMillis;
    }

    /**
     * Empty until the first refresh.
     */
    public String getToken() {
        return token;
    }

    public String getModule() {
        return module;
    }
}
