package com.galveren.flippedjxb.sdk.service;

import android.content.Context;

import com.galveren.flippedjxb.sdk.Listener.SystemListener;
import com.galveren.flippedjxb.sdk.Listener.UserListener;
import com.galveren.flippedjxb.sdk.login.SyncManager;

/**
 * The SDK's one system service: the checks of a book (login, usable modules, permission, device
 * binding, versions, notices) that a module screen asks for, and the user's login. It holds the
 * process's SyncManager, so the listener a book's screen gave stays for later refreshes.
 */
public class SystemService {
    private static SystemService instance;

    private final SyncManager syncManager;

    private SystemService(Context context) {
        syncManager = new SyncManager(context);
    }

    public static synchronized SystemService getInstance(Context context) {
        if (instance == null) {
            instance = new SystemService(context.getApplicationContext());
        }
        return instance;
    }

    /** Runs the checks of a book; the listener gets their messages (8001-8012, 9001-9014). */
    public void query(String bookId, SystemListener listener) {
        syncManager.startSync(bookId, listener);
    }

    /** Runs the checks of a book again for the listener its screen gave before. */
    public void refreshBook(String bookId) {
        syncManager.startSync(bookId, null);
    }

    /** Logs the SDK's user in with the token; the listener gets 8003 on success. */
    public void login(String token, UserListener listener) {
        syncManager.loginUser(token, listener);
    }
}
