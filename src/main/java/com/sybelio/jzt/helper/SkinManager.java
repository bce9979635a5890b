/*
 * Fetches the skin configuration, saves the raw data in preferences and keeps the parsed bean. It
 * then downloads the skin package when it is not already cached. The lazily created singleton is
 * itself the download observer, so the skinConfig set in fetchSkin is what onResourcesCompleted
 * checks. A finished download is kept only if its MD5 matches the bean's Android signature;
 * otherwise the file is deleted.
 */
package com.sybelio.jzt.helper;

import com.sybelio.download.CacheManager;
import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.error.DownloadError;
import com.sybelio.jzt.api.DefaultApiParameter;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.api.SkinInfoResponse;
import com.sybelio.log.Logger;
import com.sybelio.skinlib.bean.ParentSkinBean;
import com.sybelio.skinlib.statistics.SkinStatistics;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class SkinManager implements GetResourcesObserver {

    private static SkinManager instance;

    /**
     * Set only by a successful fetch and read when a download completes; if it is still null at
     * that point, the package is deleted.
     */
    private ParentSkinBean skinConfig;

    public static SkinManager getInstance() {
        if (instance == null) {
            instance = new SkinManager();
        }
        return instance;
    }

    private SkinManager() {

    }

    /**
     * 获取皮肤
     */
    public void fetchSkin() {
        DefaultApiParameter skinInfoRequest = new DefaultApiParameter();
        RequestManager.execute(skinInfoRequest, new ResponseCallback<SkinInfoResponse>() {

            @Override
            public void onSuccess(SkinInfoResponse response) {
                // 保存皮肤配置数据
                saveSkinConfig(response.getRawData());
                // Stored before the download starts, so the completion handler has a signature to
                // compare against.
                skinConfig = response.getSkinBean();
                Logger.debug("SkinUtils", "down load");
                // The cache is looked up by URL. The download runs only when the URL is non-empty
                // and no cached file exists, so a package deleted after a failed check is
                // downloaded again on the next fetch.
                File cacheFile = CacheManager.getInstance().getCacheFile(response.getSkinBean().getSkin_url_android());
                if (!StringUtils.isEmpty(response.getSkinBean().getSkin_url_android())
                        && (null == cacheFile || !cacheFile.exists())) {
                    // 下载皮肤包
                    downloadSkin(response.getSkinBean().getSkin_url_android());
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * 下载皮肤包
     */
    private void downloadSkin(String skinUrl) {
        // 下载皮肤
        CacheResource.getInstance().getCacheResource(this, skinUrl);
    }

    /**
     * 保存皮肤配置数据
     */
    private void saveSkinConfig(String skinConfig) {
        PreferenceUtils.put("shared_preferences_set", "SP_SKIN_CONFIG",
                skinConfig);
    }

    @Override
    public void onProgress(int iPercent, String url) {

    }

    @Override
    public void onResourcesCompleted(String url, CompletedResource res) {
        Logger.debug("SkinUtils", "皮肤包下载成功");
        SkinStatistics.record("m_eixaKwgJP9", "m_eixaKwgJP9", "", "3", "下载皮肤包成功");
        // 校验皮肤MD5
        String skinMD5 = fileMd5(res.getCompleteFile());
        Logger.debug("SkinUtils", "md5::" + skinMD5);
        try {
            // The file survives only when the config is present, the hash is non-empty and the two
            // match. Every other outcome, including an exception, deletes it.
            if (skinConfig != null && !StringUtils.isEmpty(skinMD5)) {
                // The comparison ignores case because fileMd5 produces lowercase hex.
                if (!skinMD5.equalsIgnoreCase(skinConfig.getSkin_sgin_android())) {
                    // 校验失败
                    Logger.debug("SkinUtils", "MD5 校验失败");
                    SkinStatistics.record("m_eixaKwgJP9", "m_eixaKwgJP9", "", "3", "MD5校验失败");
                    res.getCompleteFile().delete();
                }
            } else {
                res.getCompleteFile().delete();
            }
        } catch (Exception ex) {
            res.getCompleteFile().delete();
            ex.printStackTrace();
        }
    }

    /**
     * Reads the file in 8 KB chunks and returns the 16-byte digest as 32 lowercase hex characters.
     * A null file or any read error returns "".
     */
    private static String fileMd5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff turns the signed byte into 0..255, so a byte of -1 prints as
                // "ff" rather than a sign-extended value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // Closing in finally releases the stream on both success and failure.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public void onResourcesError(String url, DownloadError err) {
        // Only records the failure; there is no retry here, so the next fetchSkin tries again.
        SkinStatistics.record("m_eixaKwgJP9", "m_eixaKwgJP9", "", "3", "下载皮肤包失败");
    }

}
