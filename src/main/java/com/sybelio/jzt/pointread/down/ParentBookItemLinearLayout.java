/*
 * Shows and drives the download of one book's zip. The caller sets the url, the expected MD5 and
 * the book info, then calls downloader.start(). That fetches on a new thread and posts progress
 * and the result back to the main thread through the Handler, leaving the unpacked files in a
 * folder named by the MD5 of the url. The static getBookDir and isZipReady let other screens find
 * that folder without a view of this class.
 */
package com.sybelio.jzt.pointread.down;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.StringUtils;

import net.lingala.zip4j.core.ZipFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * The download bar of a point-read book (PIC_LISTEN): fetches the book's zip, checks its MD5 and
 * unpacks it into files/pointread/<md5 of the url>/, where the reader finds the pages. Shows
 * idle, downloading (progress) or error ("tap to retry").
 */
public class ParentBookItemLinearLayout extends LinearLayout {
    public View downloadButton;
    public DownloadProgressView progressView;
    public TextView statusText;
    public ImageView statusIcon;
    /**
     * Written only inside the runnables posted to the main thread: true after a failed fetch,
     * false once progress or success is posted.
     */
    public boolean isError = false;
    public final Downloader downloader = new Downloader();

    private String zipUrl;
    /**
     * Expected hex digest of the zip; when it is empty, the check after the download is skipped.
     */
    private String zipMd5;
    private String bookId;
    private String functionKey;
    /**
     * Bound to the main looper so the worker thread can reach the views only through post.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    /** A horizontal progress bar that can be set back to 0. */
    public static class DownloadProgressView extends ProgressBar {
        public DownloadProgressView(Context context, AttributeSet attrs) {
            super(context, attrs, android.R.attr.progressBarStyleHorizontal);
            // Progress values are percentages, so the bar's range is 0 to 100.
            setMax(100);
        }

        public void reset() {
            setProgress(0);
        }
    }

    public ParentBookItemLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.parent_book_item_download_bar, this, true);
        downloadButton = findViewById(R.id.parent_book_fun_down_layout);
        progressView = (DownloadProgressView) findViewById(R.id.parent_book_down_progress);
        statusText = (TextView) findViewById(R.id.parent_book_down_status_text);
        statusIcon = (ImageView) findViewById(R.id.parent_book_down_status_icon);
    }

    /** The folder a book's zip is unpacked to. */
    public static File getBookDir(String url) {
        // The folder name is the MD5 of the url, so one url always maps to the same folder; a null
        // url is hashed like an empty one.
        return new File(new File(AppContextHolder.getAppContext().getFilesDir(), "pointread"),
                NativeUtil.md5(url == null ? "" : url));
    }

    /** True when the zip of this url has been downloaded and unpacked. */
    public static boolean isZipReady(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        // A folder that is missing (list returns null) and one that is empty both count as not
        // ready.
        String[] files = getBookDir(url).list();
        return files != null && files.length > 0;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public void setZipMd5(String zipMd5) {
        this.zipMd5 = zipMd5;
    }

    public void setBookInfo(String bookId, String functionKey) {
        this.bookId = bookId;
        this.functionKey = functionKey;
    }

    public void showIdle() {
        statusIcon.setImageResource(R.drawable.parent_book_fun_down_loading);
        statusText.setText(R.string.point_read_download_idle);
        progressView.reset();
    }

    public void showDownloading() {
        setVisibility(VISIBLE);
        statusIcon.setImageResource(R.drawable.parent_book_fun_down_loading);
        statusText.setText(R.string.point_read_downloading);
    }

    /**
     * Called from the worker thread; the update is posted so the views are touched only on the
     * main thread.
     */
    private void showProgress(final int progress) {
        main.post(new Runnable() {
            @Override
            public void run() {
                setVisibility(VISIBLE);
                isError = false;
                statusText.setText("正在下载:" + progress + "%");
                progressView.setProgress(progress);
            }
        });
    }

    /**
     * Also called from the worker thread. On success the bar becomes INVISIBLE, which keeps its
     * space in the layout. On failure it resets and shows the retry text.
     */
    private void showResult(final boolean ok) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    isError = false;
                    setVisibility(INVISIBLE);
                } else {
                    isError = true;
                    progressView.reset();
                    statusText.setText("下载失败, 点击重试");
                    statusIcon.setImageResource(R.drawable.parent_book_fun_down_error);
                    setVisibility(VISIBLE);
                }
            }
        });
    }

    /** Fetches and unpacks the zip on a worker thread. */
    public class Downloader {
        public void start() {
            // Reads url and md5 now, so setters called while the thread runs do not change this
            // fetch.
            final String url = zipUrl;
            final String md5 = zipMd5;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    showResult(fetch(url, md5));
                }
            }, "point-read-zip").start();
        }

        private boolean fetch(String url, String md5) {
            File dir = getBookDir(url);
            // The zip, and later the .tmp folder, sit beside the book folder and are named after
            // it, so each url has its own temporary files.
            File zip = new File(dir.getParentFile(), dir.getName() + ".zip");
            try {
                dir.getParentFile().mkdirs();
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                // This is -1 when the server sends no length; then no progress is posted and the
                // bar stays where it was.
                int total = conn.getContentLength();
                MessageDigest digest = MessageDigest.getInstance("MD5");
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(zip)) {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int n;
                    // The digest gets the same bytes as the file, so it covers exactly what was
                    // written.
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        digest.update(buf, 0, n);
                        done += n;
                        if (total > 0) {
                            // Example: 409600 of 819200 bytes gives 50. Because done is a long,
                            // done * 100 is computed in long arithmetic and does not overflow int
                            // for large files.
                            showProgress((int) (done * 100 / total));
                        }
                    }
                }
                // Compared case-insensitively with the lower-case hex; on a mismatch the fetch
                // fails and the finally block still deletes the zip.
                if (!StringUtils.isEmpty(md5) && !md5.equalsIgnoreCase(hex(digest.digest()))) {
                    return false;
                }
                // Unpacks into a scratch folder first and swaps it in only after extraction
                // succeeded, so a failed unpack leaves the previous book folder as it was; stale
                // scratch left by an earlier run is removed first.
                File tmp = new File(dir.getParentFile(), dir.getName() + ".tmp");
                deleteTree(tmp);
                new ZipFile(zip).extractAll(tmp.getAbsolutePath());
                deleteTree(dir);
                // The result is the rename's outcome; if the rename fails, the old folder is
                // already gone and isZipReady reports the book as not ready.
                return tmp.renameTo(dir);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                // Runs on success and on failure alike, so deleting the zip is attempted on every
                // path out of fetch.
                zip.delete();
            }
        }
    }

    /**
     * Works depth-first, removing the children before the folder, because File.delete removes only
     * empty directories; for a plain file or a missing path listFiles is null and only delete is
     * tried.
     */
    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }

    /**
     * Gives two lower-case hex digits per byte, so an MD5 digest yields 32 characters; %02x
     * formats a negative byte as its unsigned value.
     */
    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
