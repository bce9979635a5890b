package com.sybelio.jzt.activity.user;

import android.app.Activity;

/**
 * The guide to changing the parent's phone number that a page opens (changeParentPhoneNum).
 * Written as the smallest class the page's call needs: the guide's screens are not in the first
 * commit.
 */
public class ParentChangePhoneGuideActivity extends Activity {
}
