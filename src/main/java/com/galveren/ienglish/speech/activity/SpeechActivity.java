/*
 * Hosts the speech practice screen for one book. onCreate reads the book, action, voice and module
 * extras, starts a ScoreRecorder session and builds either a GDFragment or a SpeechTestFragment,
 * with a SpeechSetFragment in a sliding side menu. It also requests recording and storage
 * permissions. SDK callbacks arrive through onMessage, whose numeric codes open dialogs, drive the
 * purchase or download flow, and set the canProceed, waitingForAuth and mute state that
 * checkAndLoadModule depends on. Clicks forward events to currentFragment, and a module picked in
 * SpeechContentActivity comes back through onActivityResult; onDestroy reports to the SDK, stops
 * the recorder and releases the shared SpeechManager.
 */
package com.galveren.ienglish.speech.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.SpeechUtility;
import com.galveren.flippedjxb.dialog.AlertDialog;
import com.galveren.flippedjxb.dialog.DownloadDialog;
import com.galveren.flippedjxb.dialog.PayDialog;
import com.galveren.flippedjxb.sdk.FlippedJxbRecord;
import com.galveren.flippedjxb.sdk.Listener.ModuleListener;
import com.galveren.flippedjxb.sdk.Listener.PermissionListener;
import com.galveren.flippedjxb.sdk.Listener.PhoneAuthListener;
import com.galveren.flippedjxb.sdk.Listener.PhoneBingListener;
import com.galveren.flippedjxb.sdk.Listener.SystemListener;
import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.data.PayState;
import com.galveren.flippedjxb.sdk.data.PermissionManager;
import com.galveren.flippedjxb.sdk.impl.SdkService;
import com.galveren.flippedjxb.utils.FlippedjxbUtils;
import com.galveren.flippedjxb.utils.SDKAppManager;
import com.galveren.ienglish.speech.R;
import com.galveren.ienglish.speech.listener.SpeechActivityCallback;
import com.galveren.ienglish.speech.model.ContentItem;
import com.galveren.ienglish.speech.fragment.GDFragment;
import com.galveren.ienglish.speech.fragment.SpeechBaseFragment;
import com.galveren.ienglish.speech.fragment.SpeechSetFragment;
import com.galveren.ienglish.speech.fragment.SpeechTestFragment;
import com.galveren.ienglish.speech.util.ScoreRecorder;
import com.galveren.ienglish.speech.util.SentenceHighlighter;
import com.galveren.ienglish.speech.util.SpeechManager;
import com.galveren.ienglish.speech.view.slidingMenu.SlidingFragmentActivity;
import com.galveren.ienglish.speech.view.slidingMenu.SlidingMenu;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Passes itself as the listener to the SDK calls, the permission manager and the dialog listeners,
 * so every callback lands back on this one instance.
 */
public class SpeechActivity extends SlidingFragmentActivity implements View.OnClickListener, PermissionListener, PhoneAuthListener, PhoneBingListener, SystemListener, SpeechActivityCallback {
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /** 滑动菜单 */
    private SlidingMenu slidingMenu = null;
    private ImageView switchImage;
    private TextView titleView; //Activity标题
    private LinearLayout switchLayout;
    private LinearLayout rightSettingLayout;
    /**
     * Assigned only in setupUi, so the "action" extra must equal "练口语" or "测语音"; any other value
     * leaves this null, and the click handlers and onActivityResult dereference it.
     */
    SpeechBaseFragment currentFragment;  //当前加载的fragment
    private ArrayList<ContentItem> speechModuleInfos = new ArrayList<ContentItem>();
    private ProgressDialog progressDialog;
    String bookId;
    private String action;
    String voiceName;
    /**
     * Set just before lx is called in checkAndLoadModule and cleared by the next 8006 message that
     * reaches the purchase/download branch, so only an 8006 answering that request shows purchase
     * or download UI.
     */
    private boolean waitingForAuth;
    Serializable serData;
    private ScoreRecorder speechHelper;
    private ModuleListener moduleListener;
    private WeakReference<Activity> activityRef;
    /**
     * Static, so it is shared by every instance; onCreate resets it to false, and each 8006
     * message overwrites it with its Boolean payload.
     */
    public static boolean mute;
    AlertDialog messageDialog;

    //语音部分
    private Boolean originalSoundOn = true;
    String moduleName;

