/* Stand-in for the Hyphenate chat SDK: the calls to the chat server. The server is the back end's
 * stand-in (stubs/server, ChatRoutes), found through the setting "jzt.server"; each call is a
 * form POST under /easemob/ answered with the back end's JSON envelope. */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

final class ChatServer {

    static String base() {
        String server = System.getProperty("jzt.server", "");
        return server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
    }

    /** Posts the name/value pairs to /easemob/<path>; the answer, or a HyphenateException. */
    static JSONObject call(String path, String... params) throws HyphenateException {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i + 1 < params.length; i += 2) {
                if (form.length() > 0) form.append('&');
                form.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
            }
            return answer(post(path, "application/x-www-form-urlencoded", form.toString().getBytes("UTF-8")));
        } catch (HyphenateException e) {
            throw e;
        } catch (Exception e) {
            throw new HyphenateException(300, "chat server unreachable: " + e.getMessage());
        }
    }

    /** Uploads a file's bytes; the answer's "url" is where members fetch it. */
    static String upload(java.io.File file) throws HyphenateException {
        try {
            byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
            return answer(post("file?name=" + URLEncoder.encode(file.getName(), "UTF-8"), "application/octet-stream", bytes))
                    .optString("url");
        } catch (HyphenateException e) {
            throw e;
        } catch (Exception e) {
            throw new HyphenateException(400, "upload failed: " + e.getMessage());
        }
    }

    private static HttpURLConnection post(String path, String type, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base() + "/easemob/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        OutputStream out = c.getOutputStream();
        out.write(body);
        out.close();
        return c;
    }

    private static JSONObject answer(HttpURLConnection c) throws Exception {
        InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; in != null && (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        JSONObject json = new JSONObject(buf.size() == 0 ? "{}" : buf.toString("UTF-8"));
        if (!"success".equals(json.optString("result"))) {
            throw new HyphenateException(json.optInt("errorCode", c.getResponseCode()), json.optString("message"));
        }
        return json;
    }

    private ChatServer() {
    }
}
