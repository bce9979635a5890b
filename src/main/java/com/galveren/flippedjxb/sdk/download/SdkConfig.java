package com.galveren.flippedjxb.sdk.download;

import android.os.Environment;

import com.galveren.flippedjxb.sdk.FlippedjxbConfig;
import com.galveren.flippedjxb.sdk.Listener.ModuleListener;

import java.io.File;
import java.util.HashMap;

/**
 * The SDK's settings in one place: the host's credentials (entrance.Flippedjxb.initialize through
 * SdkService.pa), the save folder (FlippedjxbConfig through SdkService.ic), the device and the
 * server's answers that later requests need.
 */
public class SdkConfig {
    /** A lost date already past ("yyyy-MM-dd"), for books whose right is not (or no longer) known. */
    private static final String DEFAULT_BIRTHDAY = "1970-01-01";

    private static volatile SdkConfig instance;

    private String appId = "";
    private String appKey = "";
    private String secret = "";
    private String deviceCode = "";
    private String token = "";
    private String extra = "";
    private boolean pad;
    private FlippedjxbConfig config;
    private final HashMap<String, ModuleListener> moduleListeners = new HashMap<>();

    private SdkConfig() {
    }

    public static SdkConfig getInstance() {
        if (instance == null) {
            synchronized (SdkConfig.class) {
                if (instance == null) {
                    instance = new SdkConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Called as putAuth(appID, "META", appKey) by entrance.Flippedjxb: the app's id, the key that
     * also names its module in download file names ("META"), and the secret that signs requests.
     */
    public void putAuth(String appId, String appKey, String secret) {
        this.appId = appId;
        this.appKey = appKey;
        this.secret = secret;
    }

    public void init(FlippedjxbConfig config) {
        this.config = config;
    }

    /** The host's config, or one on the default folder until the host sets its own. */
    public FlippedjxbConfig getConfig() {
        if (config == null) {
            config = new FlippedjxbConfig(getStoragePath(null) + File.separator);
        }
        return config;
    }

    /** The folder (no trailing separator) for the SDK's database, log and cache. */
    public String getStoragePath() {
        return getStoragePath(config);
    }

    private static String getStoragePath(FlippedjxbConfig config) {
        if (config != null && config.getSavePath() != null) {
            String path = config.getSavePath();
            return path.endsWith(File.separator) ? path.substring(0, path.length() - 1) : path;
        }
        return new File(Environment.getExternalStorageDirectory(), "flippedjxb").getPath();
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSecret() {
        return secret;
    }

    /** The app_id parameter of download URLs: the app's id. */
    public String getAppType() {
        return appId;
    }

    /** The key download URLs are signed with: the app's secret. */
    public String getAuthKey() {
        return secret;
    }

    /** The SDK's server, from the setting "jzt.server"; always ends with '/'. */
    public String getBaseUrl() {
        String server = System.getProperty("jzt.server", "");
        return server.endsWith("/") ? server : server + "/";
    }

    public String getAboutUsUrl() {
        return getBaseUrl() + "about";
    }

    public String getQuestionUrl() {
        return getBaseUrl() + "question";
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    /**
     * entrance.Flippedjxb hands the tablet check in through setDebug (FlippedjxbUtils.isTablet);
     * download URLs read it back as the device type.
     */
    public void setDebug(boolean pad) {
        this.pad = pad;
    }

    public boolean isPad() {
        return pad;
    }

    /** The download address the login answer gives. */
    public void setToken(String token) {
        this.token = token;
    }

    /** The agent's message from the login answer (agentStatus "0"), read back as getAccountId. */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** The message screens show to a user without the right (SdkService.al); empty when none. */
    public String getAccountId() {
        return extra;
    }

    public String getDefaultBirthday() {
        return DEFAULT_BIRTHDAY;
    }

    public HashMap<String, ModuleListener> getModuleListeners() {
        return moduleListeners;
    }
}
