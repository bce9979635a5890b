package com.sybelio.download;

import com.sybelio.network.upload.UploadParamsProvider;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.StringUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Uploads a form to a path of a host: the host, cookies and signing key come from the request's
 * info. With a key, the text fields are signed ("sig": MD5 of the sorted name=value pairs, joined
 * with '&' where the info asks for it, followed by the key).
 */
public final class UploadResourceRequest {

    /** Where and how an upload goes. */
    public interface BaseInfoRequest {
        String getSecretKey();

        String getBaseHost();

        String getCookies();

        boolean ifNeedAnd();
    }

    private static final UploadResourceRequest INSTANCE = new UploadResourceRequest();

    private UploadResourceRequest() {
    }

    public static UploadResourceRequest getInstance() {
        return INSTANCE;
    }

    public void getUploadResource(BaseInfoRequest info, String path, GetResourcesObserver observer,
            UploadParamsProvider provider) {
        UploadResourceParams params = provider.getUploadParams();
        params.setmUrl(info.getBaseHost() + path);
        if (!StringUtils.isEmpty(info.getCookies())) {
            params.getHeaders().put("Cookie", info.getCookies());
        }
        if (!StringUtils.isEmpty(info.getSecretKey())) {
            StringBuilder source = new StringBuilder();
            for (Map.Entry<String, String> field : new TreeMap<>(params.getStrings()).entrySet()) {
                if (source.length() > 0 && info.ifNeedAnd()) {
                    source.append('&');
                }
                source.append(field.getKey()).append('=').append(field.getValue());
            }
            params.addStringPair("sig", NativeUtil.md5(source + info.getSecretKey()));
        }
        UploadResource.getInstance().getUploadResource(observer, params);
    }
}
