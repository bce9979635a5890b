/*
 * Base class for unpacking a package in the background with AsyncTask. doInBackground stores the
 * key and calls the subclass's upZipFile off the main thread. onPostExecute then reports on the
 * main thread. A non-null result is passed on as completion. A null result counts as failure, and
 * its error is built from what the subclass put into mStatusMessage.
 */
package com.sybelio.download;

import android.os.AsyncTask;

import com.sybelio.error.DownloadError;

/**
 * Unpacks a downloaded package in the background: run with {key, zip path}; the observer gets
 * the subclass's result for the key, or the status it left in mStatusMessage as the error.
 */
public abstract class UnZipPackageTask extends AsyncTask<String, Integer, CompletedResource> {

    /**
     * Why unpacking failed.
     */
    public static class StatusMessage {
        private int statusCode;
        private String statusMessage;
        private Exception exception;

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        public void setStatusMessage(String statusMessage) {
            this.statusMessage = statusMessage;
        }

        public void setException(Exception exception) {
            this.exception = exception;
        }
    }

    /**
     * Subclasses fill this in inside upZipFile before returning null; only onPostExecute reads it.
     */
    protected final StatusMessage mStatusMessage = new StatusMessage();
    private final GetResourcesObserver observer;
    private String key;

    public UnZipPackageTask(GetResourcesObserver observer) {
        this.observer = observer;
    }

    public abstract CompletedResource upZipFile(String path);

    @Override
    protected CompletedResource doInBackground(String... params) {
        // params must hold at least two entries. The key is kept in a field so onPostExecute, on
        // the main thread, can report under it.
        key = params[0];
        return upZipFile(params[1]);
    }

    @Override
    protected void onPostExecute(CompletedResource result) {
        if (observer == null) {
            return;
        }
        if (result != null) {
            observer.onResourcesCompleted(key, result);
        } else {
            String message = mStatusMessage.statusMessage;
            if (mStatusMessage.exception != null) {
                // Example: message "bad zip" with an IOException gives "bad zip:
                // java.io.IOException: ...".
                message += ": " + mStatusMessage.exception;
            }
            observer.onResourcesError(key, new DownloadError(mStatusMessage.statusCode, message));
        }
    }
}
