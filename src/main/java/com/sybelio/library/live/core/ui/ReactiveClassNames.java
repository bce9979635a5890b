/*
 * Fully qualified names of the RxJava 2 and RxJava 1 Observable classes.
 */
package com.sybelio.library.live.core.ui;

public class ReactiveClassNames {
    public static final String RXJAVA2_OBSERVABLE = "io.reactivex.Observable";
    public static final String RX_OBSERVABLE = "rx.Observable";
}
