/*
 * Base activity for live screens that keeps the screen on, requests transient audio focus and
 * watches connectivity. Whenever a network becomes available it reconnects the socket, and it
 * toasts on wifi/mobile switches. Event-bus socket errors, commands and reconnects become a retry
 * dialog, toasts, a user-count update for subclasses, or finish. On create it queries for an SDK
 * update for the app role; a non-zero type shows a dialog, possibly mandatory, whose confirm
 * reports the click and opens the URL. Both finish and onDestroy destroy the socket manager.
 */
package com.sybelio.library.live_module;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.sybelio.activity.BaseFragmentActivity;
import com.sybelio.event.EventBus;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.api.update.ClickRequest;
import com.sybelio.library.live.api.update.QueryRequest;
import com.sybelio.library.live.api.update.UpdateRequest;
import com.sybelio.library.live.api.update.UpdateResponse;
import com.sybelio.library.live.socket.client.LiveSocketManager;
import com.sybelio.library.live.socket.client.SocketError;
import com.sybelio.library.live.socket.client.SocketReconnect;
import com.sybelio.library.live.socket.kodec.Cmd;
import com.sybelio.library.live.socket.kodec.LeaveReason;
import com.sybelio.library.live_module.view.LiveDialog;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.callback.NetworkCallback;
import com.sybelio.network.callback.NetworkResponse;
import com.sybelio.network.callback.NetworkResult;
import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.StringUtils;

