/*
 * Screen that reports whether the device is online and whether the API server answers. check runs
 * when the screen is created and on each tap of the retry button. It sets the connection text at
 * once from NetworkUtils, then probes the server's base URL on a new thread and posts the result
 * text back to the UI thread.
 */
package com.sybelio.jzt.activity.checknewwork;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.MyBaseActivity;
import com.sybelio.jzt.R;
import com.sybelio.network.NetworkUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Network check of the settings screen: shows the connection type and whether the app's server
 * answers. "重新检测" checks again.
 */
public class ParentCheckNetWorkToolActivity extends MyBaseActivity {
    private TextView networkText;
    private TextView serverText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_check_network_tool);
        networkText = (TextView) findViewById(R.id.check_network_state);
        serverText = (TextView) findViewById(R.id.check_network_server);
        findViewById(R.id.check_network_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check();
            }
        });
        check();
    }

    private void check() {
        boolean connected = NetworkUtils.isNetworkAvailable(this);
        // The connection type is looked up only when a network is available.
        networkText.setText(connected ? "网络已连接：" + NetworkUtils.getNetworkType(this) : "网络未连接");
        // Placeholder until the worker thread's result arrives. Each tap starts another thread,
        // and whichever finishes last sets the text.
        serverText.setText("正在检测服务器…");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = serverReachable() ? "服务器连接正常" : "服务器连接失败";
                // Views may be changed only on the UI thread, so the worker posts the text back.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        serverText.setText(result);
                    }
                });
            }
        }).start();
    }

    /**
     * Any HTTP status counts as reachable, a 500 as much as a 200. A bad URL, no network, or a
     * connect or read that passes 5 seconds gives false.
     */
    private static boolean serverReachable() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.apiBaseUrl).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try {
                return connection.getResponseCode() > 0;
            } finally {
                // disconnect runs whether or not reading the status throws.
                connection.disconnect();
            }
        } catch (Exception e) {
            return false;
        }
    }
}
