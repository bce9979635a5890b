/*
 * Recomputes the sig parameter that SignedParamBuilder adds and compares it with the builder's
 * output. The signed string is the caller's pairs plus app_key and, when the first argument is
 * true, the session_key saved in preferences, sorted by key and joined as key=value with &. That
 * string is then hashed with MD5 and written as lowercase hex.
 */
package com.sybelio.jzt.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sybelio.app.request.SignedParamBuilder;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.network.api.ParamMap;
import com.sybelio.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;

/** Signing: RequestManager signs every request through SignedParamBuilder. */
@RunWith(AppTestRunner.class)
public class SigningTest {

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        // Padded to 32 hex digits because BigInteger drops leading zeros: a digest whose first
        // byte is 0x0a would otherwise print as 31 digits.
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void sigIsTheMd5OfTheSortedCallerKeyAndSessionPairs() throws Exception {
        NetTesting.startApp();
        // The builder reads the session key from here, and app_key comes from
        // BuildConfigHelper.init in startApp.
        PreferenceUtils.putString("shared_preferences_set", "login_session_key", "sess-x");
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", "4001");
        // The space stays unencoded in the signed string, as the expected "Book=b 1" shows.
        params.put("Book", "b 1");

        ParamMap signed = new SignedParamBuilder(true, params).buildParameter();

        // upper case sorts first; sys, ver, channel and uuid are added after signing
        assertEquals(md5("Book=b 1&app_key=17Parent&session_key=sess-x&sid=4001"), signed.get("sig").value);
        assertEquals("android", signed.get("sys").value);
        assertTrue(signed.containsKey("uuid") && signed.containsKey("channel") && signed.containsKey("ver"));

        // a request that goes without the session leaves session_key out of the signature
        ParamMap anonymous = new SignedParamBuilder(false, params).buildParameter();
        assertEquals(md5("Book=b 1&app_key=17Parent&sid=4001"), anonymous.get("sig").value);
    }
}
