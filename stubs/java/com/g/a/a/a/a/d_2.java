/*
 * Stand-in for the Unisound oral-evaluation SDK (obfuscated com.g.a.*; not served): d_2.a starts an
 * evaluation built by d_2.a_2 (reference text, language, leniency, mode; a proxy and an evaluation
 * server address) and hands back its recorder.
 */
package com.g.a.a.a.a;

import android.app.Activity;

public class d_2 {

    public static com.g.a.a.a.a.a_2 a(Activity activity, a_2 builder, com.g.a.a.a.a.a_2.b_2 listener) {
        com.g.a.a.a.a.a_2 recorder = new com.g.a.a.a.a.a_2(builder, listener);
        recorder.start();
        return recorder;
    }

    /** The evaluation's settings. */
    public static class a_2 {
        final String text;
        String server = "";
        float coefficient = 1;

        public a_2(String refText) {
            text = refText == null ? "" : refText;
        }

        /** The proxy (host:port) the evaluation goes through: this stand-in connects directly. */
        public a_2 c(String proxy) {
            return this;
        }

        /** The evaluation server's address; empty: the one of the setting "jzt.server". */
        public a_2 b(String address) {
            server = address == null ? "" : address;
            return this;
        }

        public a_2 a(com.g.a.a.a.a.e.d_2 language) {
            return this;
        }

        public a_2 a(float leniency) {
            coefficient = leniency;
            return this;
        }

        /** Milliseconds of quiet after speech before the SDK stops by itself: not done here. */
        public a_2 d(int millis) {
            return this;
        }

        /** The evaluation mode: the scoring service scores every mode alike. */
        public a_2 e(String evaluationMode) {
            return this;
        }
    }
}
