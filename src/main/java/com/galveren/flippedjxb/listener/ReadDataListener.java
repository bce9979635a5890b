package com.galveren.flippedjxb.listener;

import java.util.Map;

/**
 * What the reader's resource check (SignChecker.checkCache) and its session checks report: a
 * unit's resources checked (notFound when its files are gone), the newest module versions known,
 * and the token / device results of the reader's session.
 */
public interface ReadDataListener {
    void onUnitResourceChecked(String unitName, boolean notFound);

    void onPageDataLoaded(Map<String, String> map);

    void onTokenCheckFailed(int code, String msg);

    void onDeviceBindResult(int code, String msg);

    void onTokenResult(int code, String useModule);
}
