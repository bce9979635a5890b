package com.galveren.flippedjxb.sdk.manager;

import java.util.TimerTask;

/** A timed check of the reader's downloads; the reader cancels it when it closes. */
public abstract class DownloadTimerTask extends TimerTask {
}
