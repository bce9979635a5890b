package com.sybelio.download.update.request;

/**
 * Told when the upgrade check has answered: the state (see AppBaseUpdateManager) and the
 * answer's details.
 */
public interface UpdateStateConfigureListener {

    void onDataReceived(int state, Object appUpdateParams);
}
