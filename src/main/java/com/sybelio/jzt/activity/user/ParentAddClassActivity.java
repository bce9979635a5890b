/*
 * Shows the school, teacher and classes found by a search and lets a parent join one of those
 * classes for a student. onCreate reads a ParentClazzListItem and a student id from the intent,
 * and closes the screen at once if the class list is missing or empty. Tapping the class name
 * opens ParentClassSeleActivity for a result, and onActivityResult stores the chosen class in
 * selectedClazz. The join button checks that choice, asks for confirmation in a dialog, and only
 * then sends a JoinClassRequest with the teacher id, class id and student id.
 */
package com.sybelio.jzt.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.jzt.MyBaseActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.api.JoinClassRequest;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.bean.ParentClazzListItem;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.customview.CustomDialog;
import com.sybelio.jzt.view.DialogUtils;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.library.dialog.DialogCallbacks;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.activity.ParentCommonWebViewActivity;
import com.sybelio.utils.StringUtils;

/** 加入班级Activity */
public class ParentAddClassActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * intent EXTRA key
     */
    public static final String EXTRA_CLASS_ITEM = "class_item";
    /**
     * Matches the key ParentTeacherSearchActivity uses when it starts this screen.
     */
    public static final String EXTRA_STUDENT_ID = "key_sid";
    public static final String EXTRA_TEACHER_ID = "key_teacher_id";

    private TextView schoolNameView;
    private TextView teacherNameView;
    private TextView classNameView;
    private TextView submitView;

    /**
     * Null until a class comes back from the selection screen; the join button will not go ahead
     * while it is null.
     */
    private ParentClazzListItem.ParentClazzInfoItem selectedClazz;
    private ParentClazzListItem classInfo;
    private Dialog loadingDialog;
    /**
     * Kept as a field so the cancel listener, an anonymous class, can close the same dialog it
     * belongs to.
     */
    private CustomDialog joinConfirmDialog;
    private String studentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_class_add_view);

        if (getIntent() != null) {
            classInfo = (ParentClazzListItem) getIntent().getSerializableExtra(EXTRA_CLASS_ITEM);
            studentId = getIntent().getStringExtra(EXTRA_STUDENT_ID);
        }
        // This guard lets later code use classInfo and its list without null checks; the return
        // keeps initViews from running on a finishing activity.
        if (classInfo == null || classInfo.getClazz_list() == null || classInfo.getClazz_list().size() == 0) {
            finish();
            return;
        }

        initViews();
        bindClassInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        CommonHeaderView headerView = (CommonHeaderView) this.findViewById(R.id.user_header);

        // The two arguments set the visibility of the header buttons; 0 and 8 equal View.VISIBLE
        // and View.GONE.
        headerView.setButtonVisibility(0, 8);
        headerView.setOnHeaderActionListener(new CommonHeaderView.HeaderActionListener() {

            @Override
            public void onAction(int id) {
                // Action id 0 is treated as the back action and closes the screen.
                if (id == 0) {
                    finish();
                }
            }
        });

        schoolNameView = (TextView) findViewById(R.id.class_school_name);
        teacherNameView = (TextView) findViewById(R.id.class_teacher_name);
        submitView = (TextView) findViewById(R.id.class_add_submit);
        classNameView = (TextView) findViewById(R.id.class_name);
        // class_not_found has no field and is wired only by its id.
        findViewById(R.id.class_not_found).setOnClickListener(this);
        submitView.setOnClickListener(this);
        classNameView.setOnClickListener(this);
    }

    private void bindClassInfo() {
        // An empty school name shows a placeholder instead of a blank label.
        if (StringUtils.isEmpty(classInfo.getSchool_name())) {
            schoolNameView.setText("未获取到学校");
        } else {
            schoolNameView.setText("学校: " + classInfo.getSchool_name());
        }

        // The subject is added in parentheses only when present; a teacher name T with subject S
        // gives a label ending in T(S).
        if (StringUtils.isEmpty(classInfo.getTeacher_name())) {
            teacherNameView.setText("未获取到老师姓名");
        } else if (StringUtils.isEmpty(classInfo.getSubject())) {
            teacherNameView.setText("老师： " + classInfo.getTeacher_name());
        } else {
            teacherNameView.setText("老师： " + classInfo.getTeacher_name() + "(" + classInfo.getSubject() + ")");
        }
        submitView.setText("加入");
    }

    /**
     * Does not call super and writes nothing, so no instance state, including view state, goes
     * into outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.class_add_submit) {
            // A missing selection, a class id or teacher id of 0, or a class whose status flag is
            // false all get the same choose-a-class tip.
            if (selectedClazz == null || selectedClazz.getClazz_id() == 0 || classInfo.getTeacher_id() == 0
                    || !selectedClazz.isClazz_status()) {
                ToastUtils.makeText("请选择班级").show();
                return;
            }
            showJoinConfirm(selectedClazz.getClazz_name());
        } else if (id == R.id.class_name) {
            if (classInfo != null && classInfo.getClazz_list() != null && classInfo.getClazz_list().size() > 0) {
                Intent intent = new Intent(this, ParentClassSeleActivity.class);
                intent.putExtra("class_item", classInfo);
                // Passes the current class id so the selection screen gets the existing choice; it
                // is left out when nothing is selected yet.
                if (selectedClazz != null && selectedClazz.getClazz_id() != 0) {
                    intent.putExtra("class_id", selectedClazz.getClazz_id());
                }
                // Reuses the request code constant from ParentTeacherSearchActivity;
                // onActivityResult checks for the same value.
                startActivityForResult(intent, ParentTeacherSearchActivity.REQUEST_CODE_SELECT_CLASS);
            }
        } else if (id == R.id.class_not_found) {
            Intent intent = new Intent(this, ParentCommonWebViewActivity.class);
            intent.putExtra("load_url", AppConfig.webBaseUrl + "/resources/apps/hwh5/homework-junior/static/feedback/loghelp_class.html");
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 展示确认加入
     */
    private void showJoinConfirm(String className) {
        joinConfirmDialog = DialogUtils.getAlertDialog(this, "加入" + className, "请确认是否加入新班级，加错班级将不能收到作业和通知", new DialogCallbacks.ConfirmListener() {

            @Override
            public void onClick() {
                // The ids are turned into strings by joining them with "" because JoinClassRequest
                // takes strings.
                submitJoinClass("" + classInfo.getTeacher_id(), "" + selectedClazz.getClazz_id());
            }
        }, new DialogCallbacks.ConfirmListener() {

            @Override
            public void onClick() {
                joinConfirmDialog.cancel();
            }
        }, false, "确认加入", "暂不加入");
        // The layout is set before show and applied after it, which is the order this dialog
        // helper is called in here.
        joinConfirmDialog.setContentLayout(R.layout.update_alert_dialog);
        joinConfirmDialog.show();
        joinConfirmDialog.applyLayout();
    }

    /**
     * 展示错误提示
     */
    private void showError(String message) {
        ToastUtils.makeText(message).show();
    }

    /**
     * 提交加入班级
     */
    private void submitJoinClass(String teacherId, String calzzId) {
        // Each submission creates a new loading dialog, and whichever callback runs cancels it.
        loadingDialog = DialogUtils.getLoadingDialog(this, "正在提交,请稍等...");
        loadingDialog.show();

        RequestManager.send(new JoinClassRequest(teacherId, calzzId, studentId), new ResponseCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
                if (!isFinishing()) {
                    loadingDialog.cancel();
                    // On success the screen stays open and only a toast is shown; no result is
                    // set.
                    ToastUtils.makeText("添加班级成功!").show();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (!isFinishing()) {
                    loadingDialog.cancel();
                    // Shows the server message as it is.
                    showError(errorMsg);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the class picker that carries data is handled here; every
        // result still reaches super.
        if (resultCode == RESULT_OK && requestCode == ParentTeacherSearchActivity.REQUEST_CODE_SELECT_CLASS
                && data != null) {
            ParentClazzListItem.ParentClazzInfoItem item = (ParentClazzListItem.ParentClazzInfoItem) data
                    .getSerializableExtra("sele_item");
            // A picker result without the "sele_item" extra keeps the previous selection.
            if (item == null) {
                ToastUtils.makeText("返回值有误").show();
                return;
            }
            this.selectedClazz = item;
            classNameView.setText(selectedClazz.getClazz_name());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
