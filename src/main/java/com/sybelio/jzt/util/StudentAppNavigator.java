package com.sybelio.jzt.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.sybelio.jzt.view.ToastUtils;

/**
 * Opens the student app for a page (OPEN_STUDENT_APP_MAIN / OPEN_STUDENT_APP_RECORD): its main
 * page link (the one helper.JumpRouter opens) with the tab to show; a toast when it is not
 * installed.
 */
public class StudentAppNavigator {

    private static final String STUDENT_MAIN_URI = "a17zuoye://platform.open.api/student/primary/main/";

    public static void openStudentApp(Activity activity, boolean newTask, int tab) {
        if (activity == null) {
            return;
        }
        Uri uri = Uri.parse(STUDENT_MAIN_URI).buildUpon().appendQueryParameter("tab", String.valueOf(tab)).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.makeText("请先安装学生端").show();
        }
    }
}
