package com.galveren.flippedjxb.sdk.stats.codec;

import java.io.IOException;

/**
 * Stands in for the SDK's own Base64 codec, which the first commit does not hold. CryptoUtils
 * decodes its hidden key and the SDK's protected word files with it; that hidden data is not
 * decoded in this build, so decode always refuses with an IOException (CryptoUtils reports it).
 */
public class Base64Codec {
    public byte[] decode(String text) throws IOException {
        throw new IOException("the SDK's codec is not part of this build");
    }
}
