/*
 * Builds signed download URLs and request signatures. buildDownloadUrl picks an endpoint from the
 * file type and from whether a current version is set. For data and update endpoints it appends a
 * query from buildQueryString, which joins parameters in insertion order and has signParams sign
 * them in sorted order. signRequest and signEncodedRequest sign xUtils RequestParams: the first
 * concatenates raw name=value pairs with the auth key, and the second URL-encodes filtered pairs,
 * joins them with "&" and appends the secret.
 */
package com.galveren.flippedjxb.sdk.stats;

import android.text.TextUtils;

import com.lidroid.xutils.http.RequestParams;
import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.download.SdkConfig;
import com.galveren.flippedjxb.sdk.download.UserManager;
import com.galveren.flippedjxb.sdk.bean.DownloadParameter;
import com.galveren.flippedjxb.sdk.data.FileType;
import com.galveren.flippedjxb.sdk.impl.SdkService;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.log4j.Logger;

public class UrlSigner {

    public static String buildDownloadUrl(String firstEntered, DownloadParameter param) {

        String baseUrl = SdkConfig.getInstance().getBaseUrl();

        // Without a current version, DICT and GRAMMERS get fixed paths with no signed query; types
        // not listed in the switch keep the bare base URL.
        if (TextUtils.isEmpty(param.getCurrVersion())) {
            switch (param.getFileType()) {
                case DICT:
                    baseUrl = baseUrl + "api/v1/downloads/dict";
                    break;
                case GRAMMERS:
                    baseUrl = baseUrl +  "api/v1/downloads/grammers?category=jh";
                    break;
                case VOICE:
                case TEXT:
                case MP4:
                case WORD:
                case AUDIO:
                case PDF:
                case BOOK:
                    baseUrl = baseUrl + "api/v1/offline/data?" + buildQueryString(firstEntered, param);
                    break;
            }
        } else {
            // When a current version is set, the file type does not choose the path: the request
            // goes to the update endpoint with the same signed query.
            baseUrl = baseUrl + "api/v1/offline/update?"+ buildQueryString(firstEntered, param);
        }
        Logger.getLogger("").debug(baseUrl);
        return baseUrl;
    }


    private static String buildQueryString(String firstEntered, DownloadParameter param) {

        String str = "";
        ArrayList<String> paramslist = new ArrayList<>();

        paramslist.add("app_id=" + SdkConfig.getInstance().getAppType());
        paramslist.add("" + param.getBookID().substring(0, param.getBookID().length() - 2)); // 去掉末尾两位
        paramslist.add(SdkConfig.getInstance().isPad() ? "device_type=pad" : "device_type=mobile");
        paramslist.add("device=" + SdkConfig.getInstance().getDeviceCode());
        // firstEntered is added with no name prefix, so it appears in the query exactly as passed.
        // It is added only when getThirdID() and firstEntered are both non-empty.
        if (!TextUtils.isEmpty(UserManager.getUser().getThirdID()) && !TextUtils.isEmpty(firstEntered)) {
            paramslist.add("" + firstEntered);
        }
        // The timestamp is in seconds, and it is part of the signed list, so URLs built in
        // different seconds carry different signatures.
        paramslist.add("timestamp=" + System.currentTimeMillis() / 1000);
        // Book downloads carry no module parameter; other types send the module name.
        if (param.getFileType().value() != FileType.BOOK.value()) {
            paramslist.add("module=" + param.getModuleName());
        }
        // DICT and GRAMMERS add no type parameter.
        switch (param.getFileType()) {
            case AUDIO:
                paramslist.add("type=audio");
                break;
            case BOOK:
                paramslist.add("type=book");
                break;
            case MP4:
                paramslist.add("type=mp4");
                break;
            case PDF:
                paramslist.add("type=pdf");
                break;
            case TEXT:
                paramslist.add("type=text");
                break;
            case VOICE:
                paramslist.add("type=voice");
                break;
            case WORD:
                paramslist.add("type=word");
                break;
        }

        // The query string must be built before signParams runs, because that call sorts
        // paramslist in place. The URL keeps insertion order while the signature uses sorted
        // order. Each item is followed by "&", so "sign=" lands after the last separator.
        for (String item : paramslist) {
            str = str + item + "&";
        }

        String sign = signParams(paramslist);

        str = str + "sign=" + sign;

        // Spaces, for example from a module name, become %20; the signature was computed on the
        // text before this replacement.
        return str.replaceAll(" ","%20");
    }

    private static String signParams(ArrayList<String> paramslist) {
        StringBuffer sb = new StringBuffer();

        // Sorting is lexicographic on the whole "name=value" string, and the pairs are
        // concatenated with no separator before the auth key; for example ["b=2","a=1"] gives
        // "a=1b=2" plus the key.
        Collections.sort(paramslist);
        for (String param : paramslist) {
            sb.append(param);
        }
        return SDKClient.getService(SdkService.class).c32(sb.toString() + SdkConfig.getInstance().getAuthKey());
    }

    private static String signSortedList(List<String> sortedStrs) {
        String allStr = "";
        // Joins the sorted items with "&" and appends the secret instead of the auth key, so this
        // signature differs from signParams for the same pairs.
        Collections.sort(sortedStrs);
        for (int i = 0; i < sortedStrs.size(); i++) {
            if (i == 0) {
                allStr = sortedStrs.get(i);
            } else {
                allStr = allStr + "&" + sortedStrs.get(i);
            }
        }

        return SDKClient.getService(SdkService.class).c32(allStr + SdkConfig.getInstance().getSecret());

    }

    public static String signRequest(RequestParams in) {
        List<NameValuePair> params = in.getQueryStringParams();

        ArrayList<String> paramslist = new ArrayList<>();
        // Query and body pairs go into one list, so a name used in both places contributes two
        // entries to the signature.
        if (params != null && params.size() > 0) {
            for (NameValuePair param : params) {
                paramslist.add(param.getName() + "=" + param.getValue());
            }
        }

        params = in.getBodyParams();
        if (params != null && params.size() > 0) {
            for (NameValuePair param : params) {
                paramslist.add(param.getName() + "=" + param.getValue());
            }
        }

        return signParams(paramslist);
    }


    public static String signEncodedRequest(RequestParams in) {
        List<NameValuePair> params = in.getQueryStringParams();

        ArrayList<String> paramslist = new ArrayList<>();

        try {
            if (params != null && params.size() > 0) {
                for (NameValuePair param : params) {
                    // Parameters whose names contain "auth" or "token", and those with empty
                    // values, are left out of the signature.
                    if (!param.getName().contains("auth") && !param.getName().contains("token") && !TextUtils.isEmpty(param.getValue())) {
                        // The whole "name=value" pair is encoded, so "=" becomes %3D. URLEncoder
                        // writes spaces as "+", which is then replaced with %20, so "q=a b"
                        // becomes "q%3Da%20b".
                        paramslist.add(URLEncoder.encode(param.getName() + "=" + param.getValue(), "UTF-8").replaceAll("\\+", "%20"));
                    }
                }
            }

            params = in.getBodyParams();
            if (params != null && params.size() > 0) {
                for (NameValuePair param : params) {
                    if (!param.getName().contains("auth") && !param.getName().contains("token") && !TextUtils.isEmpty(param.getValue())) {
                        paramslist.add(URLEncoder.encode(param.getName() + "=" + param.getValue(), "UTF-8").replaceAll("\\+", "%20"));
                    }
                }
            }
        } catch (Exception e) {
        }

        // If an exception stops the collecting, the pairs gathered before it are still signed.
        return signSortedList(paramslist);
    }

}
