package com.sybelio.library.live.widget.info;

import android.app.FragmentTransaction;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.sybelio.library.live.R;
import com.sybelio.library.live.activity.PlaybackOpenClassActivity;
import com.sybelio.library.live.fragment.OpenClassChatFragment;
import com.sybelio.library.live.model2.Orientation;
import com.sybelio.library.live.widget.ObserverRelativeLayout;
import com.sybelio.library.live.widget.base.BasePermissionActivity;

/**
 * Shows only chat for open-class playback. onPermissionsReady inflates the same info layout as the
 * live panel, hides its tab row and shows one chat fragment, reusing one already registered under
 * CHAT_FRAGMENT_TAG. onStart passes layoutData to the chat fragment, and onEnd finishes a
 * landscape layout: a collapsed panel is hidden, and an expanded one gets its width back and the
 * activity's arrows are swapped. release2 removes the inflated content again.
 */
public class OpenClassPlaybackInfoView extends ObserverRelativeLayout {

    private OpenClassChatFragment chatFragment;

    /**
     * Kept so that release2 can remove exactly the view that onPermissionsReady added, and so that
     * onEnd can make it visible.
     */
    private View inflatedView;

    private RelativeLayout tabLayout;

    public RelativeLayout chatLayout;

    private RelativeLayout fragmentContainer;

    /**
     * Same string as OpenClassLiveInfoView.CHAT_FRAGMENT_TAG.
     */
    public static final String CHAT_FRAGMENT_TAG = "chat_fragment";

    public OpenClassPlaybackInfoView(Context context) {
        super(context);
    }

    public OpenClassPlaybackInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OpenClassPlaybackInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void release2() {
        super.release2();
        removeView(inflatedView);
    }

    @Override
    public void onPermissionsReady(BasePermissionActivity activity) {
        super.onPermissionsReady(activity);
        inflatedView = View.inflate(getContext(), R.layout.open_class_info_view, null);
        tabLayout = (RelativeLayout) inflatedView.findViewById(R.id.tab_layout);
        // Playback offers only chat, so the tab row is hidden right away.
        tabLayout.setVisibility(GONE);
        chatLayout = (RelativeLayout) inflatedView.findViewById(R.id.chat_layout);
        fragmentContainer = (RelativeLayout) inflatedView.findViewById(R.id.tab_fragment_container_layout);
        // Looked up before one is created so that a fragment the FragmentManager still holds is
        // reused instead of being added twice.
        chatFragment = (OpenClassChatFragment) activity.getFragmentManager().findFragmentByTag(CHAT_FRAGMENT_TAG);
        addView(inflatedView);

        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        if (chatFragment == null) {
            chatFragment = new OpenClassChatFragment();
            transaction.add(fragmentContainer.getId(), chatFragment, CHAT_FRAGMENT_TAG);
        }
        transaction.show(chatFragment).commitAllowingStateLoss();
    }

    public void refreshChat() {
        // Valid only after onPermissionsReady has set chatFragment.
        chatFragment.refreshChat();
    }

    @Override
    public void onStart() {
        if (layoutData.getOrientation() != Orientation.PORTRAIT) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            params.width = layoutData.getLandscapeWidth();
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        // chatFragment is dereferenced here, so onPermissionsReady must run before the first
        // onStart.
        chatFragment.onOrientationChanged(layoutData);
    }

    @Override
    public void onEnd() {
        if (layoutData.getOrientation() != Orientation.PORTRAIT) {
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) getLayoutParams();
            // Collapsed: INVISIBLE still keeps the panel's space in layout, unlike the GONE used
            // by the live panel, and the activity switches to its open arrow. The casts require a
            // PlaybackOpenClassActivity host.
            if (layoutData.isCollapsed()) {
                ((PlaybackOpenClassActivity) activity).hideCloseArrow();
                ((PlaybackOpenClassActivity) activity).showOpenArrow();
                setVisibility(INVISIBLE);
            } else {
                params.setMargins(0, 0, 0, 0);
                params.width = layoutData.getLandscapeWidth();
                params.height = RelativeLayout.LayoutParams.MATCH_PARENT;

                setLayoutParams(params);

                ((PlaybackOpenClassActivity) activity).hideOpenArrow();
                ((PlaybackOpenClassActivity) activity).showCloseArrow();
                setVisibility(VISIBLE);
                // The inflated child is made visible as well as this view whenever the expanded
                // landscape panel is shown.
                inflatedView.setVisibility(VISIBLE);
            }
        }
    }
}
