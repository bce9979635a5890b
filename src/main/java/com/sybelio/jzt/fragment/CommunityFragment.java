/*
 * Fragment that inflates the normal_web_view layout and does nothing else yet; in both lifecycle
 * steps it only logs when it is being restored from saved state.
 */
package com.sybelio.jzt.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.jzt.R;
import com.sybelio.log.Logger;

/**
 * 社区
 */
public class CommunityFragment extends Fragment {
    private Logger logger = new Logger("CommunityFragment");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View fragment = inflater.inflate(R.layout.normal_web_view, container, false);
        if (savedInstanceState != null) {
            logger.debug("onCreateView savedInstanceState != null");
        }
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            logger.debug("onActivityCreated savedInstanceState != null");
        }
    }
}
