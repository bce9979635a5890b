/*
 * Shows a book's words, read from a local file, in a sticky-header list, and tapping a word
 * returns its menu position and position as the activity result. On create the activity loads the
 * words, asks the SDK service to query the book and registers a local broadcast receiver. SDK
 * callbacks arrive in onMessage, which toggles the update button, records purchased and shows
 * dialogs. The download, update and module actions first check the network, then either open a
 * download screen or go through performAction, which needs a logged-in third ID. The methods here
 * that build alertDialog dismiss a showing one first, so at most one of them is on screen.
 */
package com.galveren.ienglish.speech.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.galveren.flippedjxb.activity.DownloadByModuleActivity;
import com.galveren.flippedjxb.dialog.AlertDialog;
import com.galveren.flippedjxb.dialog.DownloadDialog;
import com.galveren.flippedjxb.sdk.Listener.PhoneAuthListener;
import com.galveren.flippedjxb.sdk.Listener.PhoneBingListener;
import com.galveren.flippedjxb.sdk.Listener.SystemListener;
import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;
import com.galveren.flippedjxb.utils.FileUtil;
import com.galveren.flippedjxb.utils.FlippedjxbUtils;
import com.galveren.flippedjxb.utils.NetUtils;
import com.galveren.flippedjxb.utils.SDKAppManager;
import com.galveren.ienglish.speech.R;
import com.galveren.ienglish.speech.adapter.WordListAdapter;
import com.galveren.ienglish.speech.model.WordItem;
import com.galveren.ienglish.speech.model.WordModule;
import com.galveren.ienglish.speech.util.WordModuleParser;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The activity implements the SDK listener interfaces so it can pass itself to queryBook,
 * queryState, sq and pb and receive their results in onMessage, onSuccess, onError and the
 * phone-auth callbacks.
 */
public class WordsMenuActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, PhoneAuthListener, PhoneBingListener, SystemListener {

    /**
     * Holds the most recently created instance until it is destroyed.
     */
    public static WordsMenuActivity instance = null;

    StickyListHeadersListView wordsListView;
    String bookId;

    WordListAdapter adapter;

    /**
     * Words of all modules flattened in module order; the adapter is built from this same list, so
     * onItemClick can index it directly by position.
     */
    private ArrayList<WordItem> wordItems = new ArrayList<>();
    private ArrayList<WordModule> words;
    private TextView updateView;

