package com.sybelio.jzt.thirdparty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.galveren.flippedjxb.sdk.Help.FlippedConstans;
import com.galveren.flippedjxb.sdk.Listener.DownloadSingleFileListener;
import com.galveren.flippedjxb.sdk.Listener.OpenBookListener;
import com.galveren.flippedjxb.sdk.data.FlippedjxbFile;
import com.galveren.ienglish.entrance.Flippedjxb;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Keys of the third-party book functions. init (at app start) forgets the key of an earlier
 * session, so that the first book opened asks for a new one.
 *
 * The "waiyan" books open through the textbook SDK (com.galveren): the session key logs the user
 * in, download() fetches a book's files, startSession()/openBook() open the downloaded book; the
 * key listener hears of each opened book. A session started with a function key (TAPE, SEE_VIDEO,
 * SPEECH_PRACTICE, SPEECH_TEST, TALK) opens that module screen of the SDK instead, by its name in
 * FlippedConstans.ACTIVITY_NAME (with bookID, the key as ser and the speech screen's action); the
 * screen downloads what it needs itself. When such a screen asks for the book to be bought (the
 * SDK's ORDER_PAY broadcast, ser handed back), the key listener hears the key.
 */
public class ThirdPartyFunctionKeys {
    public static final String TAPE = "TAPE";
    public static final String SEE_VIDEO = "SEE_VIDEO";
    public static final String SPEECH_PRACTICE = "SPEECH_PRACTICE";
    public static final String SPEECH_TEST = "SPEECH_TEST";
    public static final String TALK = "TALK";

    /** The SDK screen of each function key: its class name and the "action" it is told. */
    private static final Map<String, String[]> SCREENS = new HashMap<>();

    static {
        SCREENS.put(TAPE, new String[]{FlippedConstans.ACTIVITY_NAME.TAPE_ACTIVITY, null});
        SCREENS.put(SEE_VIDEO, new String[]{FlippedConstans.ACTIVITY_NAME.VIDEO_ACTIVITY, null});
        SCREENS.put(SPEECH_PRACTICE, new String[]{FlippedConstans.ACTIVITY_NAME.SPEECH_ACTIVITY, "练口语"});
        SCREENS.put(SPEECH_TEST, new String[]{FlippedConstans.ACTIVITY_NAME.SPEECH_ACTIVITY, "测语音"});
        SCREENS.put(TALK, new String[]{FlippedConstans.ACTIVITY_NAME.ROLE_LIST_ACTIVITY, null});
    }

    /** The free first module of every book, where a module screen opens. */
    static final String FIRST_MODULE = "MODULE 1 - Unit 1";

    private static String sessionKey;
    private static ThirdPartyFunctionKeys instance;

    public interface KeyResultCallback {
        void onResult(boolean state, String key);
    }

    public interface KeyListener {
        void onKey(String key);
    }

    private Context context;
    private ThirdPartyCallback callback;
    private KeyListener keyListener;
    private BroadcastReceiver payReceiver;

    private ThirdPartyFunctionKeys(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void init() {
        sessionKey = null;
    }

    /** The key of this session; a new one is made on the first request after init. */
    public static void requestKey(KeyResultCallback callback, Context context) {
        if (sessionKey == null) {
            sessionKey = UUID.randomUUID().toString().replace("-", "");
        }
        if (callback != null) {
            callback.onResult(true, sessionKey);
        }
    }

    public static synchronized ThirdPartyFunctionKeys getInstance(Context context) {
        if (instance == null) {
            instance = new ThirdPartyFunctionKeys(context);
        }
        return instance;
    }

    public void setCallback(ThirdPartyCallback callback) {
        this.callback = callback;
    }

    public void setKeyListener(KeyListener keyListener) {
        this.keyListener = keyListener;
    }

    public void download(String bookId, DownloadSingleFileListener listener) {
        new FlippedjxbFile(bookId).downloadFile(context, false, listener);
    }

    public void cancelDownload(String bookId) {
        new FlippedjxbFile(bookId).stopDownload(context);
    }

    /** Opens the downloaded book; the key listener hears the key of the session. */
    public void startSession(String sdkBookId, final String key) {
        if (SCREENS.containsKey(key)) {
            openModule(sdkBookId, SCREENS.get(key), key);
            return;
        }
        Flippedjxb.openBook(context, sdkBookId, new OpenBookListener() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
                if (keyListener != null) {
                    keyListener.onKey(key);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }
        });
    }

    /** Starts the key's module screen by name; 207 when that screen is not in the app. */
    private void openModule(String sdkBookId, String[] screen, String key) {
        if (payReceiver == null) {
            payReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (keyListener != null && intent.getSerializableExtra("ser") instanceof String) {
                        keyListener.onKey((String) intent.getSerializableExtra("ser"));
                    }
                }
            };
            LocalBroadcastManager.getInstance(context).registerReceiver(payReceiver, new IntentFilter(PayConfig.ORDER_PAY_ACTION));
        }
        Intent intent;
        try {
            intent = new Intent(context, Class.forName(screen[0]));
        } catch (ClassNotFoundException e) {
            if (callback != null) {
                callback.onFailure(207, "The Class not found");
            }
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("bookID", sdkBookId);
        intent.putExtra("ser", key);
        intent.putExtra("moduleName", FIRST_MODULE);
        if (screen[1] != null) {
            intent.putExtra("action", screen[1]);
        }
        context.startActivity(intent);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void openBook(String bookId) {
        startSession(bookId, bookId);
    }

    /** Drops the listeners of the screen that goes away. */
    public void release() {
        callback = null;
        keyListener = null;
    }
}
