/*
 * Shows whether the camera and microphone permissions are granted and opens a settings dialog for
 * each one when its button is tapped. onCreateView binds and styles the views and fills the two
 * status texts at once. The same refresh runs again on every resume, each time the fragment is
 * shown after being hidden, and on event type 60127 once registerEventListener has been called.
 * The status comes from CameraPermissionHelper and MicPermissionHelper, each checked against the
 * host activity.
 */
package com.sybelio.library.live.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybelio.event.EventBus;
import com.sybelio.library.live.R;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.permission.CameraPermissionHelper;
import com.sybelio.library.live.permission.MicPermissionHelper;

@Deprecated
public class SettingFragment extends Fragment implements View.OnClickListener, EventBus.EventListener {
    private TextView microInfoText;
    private TextView microButton;
    private TextView cameraInfoText;
    private TextView cameraButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.setting_fragment, container, false);
        cameraInfoText = (TextView) root.findViewById(R.id.live_setting_camera_info);
        cameraButton = (TextView) root.findViewById(R.id.live_setting_camera_bt);

        microInfoText = (TextView) root.findViewById(R.id.live_setting_micro_info);
        microButton = (TextView) root.findViewById(R.id.live_setting_micro_bt);
        // Both buttons get the same circular background and white text.
        cameraButton.setBackgroundResource(R.drawable.live_setting_bt_circle);
        cameraButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.live_color_white));
        cameraButton.setOnClickListener(this);

        microButton.setBackgroundResource(R.drawable.live_setting_bt_circle);
        microButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.live_color_white));
        microButton.setOnClickListener(this);

        // Below Lollipop the status texts are hidden, though refreshPermissionState still writes
        // to them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cameraInfoText.setVisibility(View.GONE);
            microInfoText.setVisibility(View.GONE);
        }
        // Runs only after the views are bound, because the refresh writes straight into them.
        refreshPermissionState();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshPermissionState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading on resume picks up a permission change made while this fragment was paused.
        refreshPermissionState();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Each permission is checked on its own, and its text is set to either a no-access label or an
     * enabled label.
     */
    private void refreshPermissionState() {
        if (!CameraPermissionHelper.hasCameraPermission(getActivity())) {
            cameraInfoText.setText("无访问权限");
        } else {
            cameraInfoText.setText("已开启");
        }
        if (!MicPermissionHelper.hasMicPermission(getActivity())) {
            microInfoText.setText("无访问权限");
        } else {
            microInfoText.setText("已开启");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LiveLog.logInfo(getClass().getSimpleName() + " onDestroy~~~~");
    }

    @Override
    public void onClick(View v) {
        // These are two separate checks rather than else-if; the ids differ, so one click opens at
        // most one dialog.
        if (v.getId() == R.id.live_setting_camera_bt) {
            CameraPermissionHelper.showCameraSettingsDialog(getActivity());
        }
        if (v.getId() == R.id.live_setting_micro_bt) {
            MicPermissionHelper.showMicSettingsDialog(getActivity());
        }
    }

    /**
     * Register and unregister must use the same event type and listener for the pair to cancel
     * out.
     */
    protected void registerEventListener() {
        EventBus.register(60127, this);
    }

    protected void unregisterEventListener() {
        EventBus.unregister(60127, this);
    }

    @Override
    public void onEvent(EventBus.Event event) {
        // The type is checked again, so only events of type 60127 refresh the texts.
        if (event.type == 60127) {
            refreshPermissionState();
        }
    }
}
