package com.sybelio.library.storage4h5;

/**
 * The key-value storage a page keeps in the app (JSON parameters in, JSON answer out).
 */
public interface StorageCommand {

    String localStorageSet(String jsonParams);

    String localStorageGet(String jsonParams);

    String localStorageRemove(String jsonParams);

    String localStorageClear(String jsonParams);
}
