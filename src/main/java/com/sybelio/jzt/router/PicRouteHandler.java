/*
 * Handles navigation requests from the picture-recognition SDK by switching on the request type.
 * Most types read a URL from the request's data bundle and open it through ParentNavigator. One
 * type first stores a pass-through parameter in the PicRouter singleton, where the opened page can
 * later fetch it via getPayload. The login type opens the login screen and then falls through to
 * the plain URL case.
 */
package com.sybelio.jzt.router;

import android.content.Context;

import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.router.NavigationRequest;
import com.sybelio.router.Navigator;
import com.sybelio.router.RouteResult;

/**
 * 图片识别sdk h5 router管理
 */
public class PicRouteHandler implements Navigator {
    /**
     * Route type names and bundle keys exchanged with the SDK. Each type constant must match a
     * case label below.
     */
    public static final String examplePage = "examplepage";
    public static final String supportHw = "support_hw";
    public static final String shareParent = "share_parent";
    public static final String hwRecord = "hw_record";
    public static final String urlKey = "url";

    public static final String intentCommonPicKeyUrl = "intent_common_pic_key_url";
    public static final String intentCommonPicKeyParam = "intent_common_pic_key_param";
    public static final String picPhotoIdentWebview = "pic_photo_ident_webview";
    public static final String commonPicTypeGoLogin = "common_pic_type_go_login";
    public static final String liveSdk = "live_sdk";
    public static final String liveSdkWebview = "live_sdk_webview";
    public static final String liveSdkExit = "live_sdk_exit";
    public static final String picData = "picdata";

    @Override
    public void navigate(Context context, NavigationRequest request) {
        // A null request is ignored. A request with a null type would throw NullPointerException
        // at the String switch.
        if (request != null) {
            switch (request.type) {
                // These four types behave the same way: they open the URL stored under
                // intentCommonPicKeyUrl, and do nothing if the request carries no data bundle.
                case examplePage:
                    if (null != request.data) {
                        String param = request.data.getString(intentCommonPicKeyUrl);

                        ParentNavigator.openUrl(context, param);
                    }
                    break;
                case supportHw:
                    if (null != request.data) {
                        String param = request.data.getString(intentCommonPicKeyUrl);

                        ParentNavigator.openUrl(context, param);
                    }
                    break;
                case shareParent:
                    if (null != request.data) {
                        String param = request.data.getString(intentCommonPicKeyUrl);

                        ParentNavigator.openUrl(context, param);
                    }
                    break;
                case hwRecord:
                    if (null != request.data) {
                        String param = request.data.getString(intentCommonPicKeyUrl);

                        ParentNavigator.openUrl(context, param);
                    }
                    break;
                // The payload is stored before the page opens, so the page can read it from
                // PicRouter when it starts. A later request of this type overwrites it.
                case picPhotoIdentWebview:
                    if (null != request.data) {
                        try {
                            String url = request.data.getString(intentCommonPicKeyUrl);
                            String param = request.data.getString(intentCommonPicKeyParam);//透传的参数
                            PicRouter.getInstance().setPayload(param);

                            ParentNavigator.openUrl(context, url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // After the login screen opens, the fall-through opens the URL under the "url" key
                // too, if data is present. A login request without data only shows the login
                // screen.
                case commonPicTypeGoLogin:
                    ParentNavigator.openLoginChooseWithHint(context, "", "picture_ident", "0");
                    // 无break，继续执行下面的url跳转
                case liveSdkWebview:
                    if (null != request.data) {
                        String param = request.data.getString(urlKey);

                        ParentNavigator.openUrl(context, param);
                    }
                    break;
                // These types are accepted but do nothing here. Unknown types are also ignored,
                // because there is no default branch.
                case liveSdk:
                    break;
                case liveSdkExit:
                    break;
                case picData:
                    break;
            }
        }
    }

    @Override
    public void onResult(RouteResult routeResult) {

    }
}
