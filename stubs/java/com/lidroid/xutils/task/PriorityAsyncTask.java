/* Stand-in for xUtils 2's PriorityAsyncTask (com.lidroid.xutils, not served by any registry; the
 * code names it com.c.a.f.c_2): called members only. Work in the background with its result and
 * progress on the main thread; Android's AsyncTask does that, so this is one. */
package com.lidroid.xutils.task;

import android.os.AsyncTask;

public abstract class PriorityAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /** Stops the task: its onPostExecute does not run. */
    public void cancel() {
        cancel(true);
    }
}
