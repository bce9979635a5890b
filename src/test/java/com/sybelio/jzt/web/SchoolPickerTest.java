/*
 * Drives ParentChooseSchoolActivity by clicking list rows in two runs: one in school mode down to
 * a school, and one in area mode down to a district. start builds the activity, with the
 * key_is_sele_area extra choosing the mode, and list fetches its ListView. tap waits for a row
 * with the given text to appear before clicking it, because the next level's rows may not be there
 * yet right after the previous click. The finished activity's result code and JSON extra are then
 * parsed and checked.
 */
package com.sybelio.jzt.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.user.school.ParentChooseSchoolActivity;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.testing.AppThreads;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.PreferenceUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * A web page's school picker (selectSchool / selectRegion): regions are walked down from the
 * server's catalogue, a leaf region lists its schools, and the choice goes back as JSON.
 */
@RunWith(AppTestRunner.class)
public class SchoolPickerTest {

    /**
     * Runs before each test so the network and preference helpers are ready before the activity is
     * created.
     */
    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PreferenceUtils.init(RuntimeEnvironment.getApplication());
        NetworkUtils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void walksRegionsToASchoolAndAreaModeStopsAtTheLeafRegion() throws Exception {
        ParentChooseSchoolActivity school = start(false);
        ListView list = list(school);
        tap(list, "北京市");
        // Rows are tapped in order from province down, and each tap relies on the previous click
        // having loaded the next level into the same ListView.
        tap(list, "北京市市辖区");
        tap(list, "东城区");
        tap(list, "东城区实验小学");
        ShadowActivity shadow = shadowOf(school);
        assertTrue(school.isFinishing());
        // School mode finishes right after the school row is clicked, with CODE_SELECT_SCHOOL as
        // its result code.
        assertEquals(ParentChooseSchoolActivity.CODE_SELECT_SCHOOL, shadow.getResultCode());
        // The choice comes back as a JSON string extra that carries both the school id and the
        // region code of the district it was picked under.
        JSONObject chosen = new JSONObject(shadow.getResultIntent().getStringExtra(ParentChooseSchoolActivity.EXTRA_SCHOOL_INFO));
        assertEquals("1002", chosen.getString("schoolId"));
        assertEquals("110101", chosen.getString("regionCode"));

        ParentChooseSchoolActivity area = start(true);
        list = list(area);
        tap(list, "上海市");
        tap(list, "上海市市辖区");
        tap(list, "徐汇区");
        // Area mode ends on the leaf region itself, with no school list; the finish may happen
        // after the click returns, so it is awaited rather than asserted at once.
        await(area::isFinishing);
        assertEquals(ParentChooseSchoolActivity.CODE_SELECT_REGION, shadowOf(area).getResultCode());
        JSONObject region = new JSONObject(shadowOf(area).getResultIntent().getStringExtra(ParentChooseSchoolActivity.EXTRA_REGION_INFO));
        assertEquals("310104", region.getString("regionCode"));
    }

    private static ParentChooseSchoolActivity start(boolean area) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParentChooseSchoolActivity.class);
        // true selects area mode and false selects school mode.
        intent.putExtra("key_is_sele_area", area);
        return Robolectric.buildActivity(ParentChooseSchoolActivity.class, intent).setup().get();
    }

    private static ListView list(ParentChooseSchoolActivity activity) {
        return (ListView) activity.findViewById(R.id.parent_choose_school_list);
    }

    /** Waits until the list shows the text, then clicks that row. */
    private static void tap(final ListView list, final String text) throws Exception {
        await(() -> position(list, text) >= 0);
        int position = position(list, text);
        // Builds a row view from the adapter to pass as the clicked view; the position doubles as
        // the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static int position(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Compares the text with the adapter item itself, so items must be strings equal to
            // the shown text; a non-string item never matches.
            if (text.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        // -1 means the text is not shown yet, which keeps tap waiting.
        return -1;
    }

    private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Every wait in this class shares the same limit of 10.
        AppThreads.await(done, 10);
    }
}
