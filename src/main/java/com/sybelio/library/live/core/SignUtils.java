/*
 * Builds a request signature. Parameters sorted by key are joined as "k1=v1&k2=v2", signed with
 * HMAC-SHA256 using signToken as the key, and returned as lowercase hex.
 */
package com.sybelio.library.live.core;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

@Deprecated
public class SignUtils {

    /**
     * @param params    需要sign的参数，例如：{"userId":"111","classId":"222","name":"abc"}
     * @param signToken 签名的key
     */
    public static String signParams(final Map<String, String> params, String signToken) {
        // Null or empty params give a null signature instead of signing an empty string.
        if (params == null || params.isEmpty()) return null;
        //将所有参数排序
        Map<String, String> orderMap = new TreeMap<>(new Comparator<String>() {
            public int compare(String obj1, String obj2) {
                return obj1.compareTo(obj2);
            }
        });
        orderMap.putAll(params);
        String tmp = "";
        for (String key : orderMap.keySet()) {
            // Keys follow String.compareTo order, so uppercase sorts before lowercase. For
            // example, {"b":"2","a":"1"} builds "&a=1&b=2" here.
            tmp = tmp + "&" + key + "=" + orderMap.get(key);
        }
        final String hashKey = signToken;
        // Drops the leading "&" from the first pair, giving "a=1&b=2"; getBytes then uses the
        // platform default charset.
        tmp = tmp.substring(1);
        return hmacSha256(tmp.getBytes(), hashKey.getBytes());
    }

    /**
     * Returns null when the HmacSHA256 algorithm is unavailable or the key is rejected; the
     * exception is only printed.
     */
    public static String hmacSha256(byte[] data, byte[] key) {
        try {
            SecretKeySpec signingKey = new SecretKeySpec(key, "HmacSHA256");
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(signingKey);
            return toHex(mac.doFinal(data));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (int v = 0; bytes != null && v < bytes.length; v++) {
            // Masking with 0xff stops negative bytes from sign-extending. For example, byte -1
            // gives "ff", and byte 10 gives "a", which is padded to "0a"; a null array yields "".
            String hex = Integer.toHexString(bytes[v] & 0xff);
            if (hex.length() == 1)
                builder.append('0');
            builder.append(hex);
        }
        return builder.toString().toLowerCase();
    }

}
