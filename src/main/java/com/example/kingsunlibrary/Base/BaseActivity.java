package com.example.kingsunlibrary.Base;

import android.support.v4.app.FragmentActivity;

/** Base of the module's reader screens. */
public class BaseActivity extends FragmentActivity {
}
