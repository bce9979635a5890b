/*
 * Measures how long a fragment stays resumed: onResume stores an elapsed-realtime start and logs
 * an event with the subclass's simple name, and onPause logs that name with the whole seconds
 * since then.
 */
package com.sybelio.ai.fragment;

import android.os.SystemClock;
import android.support.v4.app.Fragment;

import com.sybelio.log.Logger;
import com.sybelio.logging.listener.ResumeListener;
import com.sybelio.jzt.helper.StatisticsLogger;

public class AiBaseFragment extends Fragment {
    private long startTimeMillis = 0;

    @Override
    public void onResume() {
        super.onResume();
        startTimeMillis = SystemClock.elapsedRealtime();//onResuem时开始时间
        StatisticsLogger.logEvent("m_EXxXlXbF", "o_eWHG1BCq", new String[]{getClass().getSimpleName()});
        Logger.setResumeListener((ResumeListener) null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Zero means no interval is open, so a pause with no resume before it logs nothing.
        if (startTimeMillis != 0) {
            // Integer division truncates, so 2500 ms is reported as 2.
            long duration = (SystemClock.elapsedRealtime() - startTimeMillis) / 1000;  //单位是秒
            StatisticsLogger.logEvent("m_EXxXlXbF", "o_OgOskxtQ", new String[]{getClass().getSimpleName(), String.valueOf(duration)});
            startTimeMillis = 0;
        }
    }
}
