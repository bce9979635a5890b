package com.sybelio.jzt.thirdparty;

import android.content.Context;

import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.utils.StringUtils;

import java.io.File;

/**
 * The "hujiao" books: their SDK is not part of the app, so a book is kept as plain files under
 * files/hujiao/<sdk book id>. clearCache drops an unpaid book's files (a trial leaves nothing
 * behind) and, when the book is not paid, opens its purchase page.
 */
public class ThirdPartyCacheClearer {
    private static ThirdPartyCacheClearer instance;
    private final Context context;

    private ThirdPartyCacheClearer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ThirdPartyCacheClearer getInstance(Context context) {
        if (instance == null) {
            instance = new ThirdPartyCacheClearer(context);
        }
        return instance;
    }

    public File getBookDir(String sdkBookId) {
        return new File(new File(context.getFilesDir(), "hujiao"), sdkBookId == null ? "" : sdkBookId);
    }

    public void clearCache(String sdkBookId, String bookId, boolean isPay, String purchaseUrl) {
        if (!isPay) {
            delete(getBookDir(sdkBookId));
            if (!StringUtils.isEmpty(purchaseUrl)) {
                ParentNavigator.openWebViewByUrl(context, purchaseUrl);
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
