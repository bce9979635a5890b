package com.sybelio.library.pulltorefresh.internal;

/**
 * Which pulls a refreshable list takes.
 */
public enum PullMode {
    DISABLED, PULL_FROM_START, BOTH
}
