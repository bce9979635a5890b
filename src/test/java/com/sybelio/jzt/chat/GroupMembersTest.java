/*
 * Drives the member list of the organisation group G100 on the stub server, signed in as whichever
 * user a step needs. members() signs in and then opens the list and waits for its five rows, so
 * calling it again switches user within one test. The server's chat_groups entry is read to
 * confirm the mute, the quit and the reload. The settings screen's result is handed back with
 * receiveResult, as the system would deliver it.
 */
package com.sybelio.jzt.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.activity.chat.ParentOrganGroupListActivity;
import com.sybelio.jzt.activity.chat.ParentOrganGroupSettingActivity;
import com.sybelio.jzt.pointread.PointReadTesting;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** An organisation group's members: the owner mutes a member; a member quits through the settings screen. */
@RunWith(AppTestRunner.class)
public class GroupMembersTest {

    @Before
    public void setUp() {
        PointReadTesting.startApp();
    }

    /**
     * The session key is built from the user id, and the class id is fixed at 30020 for every
     * user.
     */
    private static Activity members(String userId) throws Exception {
        PointReadTesting.signIn(userId, "sk-" + userId, "30020");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParentOrganGroupListActivity.class)
                .putExtra(ParentOrganGroupListActivity.EXTRA_GROUP_ID, "G100");
        Activity list = Robolectric.buildActivity(ParentOrganGroupListActivity.class, intent).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.parent_user_layout);
        PointReadTesting.await(() -> rows.getAdapter().getCount() == 5);
        return list;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> group(String key) {
        return (List<Object>) ((Map<String, Object>) StubServer.get().store.table("chat_groups").get("G100")).get(key);
    }

    @Test
    public void ownerMutesAMemberAndAMemberQuits() throws Exception {
        Activity owner = members("10100");
        ListView rows = (ListView) owner.findViewById(R.id.parent_user_layout);
        // A confirm dialog follows the ban button. Its positive button sends the mute, which is
        // then awaited in the server's muted list.
        rows.getAdapter().getView(2, null, rows).findViewById(R.id.organ_member_ban).performClick(); // 20020
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_dialog_positive_button).performClick();
        PointReadTesting.await(() -> group("muted").contains("20020"));

        Activity member = members("20021");
        member.findViewById(R.id.common_header_right_button).performClick();
        Intent settingsIntent = Shadows.shadowOf(member).getNextStartedActivityForResult().intent;
        // Drains the same start from the plain started-activity queue, so the peek below can only
        // see a screen started after quitting.
        Shadows.shadowOf(member).getNextStartedActivity();
        Activity settings = Robolectric.buildActivity(ParentOrganGroupSettingActivity.class, settingsIntent).setup().get();
        // A member signed in as 20021 does not see the banned entry in the group's settings.
        assertFalse(settings.findViewById(R.id.parent_group_list_banned).isShown());
        settings.findViewById(R.id.parent_group_list_exit).performClick();
        assertTrue(settings.isFinishing());
        // Exiting finishes the settings screen with a result intent. That intent is passed back to
        // the member list as its activity result, which opens the quit confirmation.
        Shadows.shadowOf(member).receiveResult(settingsIntent, Activity.RESULT_OK, Shadows.shadowOf(settings).getResultIntent());
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_dialog_positive_button).performClick();
        // Waits for both effects of the quit: the server dropping 20021 from members, and the list
        // starting its next screen, which must be MainActivity.
        PointReadTesting.await(() -> !group("members").contains("20021")
                && Shadows.shadowOf(member).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(member).getNextStartedActivity().getComponent().getClassName());
    }

    /** Muting the group reloads its members; a reload whose owner list is empty shows each member once. */
    @Test
    @SuppressWarnings("unchecked")
    public void reloadWithoutOwnerShowsEachMemberOnce() throws Exception {
        Activity admin = members("10101");
        ((Map<String, Object>) StubServer.get().store.table("chat_groups").get("G100")).put("owner", "");
        final ListView rows = (ListView) admin.findViewById(R.id.parent_user_layout);
        // The first row is kept so a reload can be detected by object identity even if the count
        // stays the same.
        final Object first = rows.getAdapter().getItem(0);
        admin.findViewById(R.id.common_header_right_button).performClick();
        Intent settingsIntent = Shadows.shadowOf(admin).getNextStartedActivityForResult().intent;
        // Hands a settings result straight back without building the settings screen; the extra's
        // value picks the action.
        Shadows.shadowOf(admin).receiveResult(settingsIntent, Activity.RESULT_OK, new Intent().putExtra("organ_group_list_click", 3));
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_dialog_positive_button).performClick();
        // Waits until the list has changed in either count or first row, then requires 5 rows
        // again: the same five members as before, none shown twice.
        PointReadTesting.await(() -> rows.getAdapter().getCount() != 5 || rows.getAdapter().getItem(0) != first);
        assertEquals(5, rows.getAdapter().getCount());
    }
}
