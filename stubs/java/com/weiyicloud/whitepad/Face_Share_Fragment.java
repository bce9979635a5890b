/* Stand-in for the whiteboard SDK's shared pad page (com.weiyicloud.whitepad, not served by any
 * registry): called members only. A plain page (a tap goes to the host's click listener) that
 * hands the meeting client its context when attached; the pad's drawing is not rebuilt. */
package com.weiyicloud.whitepad;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import info.emm.meeting.MeetingClient;

public class Face_Share_Fragment extends Fragment {
    public interface PenClickListener {
        void onPenClick(boolean isPressDown);
    }

    View.OnClickListener clickListener;
    MeetingClient client;
    private boolean fullScreen;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        client.setContext(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout pad = new FrameLayout(inflater.getContext());
        pad.setOnClickListener(clickListener);
        return pad;
    }

    /** Whether the pad takes the whole screen or leaves room for the videos. */
    public void changeLayout(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }
}
