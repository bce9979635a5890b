package com.sybelio.skinlib.manager;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.sybelio.download.CacheManager;
import com.sybelio.skinlib.bean.ParentSkinBean;
import com.sybelio.skinlib.listener.SkinLoadListener;
import com.sybelio.skinlib.listener.SkinObserver;
import com.sybelio.skinlib.util.SkinLogger;
import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Skins: a skin package is a zip of PNG images named after the app's drawables
 * ("parent_main_top_bg.png"). While a skin is loaded, getDrawable gives its image for each name it
 * holds and the app's own drawable for the rest. applySkin loads the package that the saved skin
 * config (SP_SKIN_CONFIG) names, only when the downloaded file's MD5 matches the config.
 */
public final class SkinManager {

    private static final String PREFS = "shared_preferences_set";
    private static final SkinManager INSTANCE = new SkinManager();

    private final List<SkinObserver> observers = new ArrayList<>();
    private Context context;
    private File skinDir;

    private SkinManager() {
    }

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private Context context() {
        return context != null ? context : AppContextHolder.getContext();
    }

    /**
     * Loads the downloaded skin of the saved config. True when it was applied; false when there is
     * none, or its file is missing or its MD5 doesn't match (that file is then deleted).
     */
    public boolean applySkin() {
        String json = PreferenceUtils.getString(PREFS, "SP_SKIN_CONFIG", "");
        if (StringUtils.isEmpty(json)) {
            return false;
        }
        ParentSkinBean bean;
        try {
            bean = JsonUtils.getGson().fromJson(json, ParentSkinBean.class);
        } catch (Exception e) {
            return false;
        }
        if (bean == null || StringUtils.isEmpty(bean.getSkin_url_android())) {
            return false;
        }
        File file = CacheManager.getInstance().getCacheFile(bean.getSkin_url_android());
        if (file == null || !file.isFile()) {
            return false;
        }
        String md5 = NativeUtil.fileMd5(file);
        if (md5 == null || !md5.equalsIgnoreCase(bean.getSkin_sgin_android())) {
            SkinLogger.debug("skin MD5 mismatch, refused: " + file);
            file.delete();
            return false;
        }
        return loadSkin(file.getAbsolutePath(), null);
    }

    /**
     * Unpacks the skin package and makes it current; observers are told.
     */
    public boolean loadSkin(String path, SkinLoadListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        File dir = new File(context().getFilesDir(), "skin");
        try (ZipFile zip = new ZipFile(path)) {
            skinDir = null;
            deleteChildren(dir);
            dir.mkdirs();
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = new File(entry.getName()).getName();
                if (entry.isDirectory() || !name.endsWith(".png")) {
                    continue;
                }
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(new File(dir, name))) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (Exception e) {
            SkinLogger.debug("skin load failed: " + e);
            if (listener != null) {
                listener.onFailed();
            }
            return false;
        }
        skinDir = dir;
        notifyObservers();
        if (listener != null) {
            listener.onSuccess();
        }
        return true;
    }

    /**
     * The loaded skin's image for this drawable, or the app's own.
     */
    public Drawable getDrawable(int resId) {
        Drawable skinned = getSkinDrawable(resId);
        return skinned != null ? skinned : ContextCompat.getDrawable(context(), resId);
    }

    /**
     * The loaded skin's image for this drawable; null when no skin holds one.
     */
    Drawable getSkinDrawable(int resId) {
        Context ctx = context();
        if (skinDir == null || resId == 0) {
            return null;
        }
        try {
            File image = new File(skinDir, ctx.getResources().getResourceEntryName(resId) + ".png");
            return image.isFile() ? new BitmapDrawable(ctx.getResources(), image.getAbsolutePath()) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public void addObserver(SkinObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(SkinObserver observer) {
        observers.remove(observer);
    }

    private void notifyObservers() {
        for (SkinObserver observer : new ArrayList<>(observers)) {
            observer.onSkinChanged();
        }
    }

    private static void deleteChildren(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
