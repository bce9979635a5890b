/*
 * Hosts one of four speech-practice fragments, picked from the "action" extra, next to a sliding
 * settings panel. onCreate reads the intent extras, strips two entries from learnMenu, maps action
 * to a fragment and actionType and queues it in one FragmentTransaction; initSlidingMenu then adds
 * SpeechSetFragment to that same transaction and commits both. Last, it requests RECORD_AUDIO
 * through PermissionManager with code 100, and the system result comes back through
 * onRequestPermissionsResult to the listener callbacks, where a denial closes the screen. The
 * settings button tells the current fragment to stop before sliding the panel open.
 */
package com.galveren.flippedjxb.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.SpeechUtility;
import com.galveren.flippedjxb.dialog.AlertDialog;
import com.galveren.flippedjxb.pop.ChoicePopupWindow;
import com.galveren.flippedjxb.fragment.GDFragment;
import com.galveren.flippedjxb.fragment.RCFragment;
import com.galveren.flippedjxb.fragment.ReciteFragment;
import com.galveren.flippedjxb.fragment.SRFragment;
import com.galveren.flippedjxb.fragment.SpeechBaseFragment;
import com.galveren.flippedjxb.fragment.SpeechSetFragment;
import com.galveren.flippedjxb.sdk.Listener.PermissionListener;
import com.galveren.flippedjxb.sdk.R;
import com.galveren.flippedjxb.sdk.data.PermissionManager;
import com.galveren.flippedjxb.sdk.util.ScreenMetrics;
import com.galveren.ienglish.speech.view.slidingMenu.SlidingFragmentActivity;
import com.galveren.ienglish.speech.view.slidingMenu.SlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 跟读，自读，对话，背课文四个界面的控制类
 *
 */
public class SpeechActivity extends SlidingFragmentActivity implements View.OnClickListener,PermissionListener{

    // Fragment管理  碎片  框框布局，根据已选择学习类型，来选择布局 跟读，自读，对话，背课文
    FragmentManager fragmentManager;
    /**
     * Shared by onCreate and initSlidingMenu and committed only once, at the end of
     * initSlidingMenu.
     */
    FragmentTransaction transaction;
    SpeechBaseFragment fragment;

    String action;//传进来的是哪一个action  跟读，自读，对话，背课文
    int actionType;//4种类型 0 跟读  1 自读  2 对话  3 背课文
    String classFilePath;
    String averUrl;
    String bookId;
    String bookSn;
    String module;
    String vmainUrl;
    String dateUrl;
    String moduleName;
    int type;
    TextView titleView;
    TextView topView; //顶部学习类型菜单的显示
    ArrayList<String> learnMenu;

