/*
 * Opens the course module through KingsunTesting on a device with no course files and checks three
 * outcomes. First, the catalogue arrives with two units and trial limits. Second, a PayUtils
 * activation attempt reports failure through its ShowMessage callbacks. Third, an unknown course
 * id closes the screen with the server's text as a toast. The last test edits a section title in
 * place and reuses a row view, to show the adapter clears a title rather than keeping the previous
 * one.
 */
package com.sybelio.jzt.kingsun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.kingsunlibrary.LibMain.LibMainActivity;
import com.example.kingsunlibrary.R;
import com.example.kingsunlibrary.dao.Catalogue;
import com.example.kingsunlibrary.utils.PayUtils;
import com.example.kingsunlibrary.utils.ShowMessage;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.testing.AppThreads;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The course catalogue: queried (encrypted both ways) from the activation server's stand-in, which
 * activates nothing, so the course opens as a trial; the activation check is refused.
 */
@RunWith(AppTestRunner.class)
public class KingsunCatalogueTest {

    /**
     * Trial state is not VIP with MaxUserUinitNum 2, and getFreePageEnd 1 is the zero-based index
     * of the last free page.
     */
    @Test
    public void catalogueComesAsATrialAndActivationIsRefused() throws Exception {
        LibMainActivity activity = KingsunTesting.open(KingsunTesting.COURSE);
        ExpandableListView list = KingsunTesting.catalogue(activity);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        assertEquals("Unit 1 Hello", ((Catalogue.CatalogBean) adapter.getGroup(0)).getFirstTitle());
        assertEquals(2, adapter.getChildrenCount(0));
        assertFalse(LibMainActivity.catalogue.IsVip);
        assertEquals(2, LibMainActivity.catalogue.MaxUserUinitNum);
        // the free units are the first unit's two sections: the trial ends one page before unit 2
        assertEquals(1, activity.getFreePageEnd());

        // Collects the name of each ShowMessage callback in call order; only the first reply is
        // checked.
        final List<String> told = new ArrayList<>();
        PayUtils pay = new PayUtils();
        pay.setShowMessage(new ShowMessage() {
            public void showSuccessMessage(String m) { told.add("success"); }
            public void showFailMessage(String m) { told.add("fail"); }
            public void showBackGoPayMessage(String m) { told.add("goPay"); }
            public void showExchangeSuccessMessage(String m) { told.add("exchange"); }
        });
        // Asks for activation of the course for user u1; the reply arrives asynchronously, hence
        // the await with limit 10 until some callback has fired.
        pay.Pay(activity, KingsunTesting.COURSE, "u1", "host-device");
        AppThreads.await(() -> !told.isEmpty(), 10);
        assertEquals("fail", told.get(0));
    }

    @Test
    public void anUnknownCourseClosesTheScreenWithTheServersMessage() throws Exception {
        // For an id the server does not know, the screen finishes on its own, and the latest toast
        // carries the server's message.
        LibMainActivity activity = KingsunTesting.open("NO-SUCH-COURSE");
        AppThreads.await(activity::isFinishing, 10);
        assertEquals("课程不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecycledRowDropsTheTitleOfASectionWithoutOne() throws Exception {
        LibMainActivity activity = KingsunTesting.open(KingsunTesting.COURSE);
        ExpandableListView list = KingsunTesting.catalogue(activity);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        ((Catalogue.CatalogBean) adapter.getGroup(0)).getConfiglist().get(1).setSecondTitle("");
        View row = adapter.getChildView(0, 0, false, null, list);
        assertEquals("Part A", ((TextView) row.findViewById(R.id.tv_secondary_first_title)).getText().toString());
        // Binds section 2 into the row that showed section 1's "Part A"; the empty text proves the
        // reused row's old title was replaced, not left in place.
        adapter.getChildView(0, 1, true, row, list);
        assertEquals("", ((TextView) row.findViewById(R.id.tv_secondary_first_title)).getText().toString());
    }
}
