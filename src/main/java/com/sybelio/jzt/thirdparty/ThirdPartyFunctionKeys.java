package com.sybelio.jzt.thirdparty;

/**
 * Keys of the third-party book functions. init (at app start) forgets the key of an earlier
 * session, so that the first book opened asks for a new one.
 */
public class ThirdPartyFunctionKeys {
    private static String sessionKey;

    public static void init() {
        sessionKey = null;
    }
}
