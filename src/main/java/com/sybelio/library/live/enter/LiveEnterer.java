/*
 * Lifecycle of an enterer: start loading, resume, cancel or destroy the attempt.
 */
package com.sybelio.library.live.enter;

public interface LiveEnterer {

    void start();

    void resume();

    void cancel();

    void destroy();
}
