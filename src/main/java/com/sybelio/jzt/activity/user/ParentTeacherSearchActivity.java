/*
 * Lets a parent look up a teacher by phone number or code, then passes the classes found to the
 * join screen. submitSearch checks the input, shows a loading dialog and sends a
 * SearchTeacherRequest with the student id from the intent. A reply with a non-empty class list
 * starts ParentAddClassActivity for a result, passing the class data, teacher id and student id.
 * An OK result from that screen closes this one too.
 */
package com.sybelio.jzt.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.jzt.MyBaseActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.jzt.api.ParentClazzListItemResponse;
import com.sybelio.jzt.api.SearchTeacherRequest;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.bean.ParentClazzListItem;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.DialogUtils;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.StringUtils;

/** 搜索老师 */
public class ParentTeacherSearchActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Request code for ParentAddClassActivity; onActivityResult finishes this activity when that
     * screen returns RESULT_OK.
     */
    public static final int REQUEST_CODE_ADD_CLASS = 400;
    /**
     * ParentAddClassActivity also uses this code when it opens the class picker.
     */
    public static final int REQUEST_CODE_SELECT_CLASS = 402;
    /**
     * Intent extra key for the student id read in onCreate; it differs from
     * ParentAddClassActivity.EXTRA_STUDENT_ID, which this screen uses when passing the id on.
     */
    public static final String EXTRA_STUDENT_ID = "key_student_id";
    public static String foundTeacherTitle = "找到你的老师";

    private EditText phoneOrCodeInput;
    private TextView nextButton;
    private Dialog loadingDialog;

    /**
     * Starts as an empty string, but getStringExtra overwrites it whenever an intent exists and
     * returns null if the extra is absent.
     */
    private String studentId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_class_teacher_search);
        if (getIntent() != null) {
            studentId = getIntent().getStringExtra(EXTRA_STUDENT_ID);
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
     * Does not call super and writes nothing, so view state is not saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    private void initViews() {
        CommonHeaderView headerView = (CommonHeaderView) this.findViewById(R.id.common_search_header);
        // 0 and 8 equal View.VISIBLE and View.GONE.
        headerView.setButtonVisibility(0, 8);
        headerView.setOnHeaderActionListener(new CommonHeaderView.HeaderActionListener() {

            @Override
            public void onAction(int id) {
                if (id == 0) {
                    finish();
                }
            }
        });
        headerView.setCenterText("");
        phoneOrCodeInput = (EditText) findViewById(R.id.edit_teacher_id);
        nextButton = (TextView) findViewById(R.id.btn_next);
        // The listener is attached through a fresh lookup of the same id as nextButton.
        findViewById(R.id.btn_next).setOnClickListener(this);
        nextButton.setText("下一步");
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.btn_next) {
            submitSearch();
        }
    }

    @Override
    public void onBackPressed() {
        // finish is called first, then the default back handling runs on the already finishing
        // activity.
        this.finish();
        super.onBackPressed();
    }

    /**
     * 提交搜索
     */
    private void submitSearch() {
        // Created before the input check, replacing any earlier dialog reference.
        loadingDialog = DialogUtils.getLoadingDialog(this, "正在提交,请稍等...");
        String phoneOrCode = phoneOrCodeInput.getText().toString();
        if (StringUtils.isEmpty(phoneOrCode)) {
            ToastUtils.makeText("请填写老师手机号或编码").show();
        } else {
            // Avoids calling show twice on the same dialog.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            // 请求搜索班级
            searchTeacher(phoneOrCode);
        }
    }

    /**
     * 搜索老师
     */
    private void searchTeacher(final String phoneOrCode) {
        RequestManager.send(new SearchTeacherRequest(phoneOrCode, studentId), new ResponseCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
                if (!isFinishing()) {
                    loadingDialog.cancel();
                    if (response instanceof ParentClazzListItemResponse) {
                        ParentClazzListItemResponse resp = (ParentClazzListItemResponse) response;
                        ParentClazzListItem classItem = resp.getClazzItem();
                        // A missing or empty class list cancels the dialog and returns with no
                        // message, leaving the user on the search screen.
                        if (classItem == null || classItem.getClazz_list() == null
                                || classItem.getClazz_list().size() <= 0) {
                            return;
                        }
                        Intent intent = new Intent(ParentTeacherSearchActivity.this, ParentAddClassActivity.class);
                        intent.putExtra(ParentAddClassActivity.EXTRA_CLASS_ITEM, classItem);
                        intent.putExtra(ParentAddClassActivity.EXTRA_TEACHER_ID, classItem.getTeacher_id());
                        intent.putExtra(ParentAddClassActivity.EXTRA_STUDENT_ID, studentId);
                        startActivityForResult(intent, REQUEST_CODE_ADD_CLASS);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (!isFinishing()) {
                    loadingDialog.cancel();
                    // Network errors, parse errors and code 1001 only show the message as a toast;
                    // every other code also clears the input so a new phone number or code can be
                    // typed.
                    switch (errorCode) {
                    case 1001:
                    case BaseApiResponse.ERROR_PARSE:
                    case RequestManager.ERROR_NO_NETWORK:
                        ToastUtils.makeText(errorMsg).show();
                        break;
                    default:
                        ToastUtils.makeText(errorMsg).show();
                        phoneOrCodeInput.setText("");
                        break;
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, including RESULT_CANCELED when the user backs out of the join screen,
        // leaves this screen open.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_ADD_CLASS) {
            this.finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