public abstract class LiveBaseActivity extends BaseFragmentActivity implements EventBus.EventListener,
        LiveDialog.DialogListener, NetworkCallback {

    protected LiveDialog confirmDialog;
    protected LiveDialog updateDialog;
    protected LiveDialog logoutDialog;
    /**
     * Cleared on kick or unauthorized commands so that finish skips the leave message.
     */
    protected boolean exitOnFinish = true;

    /**
     * Last seen network type; null until a connectivity broadcast has been handled.
     */
    protected String currentNetwork;
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Only connectivity broadcasts are handled; ones that arrive offline or while
            // finishing are ignored.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (NetworkUtils.isNetworkAvailable(LiveBaseActivity.this) && !LiveBaseActivity.this.isFinishing()) {
                    String network = NetworkUtils.getNetworkType(LiveBaseActivity.this);
                    // Toasts only on a real switch. Wifi after a known non-wifi type shows
                    // live_net_wifi; a non-wifi type after wifi shows live_net_mobile. Example:
                    // previous "wifi", now any other type gives the mobile toast.
                    if (StringUtils.isEqual(network, "wifi") && !StringUtils.isEmpty(currentNetwork) && !StringUtils.isEqual(currentNetwork, "wifi")) {
                        ToastUtils.makeText(getString(R.string.live_net_wifi)).show();
                    } else if (!StringUtils.isEqual(network, "wifi") && StringUtils.isEqual(currentNetwork, "wifi")) {
                        ToastUtils.makeText(getString(R.string.live_net_mobile)).show();
                    }
                    currentNetwork = network;
                    // An open retry dialog is dropped because the reconnect below is started
                    // anyway.
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                    // The connect runs on the thread-pool executor, off the main thread that
                    // delivers onReceive.
                    new AsyncTask<Void, Integer, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            LiveSocketManager.INSTANCE.connectSocket();
                            return null;
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(networkReceiver, filter);
        requestAudioFocus();
        // socket error, socket command and socket reconnect events
        EventBus.register(60070, this);
        EventBus.register(60071, this);
        EventBus.register(60074, this);

        // Built once and reused for socket-error titles. This activity is its listener, so confirm
        // reconnects the socket.
        confirmDialog = new LiveDialog(this);
        confirmDialog.setConfirmText(getString(R.string.live_dialog_try_again));
        confirmDialog.setCancelText(getString(R.string.live_dialog_cancel));
        confirmDialog.setDialogListener(this);

        LiveLog.log("", "", new String[]{});
        // 检查SDK更新
        UpdateRequest updateRequest = new UpdateRequest("/i/sdk/update/query", this);
        QueryRequest queryRequest = new QueryRequest(LiveSdk.appRole + "");
        updateRequest.request(queryRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDialogConfirm(Dialog dialog, boolean confirm) {
        // Serves confirmDialog only; the update and logout dialogs get their own listeners.
        confirmDialog.dismiss();
        if (confirm) {
            LiveSocketManager.INSTANCE.connectSocket();
        }
    }

    @Override
    public void onNetworkResult(NetworkResult networkResult) {

    }

    @Override
    public void onUpdateQueried(NetworkResponse networkResponse) {
        // Anything other than an UpdateResponse payload is ignored, and info type 0 shows no
        // dialog.
        if (networkResponse == null || networkResponse.getData() == null || !(networkResponse
                .getData() instanceof UpdateResponse)) {
            return;
        }
        UpdateResponse updateResponse = (UpdateResponse) networkResponse.getData();
        final UpdateResponse.UpdateInfo info = updateResponse.getInfo();
        if (info == null || info.type == 0) {
            return;
        }

        if (updateDialog == null) {
            updateDialog = new LiveDialog(this);
        }

        updateDialog.setTitle("");
        updateDialog.setMessage(info.content);
        // Type 1 shows only the confirm button and cannot be dismissed; any other non-zero type
        // shows both buttons and can be dismissed.
        if (info.type == 1) {
            updateDialog.setConfirmText("");
            updateDialog.setButtonsVisibility(View.VISIBLE, View.GONE);
            updateDialog.setDismissible(false);
        } else {
            updateDialog.setConfirmText("");
            updateDialog.setCancelText("");
            updateDialog.setButtonsVisibility(View.VISIBLE, View.VISIBLE);
            updateDialog.setDismissible(true);

        }
        updateDialog.show();

        // Confirm reports the click, opens the update URL, and for type 1 also finishes the
        // activity.
        updateDialog.setDialogListener(new LiveDialog.DialogListener() {
            @Override
            public void onDialogConfirm(Dialog dialog, boolean confirm) {
                dialog.dismiss();
                if (confirm) {
                    reportUpdateClick(LiveSdk.liveSettings.userId, info.updateId, LiveSdk.appRole);
                    openUrl(info.url);
                    if (info.type == 1) {
                        finish();
                    }
                }
            }
        });
        // Back on a non-dismissible dialog opens the logout prompt instead of closing. Returning
        // true consumes every key, including back key-up.
        updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                        ) {
                    if(updateDialog == null){
                        return true;
                    }
                    if (updateDialog.dismissible) {
                        updateDialog.dismiss();
                    } else {
                        showLogoutDialog();
                    }
                }

                return true;
            }
        });
    }

    /**
     * Sends the user id, update id and role-as-string to the click endpoint; the reply comes back
     * to this activity's network callbacks.
     */
    private void reportUpdateClick(String userId, String updateId, int liveType) {
        UpdateRequest updateRequest = new UpdateRequest("/i/sdk/update/click", this);
        ClickRequest clickRequest = new ClickRequest(userId, updateId, liveType + "");
        updateRequest.request(clickRequest);
    }

    @Override
    protected void onDestroy() {
        // Undoes onCreate's receiver and bus registrations, destroys the socket manager and drops
        // any update dialog.
        unregisterReceiver(networkReceiver);
        EventBus.unregister(60070, this);
        EventBus.unregister(60071, this);
        EventBus.unregister(60074, this);
        LiveSocketManager.INSTANCE.destroy();
        if (updateDialog != null) {
            if (updateDialog.isShowing()) {
                updateDialog.dismiss();
            }
            updateDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Writes nothing to the bundle and does not call super.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onEvent(EventBus.Event e) {
        // Events that reach a finishing activity are dropped, so no dialogs or toasts appear
        // during teardown.
        if (isFinishing()) return;

        if (e.type == 60070 && e.data instanceof SocketError) {
            SocketError socketError = (SocketError) e.data;

            // Codes 31000 and 31001 show the retry dialog with different titles. 3004 toasts a
            // fixed message and finishes; any other code toasts "message:code".
            if (socketError.code == 31000) {
                confirmDialog.setTitle(getString(R.string.live_no_network));
                confirmDialog.show();
            } else if (socketError.code == 31001) {
                confirmDialog.setTitle(getString(R.string.live_network_time_out));
                confirmDialog.show();
            } else if (socketError.code == 3004) {
                ToastUtils.makeText("课程信息已过期").show();
                finish();
            } else {
                ToastUtils.makeText(socketError.message + ":" + socketError.code).show();
            }
        }

        if (e.type == 60071 && e.data instanceof Cmd) {
            Cmd cmd = (Cmd) e.data;
            // Kick and unauthorized finish without a leave message. Every other command is decoded
            // as a Pong whose userSize goes to showUserCount; decode failures are only printed.
            if (cmd.tp == Cmd.Type.KICK) {
                ToastUtils.makeText(getString(R.string.live_user_is_kick_tip)).show();
                exitOnFinish = false;
                finish();
            } else if (cmd.tp == Cmd.Type.UNAUTHORIZED) {
                ToastUtils.makeText(getString(R.string.live_user_unauthorized)).show();
                exitOnFinish = false;
                finish();
            } else {
                try {
                    showUserCount(Cmd.Pong.ADAPTER.decode(cmd.d).userSize.toString());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        if (e.type == 60074 && e.data instanceof SocketReconnect) {
            SocketReconnect socketReconnect = (SocketReconnect) e.data;
            ToastUtils.makeText(R.string.live_net_reconnect).show();
        }
    }

    private void requestAudioFocus(){
        AudioManager audioManager = (AudioManager) AppContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE);
        // A null listener means later focus changes are not reported to this activity.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);// Request audio focus for playback
    }

    @Override
    public void finish() {
        // The leave message is sent only while exitOnFinish is still true; the socket manager is
        // destroyed either way.
        if (exitOnFinish) {
            LiveSocketManager.INSTANCE.leave(LeaveReason.DEFAULT_REASON);
        }
        LiveSocketManager.INSTANCE.destroy();
        super.finish();
    }

    /**
     * Failure to start a viewer for the URL is caught and printed instead of crashing.
     */
    private void openUrl(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the decoded Pong userSize as a string.
     */
    public abstract void showUserCount(String userCount);

    /**
     * Created lazily and reused. Only a confirm dismisses it and finishes; a cancel does nothing
     * here.
     */
    protected void showLogoutDialog() {
        if (logoutDialog == null) {
            logoutDialog = new LiveDialog(this, R.style.dialog, getResources().getString(R.string
                    .live_logout_confirm), new LiveDialog
                    .DialogListener() {
                @Override
                public void onDialogConfirm(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                        finish();
                    }
                }
            });
        }
        logoutDialog.show();
    }
}