    AlertDialog alertDialog;
    Serializable serializedExtra;
    ProgressDialog progressDialog;
    AlertDialog errorDialog;
    /**
     * Set only by onMessage code 8006 and false until then, so download clicks before that arrives
     * go through performAction.
     */
    boolean purchased;
    /**
     * Set to true when performAction starts the lx request.
     */
    boolean loading;
    /**
     * Read from the intent, with 0 when the extra is absent.
     */
    int menuPosition;
    /**
     * True after onDestroy and reset in onResume; it stops the message, timeout and login dialogs
     * from being built on a destroyed activity.
     */
    private boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ienglish_role_list);
        // Registers this activity with the app-wide activity manager.
        SDKAppManager.getManager().addActivity(this);
        instance = this;
        // Must run before loadWords and requestBook, because both use bookId.
        readIntentExtras();
        wordsListView = (StickyListHeadersListView) findViewById(R.id.sgvContent);
        findViewById(R.id.llLeft).setOnClickListener(this);
        findViewById(R.id.tvDownload).setOnClickListener(this);
        updateView = (TextView) findViewById(R.id.tvUpdate);
        updateView.setOnClickListener(this);
        // Stays hidden until onMessage code 8004 arrives with true.
        updateView.setVisibility(View.INVISIBLE);
        // On success this builds the adapter; on failure the list stays empty and adapter stays
        // null.
        loadWords();
        requestBook();
        IntentFilter intentFilter = new IntentFilter();
        // Only local broadcasts with this action reach systemReceiver, which onDestroy
        // unregisters.
        intentFilter.addAction("com.galveren.flippedjxb.SYSTEM_MESSAGE");
        //注册上面的广播
        LocalBroadcastManager.getInstance(this).registerReceiver(systemReceiver, intentFilter);
    }

    private void requestBook() {
        // Passes this as the listener, so the book query's outcome comes back through onMessage.
        SDKClient.getService(SdkService.class).queryBook(this, bookId, this);
    }

    private void loadWords() {
        try {
            // Reads host + c32("bookDown") / c32(bookId without its last two chars) /
            // c32("words.xml"). If the file is missing or bookId is short or null, the
            // exception is logged and setupList is skipped, so adapter stays null.
            words = WordModuleParser.parse(SDKClient.getService(SdkService.class).encodeJson(FileUtil.readFile(SDKClient.getService(SdkService.class).getHost() + SDKClient.getService(SdkService.class).c32("bookDown") + File.separator + SDKClient.getService(SdkService.class).c32(stripLastTwo(bookId)) + File.separator + SDKClient.getService(SdkService.class).c32("words.xml"))));
            // A null result from the parser throws here and is caught below. For example, modules
            // holding 3 and 4 words give 7 entries, the first module's words first.
            for (WordModule item : words) {
                wordItems.addAll(item.getWords());
            }
            setupList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the last two characters, so "ABC123" becomes "ABC1". A null id or one shorter than two
     * characters throws, and loadWords catches that.
     */
    private String stripLastTwo(String bookId) {
        return bookId.substring(0, bookId.length() - 2);
    }

    private void readIntentExtras() {
        // Reads the "bookID", "ser" and "menuPosition" extras.
        bookId = getIntent().getStringExtra("bookID");
        serializedExtra = getIntent().getSerializableExtra("ser");
        menuPosition = getIntent().getIntExtra("menuPosition", 0);
    }

    private void setupList() {
        // Built only after a successful load, which is why onResume checks adapter for null.
        adapter = new WordListAdapter(this, wordItems, bookId);
        wordsListView.setAdapter(adapter);
        wordsListView.setOnItemClickListener(this);
        // Called from onCreate on the UI thread, so runOnUiThread runs the runnable right away
        // rather than queuing it.
        runOnUiThread(new WordsMenuLoadRunnable(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent it = new Intent();
        // The result carries the tapped word's menu position and its position within that menu.
        it.putExtra("menuPosition", wordItems.get(position).getMenuPosition());
        it.putExtra("position", wordItems.get(position).getPosition());
        setResult(RESULT_OK, it);
        finish();
    }

    @Override
    public void onClick(View v){
        if (v.getId() == R.id.llLeft) {
            finish();
        } else if (v.getId() == R.id.tvDownload) {
            // A network type of 0 leads to the timeout dialog and nothing else.
            if (NetUtils.getNetWorkType(this) == 0) {
                showTimeoutDialog(getResources().getString(R.string.timeout));
            } else if(purchased) {
                // A purchased book opens DownloadByModuleActivity with the whole-book download
                // action.
                startDownloadByModule("downloadByBook", "记单词下载");
            } else {
                // An unpurchased book goes through the login and lx check, with no module name.
                performAction(DownloadAction.OPEN_DOWNLOAD, null);
            }
        } else if(v.getId() == R.id.tvUpdate) {
            if (NetUtils.getNetWorkType(this) == 0) {
                showTimeoutDialog(getResources().getString(R.string.timeout));
            } else if(purchased) {
                // A purchased book opens DownloadByModuleActivity with the update action.
                startDownloadByModule("downloadByUpdate", "记单词更新");
            } else {
                performAction(DownloadAction.OPEN_UPDATE, null);
            }
        }
    }

    /**
     * The field initializer runs when the activity is constructed, so the receiver exists before
     * onCreate registers it; onDestroy sets it to null.
     */
    private BroadcastReceiver systemReceiver = new WordsMenuMessageReceiver(this);

    @Override
    public void onMessage(int code, Object data) {
        switch (code) {
            case 8001:
                // Code 8001 shows a non-cancelable alert only while the activity is not finishing,
                // and its button uses the exit listener.
                if (!isFinishing()) {
                    if (null != alertDialog && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    alertDialog = new AlertDialog(this).builder().setMsg(data.toString()).setCancelable(false).setPositiveButton("确定", new WordsMenuExitClickListener(this));
                    alertDialog.show();
                }
                break;
            case 8002:
                if (null != alertDialog && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                // Code 8002 builds its alert without checking isFinishing, and its button uses the
                // finish listener.
                alertDialog = new AlertDialog(this).builder().setMsg(data.toString()).setCancelable(false).setPositiveButton("确定", new WordsMenuFinishClickListener(this));
                alertDialog.show();
                break;
            case 8004:
                updateView.setVisibility(((Boolean) data).booleanValue() ? View.VISIBLE : View.INVISIBLE);
                break;
            case 8005:
                // When the value is true, the activity queries the purchase state, and that answer
                // comes back as code 8006.
                if ((Boolean) data) {
                    SDKClient.getService(SdkService.class).queryState(this, this);
                }
                break;
            case 8006:
                purchased = (Boolean) data;
                if (!purchased && !TextUtils.isEmpty(SDKClient.getService(SdkService.class).al())) {
                }
                break;
            case 8007:
                // Passes the data text to sq with this as the listener.
                SDKClient.getService(SdkService.class).sq(this, data.toString(), this);
                break;
            case 8009:
                // Shows a toast and then closes the screen.
                FlippedjxbUtils.showToast(this, "安卓系统时间不准确!", Toast.LENGTH_SHORT);
                finish();
                break;
            case 8011:
                break;
            case 8012:
                if (!isFinishing()) {
                    // Uses the separate errorDialog, which is cancelable and is not dismissed
                    // before being replaced, so it can appear on top of alertDialog.
                    errorDialog = new AlertDialog(this).builder().setMsg(data.toString()).setCancelable(true).setPositiveButton("确定", new WordsMenuDismissClickListener(this));
                    errorDialog.show();
                }
                break;
            case 9001:
                finish();
                break;
            case 9003:
                // Calls pb with this as the phone-binding listener.
                SDKClient.getService(SdkService.class).pb(this, this);
                break;
            default:
                // Any other code shows the data text in the message dialog, which is skipped once
                // the activity is destroyed.
                showMessageDialog(data.toString());
                break;
        }
    }

    @Override
    public void onSuccess(String data) {
        FlippedjxbUtils.showToast(this, data, Toast.LENGTH_SHORT);
    }

    @Override
    public void onError(String data) {
        FlippedjxbUtils.showToast(this, data, Toast.LENGTH_SHORT);

    }

    @Override
    public void onCancle() {
        finish();
    }

    @Override
    public void onUseModuleString(HashMap<String, String> moduleMap, String s) {

    }

    @Override
    public void onPhoneAuthSuccess(String data) {

    }

    @Override
    public void onPhoneAuthError(String data) {
        // A failed or cancelled phone auth closes the screen.
        finish();
    }

    @Override
    public void onPhoneAuthCancle() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        destroyed = false;
        if (null != adapter) {
            // Redraws the rows on return, so any state the adapter shows is refreshed.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Cleared only if it still points here, so a newer instance created earlier keeps its
        // reference.
        if (instance == this) {
            instance = null;
        }
        if (systemReceiver != null) {
            try {
                // The finally block sets the field to null even when unregistering throws, and the
                // null check above keeps a second call from unregistering again.
                LocalBroadcastManager.getInstance(this).unregisterReceiver(systemReceiver);
            } catch (Exception e) {
                return;
            } finally {
                systemReceiver = null;
            }
        }
    }

    /**
     * openModule passes DOWNLOAD with a module name. The download and update buttons pass
     * OPEN_DOWNLOAD and OPEN_UPDATE with null.
     */
    public enum DownloadAction {
        DOWNLOAD, OPEN_DOWNLOAD, OPEN_UPDATE
    }

    /**
     * With a non-empty third ID, the method shows a cancelable spinner, sets loading and calls lx
     * with a WordsMenuSystemListener that carries the action and module, so the follow-up happens
     * in that listener. Without a third ID it shows a login prompt instead, unless the activity is
     * destroyed.
     */
    public void performAction(final DownloadAction action, final String module) {
        if (!TextUtils.isEmpty(SDKClient.getService(SdkService.class).getUser(this).getThirdID())) {
            progressDialog = new ProgressDialog(this, R.style.my_dialog);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.module_toast));
            progressDialog.setCancelable(true);
            progressDialog.show();
            loading = true;
            SDKClient.getService(SdkService.class).lx(this, bookId, new WordsMenuSystemListener(this, action, module));
        } else if (!destroyed){
            if (null != alertDialog && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            // Not cancelable: the positive button uses the delete listener and the negative button
            // uses the blank listener.
            alertDialog = new AlertDialog(this).builder().setMsg("您还未登陆，请登陆再操作！").setCancelable(false).setPositiveButton("前往登陆", new WordsMenuDeleteClickListener(this)).setNegativeButton("取消", new WordsMenuBlankClickListener(this));
            alertDialog.show();
        }
    }

    /**
     * Replaces any showing alert with a non-cancelable purchase prompt, with the start listener on
     * the positive button and the blank listener on the negative one.
     */
    final void showBuyBookDialog() {
        if (null != alertDialog && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = new AlertDialog(this).builder().setMsg("请购买本书后再进行操作").setCancelable(false).setPositiveButton("前往购买", new WordsMenuStartClickListener(this)).setNegativeButton("取消", new WordsMenuBlankClickListener(this));
        alertDialog.show();
    }

    /**
     * Checks are made in order: no network, then an unpurchased book, then the dialog. When not
     * purchased, "MODULE 1 - Unit 1" goes straight to the video dialog, while "MODULE 2 - Unit 1"
     * goes through performAction with DOWNLOAD.
     */
    public void openModule(String item) {
        if (NetUtils.getNetWorkType(this) == 0) {
            showTimeoutDialog(getResources().getString(R.string.timeout));
        } else if (!purchased && !item.equals("MODULE 1 - Unit 1")) {
            performAction(DownloadAction.DOWNLOAD, item);
        } else {
            showVideoDownloadDialog(item);
        }
    }

    /**
     * The button uses the close listener; the dialog is skipped once the activity is destroyed.
     */
    private void showMessageDialog(String message) {
        if (!destroyed) {
            if (null != alertDialog && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            alertDialog = new AlertDialog(this).builder().setMsg(message).setCancelable(false).setPositiveButton("确定", new WordsMenuCloseClickListener(this));
            alertDialog.show();
        }
    }

    /**
     * A non-cancelable alert with the given text, whose button uses the blank listener.
     */
    final void showTimeoutDialog(String msg) {
        if (!destroyed) {
            if (null != alertDialog && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            alertDialog = new AlertDialog(this).builder().setMsg(msg).setCancelable(false).setPositiveButton("确定", new WordsMenuBlankClickListener(this));
            alertDialog.show();
        }
    }

    /**
     * The title is the module name plus " 看动画", and WordsMenuDownloadListener handles the download
     * result.
     */
    final void showVideoDownloadDialog(String module) {
        DownloadDialog downloadDialog = new DownloadDialog(this, R.style.dialog);
        downloadDialog.setBookID(bookId);
        downloadDialog.setDialogTitle(module + " 看动画");
        downloadDialog.setModuleName(module);
        downloadDialog.setListener(new WordsMenuDownloadListener(this));
        downloadDialog.show();
    }

    /**
     * Starts DownloadByModuleActivity with the given action and title plus this book's bookID;
     * this activity stays open underneath.
     */
    void startDownloadByModule(String action, String title) {
        Intent intent = new Intent(this, DownloadByModuleActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("title", title);
        intent.putExtra("bookID", bookId);
        startActivity(intent);
    }
}
