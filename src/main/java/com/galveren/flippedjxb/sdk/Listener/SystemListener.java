package com.galveren.flippedjxb.sdk.Listener;

import java.util.HashMap;

/**
 * What the SDK's checks of a book tell a module screen: onMessage with a code (8002 no rights,
 * 8004 a newer version, 8006 purchased or not, 8008 no network, 9001 ...) and its data; and the
 * book's usable modules (module name -> file type) with the string they came in.
 */
public interface SystemListener {
    void onMessage(int code, Object data);

    void onUseModuleString(HashMap<String, String> modules, String useModuleString);
}
