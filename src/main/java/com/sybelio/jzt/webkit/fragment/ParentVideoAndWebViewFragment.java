/*
 * Web page that shows a video player view with the header hidden. After the base view is created,
 * it hides the header and shows the player, or finishes the activity on API levels below 16. It
 * then registers for two bus events, and both reload the current loadUrl. onDestroy releases every
 * video player and unregisters those events.
 */
package com.sybelio.jzt.webkit.fragment;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.event.EventBus;
import com.sybelio.event.EventBus.Event;
import com.sybelio.event.EventBus.EventListener;
import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.jzt.R;
import com.sybelio.jzt.view.ToastUtils;

public class ParentVideoAndWebViewFragment extends CommonWebViewFragment implements EventListener {



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideHeader();
        initHeaderView(view);
        // Registers for bus events. onDestroy unregisters them through unregisterEvents.
        registerEvents();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void hideHeader() {
        headerView.setVisibility(View.GONE);
    }

    private void initHeaderView(View view) {
        //SDK_INT小于16则不显示videoView
        if (Build.VERSION.SDK_INT < 16) {
            // A toast is shown and the hosting activity finishes; the rest of onViewCreated still
            // runs, including event registration.
            ToastUtils.makeCustomToast(getResources().getText(R.string.parent_player_status_error_no_info).toString()).show();
            getActivity().finish();
        } else {
            videoPlayView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All players are released through the library's static call after the base teardown, and
        // only then are the events unregistered.
        JCVideoPlayer.releaseAllVideos();
        unregisterEvents();
    }

    public void registerEvents() {
        // The same listener must be passed to unregister in onDestroy, or the bus keeps a
        // reference to this fragment.
        EventBus.register(1018, this);
        EventBus.register(5016, this);
    }

    public void unregisterEvents() {
        EventBus.unregister(1018, this);
        EventBus.unregister(5016, this);
    }

    @Override
    public void onEvent(Event event) {
        // Both event types reload the current loadUrl through loadPage; a null event is ignored.
        if (event != null) {
            if (event.type == 1018) {
                loadPage(loadUrl);
            } else if (event.type == 5016) {
                loadPage(loadUrl);
            }
        }
    }

}
