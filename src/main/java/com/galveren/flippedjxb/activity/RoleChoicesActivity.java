/*
 * Shows the role-choice screen for a dialogue lesson and hands the result to SpeechActivity.
 * onCreate binds the views and the three click targets, then initData shows a blocking progress
 * dialog, copies the launching intent's extras into fields, builds a horizontal row container and
 * starts RoleLoadTask on a new thread with this activity. Tapping the start button forwards those
 * extras, the displayed role name and voiceEntity to SpeechActivity and closes this screen.
 * Tapping the title opens a ChoicePopupWindow over learnMenu, and RoleSelectListener and
 * RoleMenuDismissListener receive this activity to handle the choice and the dismissal.
 */
package com.galveren.flippedjxb.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.galveren.flippedjxb.bean.VoiceEntity;
import com.galveren.flippedjxb.pop.ChoicePopupWindow;
import com.galveren.flippedjxb.sdk.R;
import com.galveren.flippedjxb.sdk.helper.DataManager;
import com.galveren.ienglish.speech.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 这是对话的角色选择界面
 */
public class RoleChoicesActivity extends Activity implements View.OnClickListener {

    LinearLayout container;//滚动布局容器，容纳角色图片
    Dialog progressDialog;
    VoiceEntity voiceEntity;//对话人物音频
    HorizontalScrollView roleScroll;//滚动布局
    TextView roleName; //角色的名字，需要显示下面
    CircleImageView roleImage; //角色的图片
    String classFilePath;
    String averUrl;
    String bookId;
    String bookSn;
    String action;
    String module;
    String vmainUrl;
    String dateUrl;
    String moduleName;
    int type;
    FrameLayout enterLayout;//立即开始布局
    ArrayList<String> learnMenu;//学习类型菜单    原文、译文、跟读。。。
    TextView topTitle;//顶部的原文翻译等的显示
    public BitmapUtils dataManager;
    /**
     * RoleChoicesHandler gets this activity at construction so it can reach the fields above.
     */
    Handler handler = new RoleChoicesHandler(this);



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ienglish_role_choices);
        roleScroll = (HorizontalScrollView) findViewById(R.id.role_choices);
        roleName = (TextView) findViewById(R.id.role_name);
        roleImage = (CircleImageView) findViewById(R.id.role_img);
        enterLayout = (FrameLayout) findViewById(R.id.role_enter);
        topTitle=(TextView)findViewById(R.id.activity_role_choices_top);
        findViewById(R.id.btn_leftTop_fyyl).setOnClickListener(this);  //返回的按钮
        findViewById(R.id.role_enter).setOnClickListener(this);              //立即开始的按钮
        findViewById(R.id.activity_role_choices_ll).setOnClickListener(this);          //title,点击事件
        initData();
    }

    private void initData() {
        progressDialog = new Dialog(RoleChoicesActivity.this, R.style.dialog);
        // Not cancelable, so the back key cannot dismiss the dialog while roles load; it stays up
        // until other code dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.ienglish_ui_progress_dialog);
        progressDialog.show();

        classFilePath = getIntent().getStringExtra("classFilePath");
        averUrl = getIntent().getStringExtra("averUrl");
        // Falls back to 1 when the launcher passed no "type" extra.
        type = getIntent().getIntExtra("type", 1);
        bookId = getIntent().getStringExtra("bookId");
        bookSn = getIntent().getStringExtra("bookSn");
        action = getIntent().getStringExtra("action");
        module = getIntent().getStringExtra("module");
        vmainUrl = getIntent().getStringExtra("vmainUrl");
        moduleName=getIntent().getStringExtra("moduleName");
        dateUrl=getIntent().getStringExtra("dateUrl");
        // Kept as received; it feeds the title popup and is passed unchanged to SpeechActivity,
        // which prunes its own copy.
        learnMenu=getIntent().getStringArrayListExtra("learnMenu");   //菜单目录
        dataManager= DataManager.getImageLoader(this);

        container = new LinearLayout(this);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // WRAP_CONTENT in both directions lets the row grow wider than the screen as role images
        // are added.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(lp);

        // 在后台线程加载角色数据
        RoleLoadTask loadTask = new RoleLoadTask(this);
        // Loading runs off the UI thread so the dialog shown above stays responsive.
        new Thread(loadTask).start();

    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_leftTop_fyyl) {
            this.finish();
        } else if (id == R.id.role_enter) {

            Intent intent=new Intent(this,SpeechActivity.class);
            intent.putExtra("classFilePath", classFilePath);
            intent.putExtra("averUrl", averUrl);
            intent.putExtra("type", type);
            intent.putExtra("bookId", bookId);
            // Always sent as "对话", whatever action was received, so SpeechActivity picks its
            // dialogue fragment (RCFragment) and sets actionType 2.
            intent.putExtra("action","对话");
            intent.putExtra("module",module);

            intent.putExtra("vmainUrl",vmainUrl);
            intent.putExtra("dateUrl",dateUrl);
            intent.putExtra("moduleName",moduleName);
            intent.putExtra("bookSn", bookSn);
            // Sends whatever text roleName shows at the moment of the tap, which is the role the
            // user last picked.
            intent.putExtra("rolename", roleName.getText());
            intent.putExtra("voiceEntity",voiceEntity);
            intent.putStringArrayListExtra("learnMenu",learnMenu);
            startActivity(intent);
            // Finishing here means back from SpeechActivity skips this screen.
            finish();
        } else if (id == R.id.activity_role_choices_ll) {
            // Switches the title background to its "up" state while the popup is open.
            topTitle.setBackgroundResource(R.drawable.ienglish_activity_gd_top_up);

            ArrayList<Map<String, Object>> learnMenu_popup= new ArrayList<>();
            // Stays -1 when no entry equals action; if several match, the last wins, e.g.
            // ["原文","对话"] with action "对话" gives 1.
            int index=-1;
            for(int i=0;i<learnMenu.size();i++){
                Map<String,Object> map=new HashMap<>();
                map.put("header","-1");
                map.put("name",learnMenu.get(i));
                learnMenu_popup.add(map);
                if(learnMenu.get(i).equals(action)){
                    index=i;
                }
            }
            ChoicePopupWindow popup = new ChoicePopupWindow(this,learnMenu_popup,index);
            popup.setPopOnItemClickListener(new RoleSelectListener(this));
            popup.showPopupWindow(v, 0);
            popup.setOnDismissListener(new RoleMenuDismissListener(this));
        }
    }




}
