/*
 * Builds the guide and checks that its pager has four pages and that the login button becomes
 * visible only on the last page, index 3. A tap with no sign-in stored opens the login chooser and
 * finishes the guide. Then "is_login" is written as true into the StartTesting.SET preferences
 * before a second guide is built, and that guide's button opens MainActivity instead.
 */
package com.sybelio.jzt.build;

import static com.sybelio.jzt.build.StartTesting.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.GuideActivity;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.kotlin.activity.login.ParentLoginChooseActivityKT;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The first-run guide: four pages; the button on the last one goes on to the login chooser or, signed in, the main screen. */
@RunWith(AppTestRunner.class)
public class GuideTest {

    @Test
    public void fourPagesAndTheLastOnesButtonLeadsIntoTheApp() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        View button = guide.findViewById(R.id.guid_login_btn);
        assertEquals(4, pager.getAdapter().getCount());
        // On the first page the button is hidden but still laid out, since it is INVISIBLE and not
        // GONE.
        assertEquals(View.INVISIBLE, button.getVisibility());
        pager.setCurrentItem(2);
        // Index 2 is the third of four pages, so the button stays hidden until index 3.
        assertEquals(View.INVISIBLE, button.getVisibility());
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        assertEquals(ParentLoginChooseActivityKT.class.getName(),
                screen(shadowOf(guide).getNextStartedActivity()));
        assertTrue(guide.isFinishing());

        // The flag is stored before the second activity is built, so that guide sees a signed-in
        // parent however early it reads it.
        PreferenceUtils.putBoolean(StartTesting.SET, "is_login", true);
        guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(3);
        guide.findViewById(R.id.guid_login_btn).performClick();
        assertEquals(MainActivity.class.getName(), screen(shadowOf(guide).getNextStartedActivity()));
    }
}
