/*
 * Sets up the window from the launching intent (full screen, landscape or portrait). On a fresh
 * start it copies the intent's extras into a CommonWebViewFragment's arguments and adds that
 * fragment to the container and the back stack. Later, activity results and back presses go to the
 * topmost visible fragment, which topPage finds by walking the fragment list from its end. A
 * subclass adds its own arguments through fillArguments before the page is created.
 */
package com.sybelio.jzt.outclazz;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.WindowManager;

import com.sybelio.jzt.MyBaseFragmentActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.webkit.fragment.CommonWebViewFragment;
import com.sybelio.utils.StringUtils;

import java.util.List;

/**
 * Hosts an out-of-class ("fairyland") web app: a CommonWebViewFragment built from the launching
 * intent (load_url, load_params, key_webview_refer, show_close_bt, full_screen,
 * webview_fun_name, orientation, new_web_core) in parent_common_webview_fragment, where the
 * page opens its further pages as a stack (pageQueueNew/Back/Quit). Back goes to the page on top.
 */
public class ParentOutClazzActivity extends MyBaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        boolean fullScreen = intent.getBooleanExtra("full_screen", false);
        if (fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        String orientation = intent.getStringExtra("orientation");
        // Only the exact value "landscape" gives landscape; a missing or any other value gives
        // portrait.
        setRequestedOrientation(StringUtils.isEqual(orientation, "landscape")
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.parent_webview_layout);
        // After a restore the fragment manager re-creates the page itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            String name = intent.getStringExtra("webview_fun_name");
            Bundle args = new Bundle();
            args.putString("load_url", intent.getStringExtra("load_url"));
            args.putString("load_params", intent.getStringExtra("load_params"));
            args.putString("key_webview_refer", intent.getStringExtra("key_webview_refer"));
            // The function name serves as the page title and as both the fragment tag and the
            // back-stack entry name.
            args.putString("load_title", name);
            args.putBoolean("show_close_bt", intent.getBooleanExtra("show_close_bt", false));
            args.putBoolean("full_screen", fullScreen);
            args.putString("orientation", orientation);
            args.putString("new_web_core", intent.getStringExtra("new_web_core"));
            fillArguments(args);
            CommonWebViewFragment page = new CommonWebViewFragment();
            page.setArguments(args);
            // commitAllowingStateLoss lets the add go through even after the state was saved,
            // though such a change may be lost on a restore.
            getSupportFragmentManager().beginTransaction().add(R.id.parent_common_webview_fragment, page, name)
                    .addToBackStack(name).commitAllowingStateLoss();
        }
    }

    /** Arguments a kind of web app adds to its first page. */
    protected void fillArguments(Bundle args) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment page = topPage();
        if (page != null) {
            // Forwarded by hand so that the visible page sees the results of activities it
            // launched.
            page.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment page = topPage();
        if (page instanceof CommonWebViewFragment) {
            // CommonWebViewFragment's back action: back in the page, else the previous page or close
            ((CommonWebViewFragment) page).onBackAction();
        } else {
            // A top fragment of any other type, or none at all, closes the activity.
            finish();
        }
    }

    private Fragment topPage() {
        List<Fragment> pages = getSupportFragmentManager().getFragments();
        // Searches from the end, where the later-added fragments are; null entries are skipped.
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (pages.get(i) != null && pages.get(i).isVisible()) {
                return pages.get(i);
            }
        }
        return null;
    }
}
