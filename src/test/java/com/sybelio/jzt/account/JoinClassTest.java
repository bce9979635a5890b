/*
 * Joins child 30001 to a class by walking the teacher search, the class screen and its class
 * picker, then checks the class ids stored on the child. The picker's result is delivered to the
 * join screen by hand, so the two screens are linked the way a finished picker would link them.
 */
package com.sybelio.jzt.account;

import static com.sybelio.jzt.account.AccountTesting.PHONE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.user.ParentAddClassActivity;
import com.sybelio.jzt.activity.user.ParentClassSeleActivity;
import com.sybelio.jzt.activity.user.ParentTeacherSearchActivity;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Joining a class: the teacher found by number, one of the teacher's classes picked and confirmed. */
@RunWith(AppTestRunner.class)
public class JoinClassTest {

    @Before
    public void setUp() throws Exception {
        AccountTesting.reset();
        AccountTesting.signIn(PHONE, "30001");
    }

    @Test
    public void childJoinsTheClassPickedFromTheTeachersList() throws Exception {
        // The search screen needs the child's id as an extra, since the joined class is stored on
        // that child.
        Intent search = AccountTesting.intent(ParentTeacherSearchActivity.class).putExtra(ParentTeacherSearchActivity.EXTRA_STUDENT_ID, "30001");
        ParentTeacherSearchActivity teacher = AccountTesting.open(search);
        AccountTesting.type(teacher, R.id.edit_teacher_id, "2001");
        AccountTesting.click(teacher, R.id.btn_next);
        // Waits for the search answer, because the join screen opens only once teacher 2001 has
        // been found.
        ParentAddClassActivity join = AccountTesting.open(AccountTesting.awaitStarted());

        AccountTesting.click(join, R.id.class_name);
        Intent pick = AccountTesting.nextStarted();
        ParentClassSeleActivity picker = AccountTesting.open(pick);
        ListView list = (ListView) picker.findViewById(R.id.class_select_list);
        // Clicking the first row makes the picker set its result intent for the chosen class.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Robolectric does not pass a result from one activity to the one that started it, so the
        // picker's result is given to the join screen under the intent that started the picker.
        shadowOf(join).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        AccountTesting.click(join, R.id.class_add_submit);
        // Submitting asks for confirmation first, and the request is sent only after the dialog's
        // positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_dialog_positive_button).performClick();
        Map<?, ?> child = (Map<?, ?>) StubServer.get().store.table("students").get("30001");
        // The class ids appear only once the server answers, so the test waits for them before
        // comparing.
        AccountTesting.await(() -> child.get("clazz_ids") != null);
        // The first row's class must be the only class on the child, stored as 501.
        assertEquals(Collections.singletonList("501"), (List<?>) child.get("clazz_ids"));
    }
}
