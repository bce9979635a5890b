package com.galveren.flippedjxb.sdk.Listener;

import java.util.LinkedHashMap;

/**
 * The modules a book may use (module name -> file type, in the server's order) with the string
 * they came in, or why they could not be had.
 */
public interface UseModuleListener {
    void onUseModuleString(LinkedHashMap<String, String> modules, String useModuleString);

    void onError(int code, String message);
}