    PermissionManager permissionManager;
    AlertDialog alertDialog;
    /**
     * Remembers the isCatalog flag of the last checkAndLoadModule call, so that a later 8006 in
     * the mute case knows whether to open the download dialog.
     */
    private boolean needDownload;
    /**
     * Cleared only by a 9001 message and never set back in this class, so after a 9001 every later
     * checkAndLoadModule call does nothing.
     */
    boolean canProceed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ienglish_speech);
        SDKAppManager.getManager().addActivity(this);
        // 设置应用appid
        SpeechUtility.createUtility(this, "appid=" + "YOUR_IFLYTEK_APPID");
        titleView = (TextView) findViewById(R.id.activity_title);
        findViewById(R.id.btn_leftTop_back).setOnClickListener(this);
        switchImage = (ImageView) findViewById(R.id.speech_ienglish_switch);

        switchLayout = (LinearLayout) findViewById(R.id.ienglish_speech_switch);
        switchLayout.setOnClickListener(SpeechActivity.this);
        rightSettingLayout = (LinearLayout) findViewById(R.id.btn_rightTop_setting);
        rightSettingLayout.setOnClickListener(SpeechActivity.this);
        findViewById(R.id.ienglish_speech_content).setOnClickListener(SpeechActivity.this);


        bookId = getIntent().getStringExtra("bookID");
        action = getIntent().getStringExtra("action");
        voiceName = getIntent().getStringExtra("voiceName");
        serData = getIntent().getSerializableExtra("ser");
        moduleName = getIntent().getStringExtra("moduleName");
        // The recorder is keyed by the current user ID; the session started here is closed by
        // speechHelper.stop in onDestroy.
        speechHelper = new ScoreRecorder(SpeechActivity.this, SDKClient.getService(SdkService.class).getUser(this).getUserID());
        speechHelper.start("spch");
        // Resets the static flag so a value left over from an earlier instance does not steer this
        // screen's 8006 handling.
        SpeechActivity.mute = false;
        // Must run after the views and the action extra are loaded above, because setupUi sets
        // visibility on those views and branches on action.
        setupUi();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.galveren.flippedjxb.SYSTEM_MESSAGE");
        // Paired with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(SpeechActivity.this).registerReceiver(systemReceiver, intentFilter);
        SDKClient.getService(SdkService.class).queryBook(this, bookId, this);
        SentenceHighlighter.attach(SpeechActivity.this, (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content));
        activityRef = new WeakReference<Activity>((Activity) this);
        // Looked up by bookId and possibly null, which is why onResume and onPause check it before
        // use.
        moduleListener = (ModuleListener) SDKClient.getService(SdkService.class).getModuleListeners().get(bookId);


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Usage is recorded only when a user ID is present; onPause makes the matching call.
        if (!TextUtils.isEmpty(SDKClient.getService(SdkService.class).getUser(this).getUserID()))
            FlippedJxbRecord.onResume(this, SDKClient.getService(SdkService.class).getUser(this).getUserID(), FlippedJxbRecord.ACTION.EVALUATOR, bookId);
        if (moduleListener != null)
            moduleListener.onActivity(activityRef, false);


    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(SDKClient.getService(SdkService.class).getUser(this).getUserID()))
            FlippedJxbRecord.onPause(this, SDKClient.getService(SdkService.class).getUser(this).getUserID(), FlippedJxbRecord.ACTION.EVALUATOR, bookId);
        if (moduleListener != null)
            moduleListener.onActivity(activityRef, true);
    }

    /**
     * Drops the last two characters, e.g. "12345ab" becomes "12345"; the ID must have at least two
     * characters or substring throws.
     */
    private String stripSuffix(String bookId) {
        return bookId.substring(0, bookId.length() - 2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // af runs before the recorder is stopped, with the same bookId and serData that were read
        // in onCreate.
        SDKClient.getService(SdkService.class).af(this, bookId, serData);
        speechHelper.stop(stripSuffix(bookId), moduleName);
        if (systemReceiver != null) {
            try {
                // The field is nulled in finally even if unregistering throws, so the null check
                // above skips it on any later pass.
                LocalBroadcastManager.getInstance(this).unregisterReceiver(systemReceiver);
            } catch (Exception e) {

            } finally {
                systemReceiver = null;
            }
        }
        // Releases the process-wide SpeechManager instance obtained through getInstance.
        SpeechManager.getInstance(this).release();
    }


    private void setupUi() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // "练口语" shows the settings and sound-switch buttons but leaves the switch unclickable
        // until setSwitchClickable(true). "测语音" hides settings and leaves the switch at its layout
        // default.
        if (action.equals("练口语")) {
            currentFragment = new GDFragment();
            rightSettingLayout.setVisibility(View.VISIBLE);
            switchLayout.setVisibility(View.VISIBLE);
            switchLayout.setClickable(false);
        } else if (action.equals("测语音")) {
            currentFragment = new SpeechTestFragment();
            rightSettingLayout.setVisibility(View.GONE);

        }
        titleView.setText(action);
        // Adds no commit here; the same transaction also replaces the side-menu fragment and is
        // committed once below.
        fragmentTransaction.replace(R.id.main, currentFragment);
        slidingMenu = getSlidingMenu();
        slidingMenu.setFadeEnabled(false);
        slidingMenu.setShadowDrawable(R.drawable.ienglish_sliding_shadow);
        // 滑动菜单的阴影宽度设置
        slidingMenu.setShadowWidth(getWindowManager().getDefaultDisplay().getWidth() / 20);
        // 菜单占的比列
        slidingMenu.setBehindWidth((int) (FlippedjxbUtils.getScreenWidth(this) * 0.84 + 0.5));
        // 指定手势模式
        slidingMenu.setTouchModeAbove(2);
        // 设置菜单模式
        slidingMenu.setMode(1);
        setSlidingActionBarEnabled(true);
        //设置侧滑界面布局
        setBehindContentView(R.layout.ienglish_sliding_left);
        SpeechSetFragment leftSlidingMenuFragment = new SpeechSetFragment();
        fragmentTransaction.replace(R.id.sliding_left, leftSlidingMenuFragment).commit();

        //请求权限
        permissionManager = PermissionManager
                .with(SpeechActivity.this)
                .addRequestCode(100)
                .permissions("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .setPermissionsListener(SpeechActivity.this)
                .request();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // Only code 100 is forwarded; results for other codes are ignored.
                permissionManager.onPermissionResult(permissions, grantResults);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_leftTop_back) {
            //退出页面
            exitActivity(false);
        } else if (viewId == R.id.btn_rightTop_setting) {
            //练口语设置部分
            currentFragment.onRecordEvent((Object) "stopActivity");
            toggle();
        } else if (viewId == R.id.ienglish_speech_content) {
            Intent intentContent = new Intent(SpeechActivity.this, SpeechContentActivity.class);
            intentContent.putExtra("speechModuleInfoArrayList", currentFragment.voiceItems);
            intentContent.putExtra("bookId", bookId);
            intentContent.putExtra("ser", serData);
            // Request code 1101 is matched in onActivityResult together with result code 1102.
            startActivityForResult(intentContent, 1101);

        } else if (viewId == R.id.ienglish_speech_switch) {
            //原音朗读开关
            if (originalSoundOn) {
                originalSoundOn = false;
                switchImage.setImageResource(R.drawable.ienglish_speech_nav_mute);
                FlippedjxbUtils.showToast(SpeechActivity.this, "关闭原音朗读", Toast.LENGTH_SHORT);
            } else {
                originalSoundOn = true;
                switchImage.setImageResource(R.drawable.ienglish_speech_nav_acoustic);
                FlippedjxbUtils.showToast(SpeechActivity.this, "开启原音朗读", Toast.LENGTH_SHORT);
            }
            currentFragment.onRecordEvent(originalSoundOn);
        }
    }


    @Override
    public void onGranted() {
        //成功获取权限
    }

    @Override
    public void onDenied() {
        //权限获取失败
        FlippedjxbUtils.showToast(SpeechActivity.this, "权限获取失败", Toast.LENGTH_SHORT);
        // Passing true skips the download-in-progress confirmation in exitActivity and finishes at
        // once.
        exitActivity(true);
    }

    @Override
    public void onShowRationale(String[] permissions) {
        new AlertDialog(SpeechActivity.this).builder()
                .setMsg("语音评测需要录音权限，请您允许获取的这些权限，否则程序不能使用！")
                .setPositiveButton("确定", new SpeechRequestListener(this))
                .setNegativeButton("取消", new SpeechCloseListener(this))
                .show();
    }

    @Override
    public void onUseModuleString(HashMap<String, String> moduleStringMap, String moduleString) {
    }


    @Override
    public void showNeedDownloadDialog(boolean isCatalog) {
        // A catalog download is labelled "目录" and any other uses the current module name.
        String msg = isCatalog ? "目录" : moduleName;
        alertDialog = new AlertDialog(SpeechActivity.this)
                .builder()
                .setMsg("当前" + msg + "语音评测资源未下载，需要立即下载")
                .setCancelable(false)
                .setPositiveButton("立即下载", new SpeechNetworkClickListener(SpeechActivity.this, isCatalog))
                .setNegativeButton("取消", new SpeechHideListener(this));
        alertDialog.show();
    }

    @Override
    public void setSwitchClickable(boolean isCatalog) {
        if (isCatalog) {
            switchLayout.setClickable(true);
        } else {
            switchLayout.setClickable(false);
        }
    }

    /**
     * Does nothing once a 9001 message has cleared canProceed, and nothing for module "MODULE 1 -
     * Unit 1". With a third-party ID it shows a spinner and calls lx, setting
     * waitingForAuth so the next 8006 runs the purchase or download branch; without one, a login
     * prompt replaces any open alert.
     */
    @Override
    public void checkAndLoadModule(boolean isCatalog) {
        Log.i("ssss", "dsfdsfsdf");
        if (canProceed) {
            // Stored even when the module check below skips loading, so the flag always reflects
            // the latest call.
            this.needDownload = isCatalog;
            if (!moduleName.equals("MODULE 1 - Unit 1")) {
                if (!TextUtils.isEmpty(SDKClient.getService(SdkService.class).getUser(SpeechActivity.this).getThirdID())) {
                    // A new spinner is shown for each request; the next 8006 message dismisses it.
                    progressDialog = new ProgressDialog(this, R.style.my_dialog);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(getString(R.string.module_toast));
                    progressDialog.setCancelable(true);
                    progressDialog.show();
                    waitingForAuth = true;
                    SDKClient.getService(SdkService.class).lx(SpeechActivity.this, bookId, this);
                } else {
                    if (alertDialog != null && alertDialog.isShowing())
                        alertDialog.dismiss();
                    alertDialog = new AlertDialog(SpeechActivity.this)
                            .builder()
                            .setMsg("您还未登陆，请登陆再操作！")
                            .setCancelable(false)
                            .setPositiveButton("前往登陆", new SpeechBuyClickListener(this))
                            .setNegativeButton("取消", new SpeechBackListener(this));
                    alertDialog.show();
                }
            }
        }
    }

    final void showDownloadDialog(boolean isCatalog) {
        DownloadDialog downloadDialog = new DownloadDialog(this, R.style.dialog);
        downloadDialog.setBookID(bookId);
        if (isCatalog) {
            // A catalog download always targets "MODULE 1 - Unit 1", the same module that
            // checkAndLoadModule lets through without any check.
            downloadDialog.setModuleName("MODULE 1 - Unit 1");
        } else {
            downloadDialog.setModuleName(moduleName);
        }
        String titleName = isCatalog ? "目录" : moduleName;
        downloadDialog.setDialogTitle(titleName + "语音评测");
        downloadDialog.setListener(new SpeechDownloadSuccessListener(this));
        downloadDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // Any returned data overwrites the module and voice names, even when the result code
            // is not 1102; the fragment is told only for the 1101/1102 pair.
            moduleName = data.getStringExtra("moduleName");
            voiceName = data.getStringExtra("module");
        }
        if (requestCode == 1101 && resultCode == 1102) {
            currentFragment.onTopicChanged(moduleName,voiceName);
        }

    }

    /**
     * 本地广播
     * 相同进程的不同Activity之间通信
     */
    private BroadcastReceiver systemReceiver = new SpeechSystemMessageReceiver(SpeechActivity.this);

    @Override
    public void onMessage(int code, Object obj) {
        switch (code) {
            case 8001:
                // Replaces any showing alert with a non-cancelable one whose button goes to
                // SpeechPayClickListener; nothing is shown while finishing.
                if (!SpeechActivity.this.isFinishing()) {
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    alertDialog = new AlertDialog(this).builder().setMsg(obj.toString()).setCancelable(false).setPositiveButton("确定", new SpeechPayClickListener(SpeechActivity.this));
                    alertDialog.show();
                }
                break;
            case 8004:
            case 8011:
                break;
            case 8005:
                // The payload must be a Boolean; only true triggers queryState.
                if ((Boolean) obj) {
                    SDKClient.getService(SdkService.class).queryState(this, this);
                }
                break;
            case 8006:
                // The payload must be a Boolean. If mute is false and al() returns text, that
                // message wins and waitingForAuth stays set. Otherwise, when waiting: unmuted with
                // PayState.WAITEAUTH shows the sync notice, unmuted in any other state shows the
                // purchase prompt, and muted either opens the download dialog (needDownload) or
                // toasts that the book is already bought.
                SpeechActivity.mute = (Boolean) obj;
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                if (!SpeechActivity.mute && !TextUtils.isEmpty(SDKClient.getService(SdkService.class).al())) {
                    showMessageDialog(SDKClient.getService(SdkService.class).al());
                } else if (waitingForAuth) {
                    waitingForAuth = false;
                    if (!SpeechActivity.mute && SDKClient.getService(SdkService.class).getPayState(this, bookId) == PayState.WAITEAUTH) {
                        showMessageDialog("请等待书本购买信息同步，若30分钟后还出现该信息，请联系我们。");
                    } else if (!SpeechActivity.mute) {

                        showPurchaseDialog();

                    } else {
                        if (needDownload) {
                            showDownloadDialog(false);
                        } else {
                            FlippedjxbUtils.showToast(SpeechActivity.this, "您已购买本书，请继续使用!", Toast.LENGTH_SHORT);
                        }

                    }
                }
                break;
            case 8007:
                SDKClient.getService(SdkService.class).sq(this, obj.toString(), this);
                break;
            case 8012:
                if (!this.isFinishing()) {
                    // Uses its own messageDialog field and is cancelable, so it neither replaces
                    // nor dismisses alertDialog.
                    messageDialog = new AlertDialog(this).builder().setMsg(obj.toString()).setCancelable(true).setPositiveButton("确定", new SpeechDismissDialogListener(this));
                    messageDialog.show();
                }
                break;
            case 9001:
                // Blocks every later checkAndLoadModule call before showing the message.
                canProceed = false;
                showMessageDialog(obj.toString());
                break;
            case 9003:
                SDKClient.getService(SdkService.class).pb(this, this);
                break;
            default:
                // Unhandled codes show the payload as a finishing message; obj must be non-null
                // for toString.
                showMessageDialog(obj.toString());
                break;

        }

    }

    private void showMessageDialog(String message) {
        if (!SpeechActivity.this.isFinishing()) {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            // The dialog cannot be cancelled, and its only button goes to SpeechFinishListener.
            alertDialog = new AlertDialog(SpeechActivity.this).builder().setMsg(message).setCancelable(false).setPositiveButton("确定", new SpeechFinishListener(this));
            alertDialog.show();
        }
    }

    private void showPurchaseDialog() {
        if ("normal".equals("jxb")) {
            PayDialog payDialog = new PayDialog(SpeechActivity.this);
            payDialog.setBookID(bookId);
            payDialog.setPayListenter(new SpeechPayListener(this));
            payDialog.show();
        } else {
            // Replaces any showing alert with a non-cancelable buy prompt offering buy or cancel.
            if (alertDialog != null && alertDialog.isShowing())
                alertDialog.dismiss();
            alertDialog = new AlertDialog(SpeechActivity.this)
                    .builder()
                    .setMsg("请购买本书后再进行操作")
                    .setCancelable(false)
                    .setPositiveButton("前往购买", new SpeechBuyClickListener(this))
                    .setNegativeButton("取消", new SpeechServiceClickListener(this));
            alertDialog.show();

        }
    }


    final void exitActivity(boolean isFinish) {
        boolean bDownload = false;
        // The isDebug result decides whether exiting needs confirmation.
        bDownload = SDKClient.getService(SdkService.class).isDebug();
        if (!this.isFinishing()) {
            // Flag true with isFinish false asks the user first; flag true with isFinish true
            // calls startService then finishes; flag false just finishes. Nothing happens while
            // already finishing.
            if (bDownload && !isFinish) {
                if (alertDialog != null && alertDialog.isShowing())
                    alertDialog.dismiss();
                alertDialog = new AlertDialog(this).builder()
                        .setMsg("当前课本有单元正在下载，退出课本会暂停所有单元下载！")
                        .setCancelable(false)
                        .setPositiveButton("继续退出", new SpeechDeleteClickListener(SpeechActivity.this))
                        .setNegativeButton("返回课本", new SpeechEmptyClickListener(SpeechActivity.this));
                alertDialog.show();

            } else if (bDownload) {
                SDKClient.getService(SdkService.class).startService(this);
                finish();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onSuccess(String message) {
            FlippedjxbUtils.showToast(SpeechActivity.this, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onError(String message) {
            FlippedjxbUtils.showToast(SpeechActivity.this, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onCancle() {
        // Cancelling, like a phone-auth error or cancel below, exits with isFinish true, skipping
        // the confirmation.
        exitActivity(true);
    }

    @Override
    public void onPhoneAuthSuccess(String phone) {

    }

    @Override
    public void onPhoneAuthError(String message) {
        exitActivity(true);
    }

    @Override
    public void onPhoneAuthCancle() {
        exitActivity(true);
    }
}
