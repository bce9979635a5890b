/*
 * Runs each request synchronously on the calling thread. execute encodes the parameters, attaches
 * them to the URL for GET or writes them as the body otherwise, then reads the status, keeps any
 * Set-Cookie headers and reads the body. Failures to connect or write throw IOException to the
 * caller, while HTTP error statuses come back as a Response.
 */
package com.sybelio.network;

import com.sybelio.network.api.ParamMap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One HTTP exchange with a server: the parameters go as a form (POST) or a query (GET) with the
 * kept cookies; the Set-Cookie headers of the answer are kept (CookieHelper).
 */
public class HttpRequest {

    /**
     * execute treats every value but HTTP_METHOD_GET, null included, as POST.
     */
    public enum Method {
        HTTP_METHOD_GET, HTTP_METHOD_POST
    }

    /** An answer: HTTP status and body. */
    public static final class Response {
        public final int status;
        public final String body;

        Response(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    public static Response execute(String url, Method method, ParamMap params, String cookies) throws IOException {
        String form = encode(params);
        boolean post = method != Method.HTTP_METHOD_GET;
        // For GET the form is appended with ? or &, e.g. a URL ending "p?a=1" with form "b=2"
        // becomes "p?a=1&b=2".
        if (!post && form.length() > 0) {
            url = url + (url.contains("?") ? "&" : "?") + form;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setRequestMethod(post ? "POST" : "GET");
        if (cookies != null && cookies.length() > 0) {
            connection.setRequestProperty("Cookie", cookies);
        }
        try {
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(form.getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            }
            // Reading the status sends the request; cookies are kept before the body is read, for
            // error answers too.
            int status = connection.getResponseCode();
            CookieHelper.saveCookies(connection.getHeaderFields().get("Set-Cookie"));
            // Statuses of 400 and up read the error stream, which can be null, giving an empty
            // body.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : readAll(in);
            return new Response(status, body);
        } finally {
            connection.disconnect();
        }
    }

    private static String encode(ParamMap params) throws IOException {
        StringBuilder form = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, ParamMap.ParamValue> e : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            // A null entry or value is sent as an empty value; e.g. q = "a b" encodes as "q=a+b".
            String value = e.getValue() == null || e.getValue().value == null ? "" : e.getValue().value;
            form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        return form.toString();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Bytes are gathered before decoding as UTF-8, so multi-byte characters split across reads
        // stay intact.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
