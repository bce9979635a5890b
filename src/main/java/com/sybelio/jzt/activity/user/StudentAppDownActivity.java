package com.sybelio.jzt.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sybelio.download.AppGuide.manage.AutoDownLoadApkManager;
import com.sybelio.jzt.R;

/**
 * Shown after a child was added: tells the parent that the child (key_student_name, of
 * key_student_class) now studies with the student app, and offers that app's download (the
 * student-app download of AutoDownLoadApkManager, key "auto_down_stu").
 */
public class StudentAppDownActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_app_down);
        String name = getIntent().getStringExtra("key_student_name");
        String className = getIntent().getStringExtra("key_student_class");
        ((TextView) findViewById(R.id.student_app_down_name)).setText(name == null ? "" : name);
        ((TextView) findViewById(R.id.student_app_down_class)).setText(className == null ? "" : className);
        findViewById(R.id.student_app_down_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoDownLoadApkManager.getInstance().getDownLoadAppData("auto_down_stu");
            }
        });
        findViewById(R.id.student_app_down_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
