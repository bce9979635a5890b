/*
 * Runs multipart/form-data uploads one at a time on a single background thread. Each queued task
 * calls upload, then posts one of two results to the observer on the main thread, keyed by the
 * params' URL: the response text wrapped as a CompletedResource with no file, or the
 * DownloadError. upload writes the headers, every text field, then every file part in map order,
 * and closes with the final boundary. It then requires a 2xx status and reads the body as UTF-8,
 * turning any other failure into a DownloadError.
 */
package com.sybelio.download;

import android.os.Handler;
import android.os.Looper;

import com.sybelio.error.DownloadError;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads files with a multipart POST in the background; the observer gets the server's answer
 * text (CompletedResource.getData) or the error, on the main thread, keyed by the upload URL.
 */
public final class UploadResource {

    private static final UploadResource INSTANCE = new UploadResource();

    /**
     * A single thread means uploads run one after another, in the order they were submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UploadResource() {
    }

    public static UploadResource getInstance() {
        return INSTANCE;
    }

    /**
     * The observer is called without a null check, so a non-null one is required.
     */
    public void getUploadResource(final GetResourcesObserver observer, final UploadResourceParams params) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final String url = params.getmUrl();
                try {
                    final String answer = upload(params);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            observer.onResourcesCompleted(url, new CompletedResource(null, answer));
                        }
                    });
                } catch (final DownloadError e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            observer.onResourcesError(url, e);
                        }
                    });
                }
            }
        });
    }

    private static String upload(UploadResourceParams params) throws DownloadError {
        // The boundary separates the parts in the body and is also declared in the Content-Type
        // header below. nanoTime makes it differ from one upload to the next.
        String boundary = "----upload" + System.nanoTime();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(params.getmUrl()).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(60000);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // These headers are set after Content-Type, so a "Content-Type" entry here would
            // replace the multipart one.
            for (Map.Entry<String, String> h : params.getHeaders().entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            try (DataOutputStream out = new DataOutputStream(conn.getOutputStream())) {
                for (Map.Entry<String, String> field : params.getStrings().entrySet()) {
                    // Each text part is "--boundary", CRLF, a disposition line with the field
                    // name, a blank line, then the value and CRLF.
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
                            + "\"\r\n\r\n" + field.getValue() + "\r\n").getBytes("UTF-8"));
                }
                for (Map.Entry<String, String> file : params.getFiles().entrySet()) {
                    File f = new File(file.getValue());
                    // The part header carries only the file's name, not its path, and a generic
                    // binary type. The raw bytes follow, then a CRLF.
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                            + "\"; filename=\"" + f.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                            .getBytes("UTF-8"));
                    try (InputStream in = new FileInputStream(f)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                    out.write("\r\n".getBytes("UTF-8"));
                }
                // The closing delimiter "--boundary--" ends the multipart body.
                out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            }
            int status = conn.getResponseCode();
            if (status / 100 != 2) {
                throw new DownloadError(status, "HTTP " + status);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
            }
            return bytes.toString("UTF-8");
        } catch (DownloadError e) {
            throw e;
        } catch (Exception e) {
            throw new DownloadError(-1, String.valueOf(e.getMessage()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
