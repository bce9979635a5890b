/*
 * Sends one JSON POST on a background thread and reports the outcome to a Handler. The constructor
 * stores the request and may show a modal progress dialog, so it belongs on the UI thread. start()
 * then runs run(), which posts data, reads the reply and sends a Message. Its what is 0 on success
 * (obj is the Data string, bundle key Function), -1 for a server ErrorMsg or a failure text, or
 * 101 when there is no network. The progress dialog is cancelled once a message is delivered, or
 * on failure.
 */
package com.example.kingsunlibrary.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.example.kingsunlibrary.R;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

public class HttpPostThread extends Thread {
	private URL url;
	private String function;
	private Handler handler;
	private JSONObject data;

	private Context ctx;
	private ProgressDialog proDialog;

	// 普通post通信
	public HttpPostThread(Context ctx, String surl, String function,
			JSONObject jdata, Handler uiHandler, boolean showDialog) {
		try {
			this.ctx = ctx;
			// A malformed surl only prints the stack trace and leaves url null.
			url = new URL(surl);
			this.function = function;
			data = jdata;
			handler = uiHandler;
			if (showDialog) {
				proDialog = new ProgressDialog(ctx);
				proDialog.setCancelable(false);
				proDialog.setMessage("请稍等.....");
				proDialog.show();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		super.run();
		Looper.prepare();

		HttpURLConnection conn = null;
		Message message = new Message();
		try {
			// Checked before connecting, so the offline path never opens a connection.
			if (Util.isNetworkAvailable(ctx)) {
				String userid = Util.sharePreGet(ctx, "userid");
				conn = (HttpURLConnection) url.openConnection();
            	conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setUseCaches(false);
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(6000);
               
                // This wrapper is written to the log. It carries ID, taken from the saved "userid"
                // or "" when that is absent; the body sent below is data itself.
                JSONObject json = new JSONObject();
                if (userid != null)
                	json.put("ID", userid);
                else
                	json.put("ID", "");
                json.put("Function", function);
                json.put("data",data.toString());
                Log.e("HttpPostThread" +function, json.toString());
                
                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                dos.write(data.toString().getBytes("UTF-8"));
                conn.getOutputStream().close();

                // 获取页面内容
                String xml = new String();
                BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                // Each reply line must be a whole JSON object with a boolean Success. A line that
                // is not throws JSONException, which the catch below handles. A line
                // {"Success":false,"ErrorMsg":"x"} yields what -1 with obj "x".
                while ((xml = rd.readLine()) != null) {
                	JSONObject jsonData = new JSONObject(xml);
					boolean isSuccess = jsonData.getBoolean("Success");
					if (isSuccess) {
						message.what = 0;
						Bundle bundle = new Bundle();
						bundle.putString("Function", function);
						message.setData(bundle);
						message.obj = jsonData.getString("Data");
					} else {
						message.what = -1;
						message.obj = jsonData.getString("ErrorMsg");
					}
						// The progress dialog is cancelled only if sendMessage returned true.
						if (handler.sendMessage(message)
								&& proDialog != null && proDialog.isShowing()) {
							proDialog.cancel();
						}
				}

                rd.close();
                conn.getInputStream().close();
                
			} else {
				// 101 marks the offline case, with the str_network_inavailable text as obj.
				message.what = 101;
				message.obj = ctx.getResources().getString(R.string.str_network_inavailable);
				if (handler.sendMessage(message) && proDialog != null	&& proDialog.isShowing())
					proDialog.cancel();
			}
		} catch (Exception e) {
			// A failure whose text contains "Timeout" or "Connect", such as a
			// SocketTimeoutException, gets the str_network text. Any other failure sends its own
			// toString().
			if (e.toString().contains("Timeout")|| e.toString().contains("Connect")) {
				message.what = -1;
				message.obj = ctx.getResources().getString(R.string.str_network);
				handler.sendMessage(message);
			} else {
				handler.sendMessage(handler.obtainMessage(-1, e.toString()));
			}
			e.printStackTrace();
			try {
				if (proDialog != null && proDialog.isShowing())
					proDialog.cancel();
				if (conn != null) {
					if(conn.getOutputStream()!=null)
					conn.getOutputStream().close();
					if(conn.getInputStream()!=null)
					conn.getInputStream().close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} finally {
			// Runs on every path, including after the catch.
			if (conn != null)
				conn.disconnect();
		}
	}
	
}
