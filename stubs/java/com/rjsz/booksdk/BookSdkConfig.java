/* Stand-in for the Renjiao textbook SDK's settings (com.rjsz.booksdk, not served by any
 * registry): called members only. */
package com.rjsz.booksdk;

import java.io.File;

import okhttp3.OkHttpClient;

/**
 * Each Builder writes into one config object, and build returns that same object, so later setter
 * calls change it too.
 */
public class BookSdkConfig {
    private File bookDir;
    private File cacheDir;
    private OkHttpClient client;
    private String host;

    public static class Builder {
        private final BookSdkConfig config = new BookSdkConfig();

        public Builder setBookDir(File dir) {
            config.bookDir = dir;
            return this;
        }

        public Builder setCacheDir(File dir) {
            config.cacheDir = dir;
            return this;
        }

        public Builder setOkHttpClient(OkHttpClient client) {
            config.client = client;
            return this;
        }

        public Builder setHost(String host) {
            config.host = host;
            return this;
        }

        public BookSdkConfig build() {
            return config;
        }
    }
}
