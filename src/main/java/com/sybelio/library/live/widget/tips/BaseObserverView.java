package com.sybelio.library.live.widget.tips;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sybelio.library.live.model.ScreenState;
import com.sybelio.library.live.room.LiveManager;
import com.sybelio.library.live.room.callback.RoomListener;
import com.sybelio.library.live.room.permission.RoomPermissionListener;
import com.sybelio.library.live.widget.base.BasePermissionActivity;

/**
 * Base of the tip views shown over a room (vote, quick answer, count-down, rewards, ...). It
 * registers with the room so it gets the activity (once permissions are settled) and the screen
 * layout, builds its children in {@link #initViews()}, places itself in {@link #applyLayout()}
 * and is taken down with {@link #onDetach()}; {@link #release()} stops observing the room.
 */
public abstract class BaseObserverView extends RelativeLayout implements RoomPermissionListener, RoomListener {
    protected final Context context;
    protected BasePermissionActivity activity;
    protected ScreenState layoutData;

    public BaseObserverView(Context context) {
        super(context);
        this.context = context;
        if (context instanceof BasePermissionActivity) {
            activity = (BasePermissionActivity) context;
        }
        LiveManager.getInstance().addListener(this);
        initViews();
    }

    /** Builds the view's children. */
    public void initViews() {
    }

    /** Places the view for the current screen layout. */
    public void applyLayout() {
    }

    /** The tip goes away: view-specific cleanup, then {@link #release()}. */
    public void onDetach() {
        release();
    }

    /** Stops observing the room. */
    public void release() {
        LiveManager.getInstance().removeListener(this);
    }

    public void removeSelf() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public void onPermissionsReady(BasePermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsDenied() {
    }

    @Override
    public void bindRoom(ScreenState screenState) {
        this.layoutData = screenState;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onEnd() {
    }

    @Override
    public void onStop() {
        layoutData = null;
    }

    @Override
    public void onRelease() {
        removeSelf();
    }
}
