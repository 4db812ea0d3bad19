/*
 * Names the standard MessageDigest algorithms and supplies a lookup that returns a new digest
 * instance, or null instead of throwing.
 */
package hsh.Java.shjcz.crypto;

import java.security.MessageDigest;

public class DigestUtil {
    /** SHA-1 digest. */
    public static final String SHA1_NAME = "SHA-1";

    /** SHA-256 digest. */
    public static final String SHA256_NAME = "SHA-256";

    /** SHA-384 digest. */
    public static final String SHA384_NAME = "SHA-384";

    /** SHA-512 digest. */
    public static final String SHA512_NAME = "SHA-512";

    /** SHA-224 digest. */
    public static final String SHA224_NAME = "SHA-224";

    /** MD5 digest. */
    public static final String MD5_NAME = "MD5";

    /**
     * Any exception, such as an unknown or null name, yields null, so callers must check the
     * result.
     */
    public static MessageDigest getDigest(String name) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance(name);
        } catch (Exception e) {
        }
        return digest;
    }
}