    PermissionManager permissionManager;
    private SlidingMenu slidingMenu = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ienglish_speech);
        // 初始化科大讯飞语音服务
        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APPID");

        titleView = (TextView) findViewById(R.id.activity_title);
        topView = (TextView) findViewById(R.id.activity_gd_top);

        findViewById(R.id.btn_leftTop_back).setOnClickListener(this);//返回按钮
        findViewById(R.id.btn_rightTop_setting).setOnClickListener(this);//设置按钮
        findViewById(R.id.activity_gd_ll).setOnClickListener(this);//学习类型菜单

        //获取前一个管理传过来的id，文件目录等信息
        classFilePath = getIntent().getStringExtra("classFilePath");
        averUrl = getIntent().getStringExtra("averUrl");
        // Falls back to 1 when the "type" extra is absent.
        type = getIntent().getIntExtra("type", 1);
        bookId = getIntent().getStringExtra("bookId");
        bookSn = getIntent().getStringExtra("bookSn");
        action = getIntent().getStringExtra("action");  //这是四个中的一个 跟读，自读，对话，背课文
        module = getIntent().getStringExtra("module");
        vmainUrl = getIntent().getStringExtra("vmainUrl");
        moduleName = getIntent().getStringExtra("moduleName");
        dateUrl = getIntent().getStringExtra("dateUrl");
        learnMenu = getIntent().getStringArrayListExtra("learnMenu");  //菜单  原文，译文。。
        // remove(Object) drops only the first matching entry and leaves the list unchanged when
        // there is none; the popup built in onClick therefore never offers these two entries.
        learnMenu.remove("答题");      //移除答题板块
        learnMenu.remove("显示原文");   //移除显示原文板块

        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();

        //获取fragemnt
        if(action.equals("跟读")){   //跟读
            // Matching is exact; an action outside these four leaves fragment null and actionType
            // at its default 0.
            fragment = new GDFragment();
            actionType = 0;
        }else if(action.equals("自读")){   //自读
            fragment = new SRFragment();
            actionType = 1;
        }else if(action.equals("对话")){     //对话
            actionType = 2;
            fragment = new RCFragment();
        }else if(action.equals("背课文")){     //背课文
            actionType = 3;
            fragment = new ReciteFragment();
        }

        // The title shows the raw action string, the same one used to preselect the popup entry.
        titleView.setText(action);

        //装载碎片

        transaction.replace(R.id.main, fragment);
        // Must come after the replace above, because initSlidingMenu commits the shared
        // transaction; in the other order the main fragment would never be committed.
        initSlidingMenu();  //初始化侧滑菜单

        // Code 100 here has to equal the case in onRequestPermissionsResult, otherwise the result
        // never reaches permissionManager.
        permissionManager = PermissionManager.with(this).addRequestCode(100).permissions(android.Manifest.permission.RECORD_AUDIO)
                .setPermissionsListener(this)
                .request();

    }

    //初始化侧滑设置菜单
    private void initSlidingMenu() {

        // 获取滑动菜单
        slidingMenu = getSlidingMenu();

        // 设置滑动阴影的宽度
        slidingMenu.setFadeEnabled(false);
        slidingMenu.setShadowDrawable(R.drawable.ienglish_sliding_shadow);
        // Shadow is one twentieth of the display width, e.g. 54 px on a 1080 px screen.
        slidingMenu.setShadowWidth(getWindowManager().getDefaultDisplay().getWidth() / 20);
        // 设置滑动菜单视图的宽度
        slidingMenu.setBehindWidth((int)(ScreenMetrics.getScreenWidth(this) * 0.84+0.5));
        // 设置触摸屏幕的模式
        slidingMenu.setTouchModeAbove(2);
        slidingMenu.setMode(1);

        // 允许ActionBar随菜单滑动
        setSlidingActionBarEnabled(true);
        // 设置slidingmenu的布局文件
        setBehindContentView(R.layout.ienglish_sliding_left);


        SpeechSetFragment settingsFragment=new SpeechSetFragment();
        // This commit also applies the main-content replace queued in onCreate.
        transaction.replace(R.id.sliding_left, settingsFragment).commit();
    }


    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_leftTop_back) {
            finish();
        } else if (id == R.id.btn_rightTop_setting) {
            // Sends "stopActivity" to the active fragment before the panel opens; what it stops is
            // decided inside the fragment.
            fragment.onSpeechResult("stopActivity");
            toggle();
        } else if (id == R.id.activity_gd_ll) {
            topView.setBackgroundResource(R.drawable.ienglish_activity_gd_top_up);

            ArrayList<Map<String, Object>> learnMenu_popup = new ArrayList<>();
            // Stays -1 when no entry equals action; if several match, the last one wins.
            int index = -1;
            for (int i = 0; i < learnMenu.size(); i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("header", -1);
                map.put("name", learnMenu.get(i));
                learnMenu_popup.add(map);
                if (learnMenu.get(i).equals(action)) {
                    index = i;
                }
            }
            ChoicePopupWindow popup = new ChoicePopupWindow(this, learnMenu_popup, index);
            popup.setPopOnItemClickListener(new SpeechMenuSelectListener(this));
            popup.showPopupWindow(v, 0);
            popup.setOnDismissListener(new SpeechMenuDismissListener(this));
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // Hands the outcome to permissionManager, which reports back through this
                // activity's PermissionListener methods.
                permissionManager.onPermissionResult(permissions, grantResults);
                break;
        }
    }

    /**
     * Nothing to do on grant, since the fragment was already set up in onCreate.
     */
    @Override
    public void onGranted() {
    }


    /**
     * Speech evaluation cannot run without recording, so a denial shows a toast and closes the
     * screen.
     */
    @Override
    public void onDenied() {
        //权限被拒绝时提示并退出
        ScreenMetrics.showToast(this, "录音权限获取失败", Toast.LENGTH_SHORT);
        finish();
    }

    /**
     * Both dialog buttons get this activity so their listeners can act on it after the
     * explanation.
     */
    @Override
    public void onShowRationale(String[] permissions) {
        new AlertDialog(this).builder().setMsg("语音评测需要录音权限，请您允许获取的这些权限，否则程序不能使用！")
                .setPositiveButton("确定", new RationaleConfirmListener(this))
                .setNegativeButton("取消", new RationaleCancelListener(this))
                .show();
    }
}
