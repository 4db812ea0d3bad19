/*
 * Byte-level crypto helpers: an RC4 keystream cipher, uppercase hex encoding, MD5 hashing through
 * DigestUtil, and builders for AES and DES keys. RC4Base uses the 256-byte table permuted by
 * initKey as its state and XORs the data with the keystream, so encrypting and decrypting are the
 * same call with the same key. md5Hex hashes through digest2 and formats the result with
 * toHexString. createAesKey picks a SHA1PRNG source by Android SDK level, which may be the nested
 * CryptoProvider, and seeds it before generating a 128-bit key.
 */
package hsh.Java.shjcz.crypto;

import android.os.Build;

import java.security.Key;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
    /**
     * RC4算法传入密钥和要加密的数据
     *
     * @param data 待加密数据的字节数组形式
     * @param key  加密密钥的字节数组形式
     * @return 返回经过加密处理的字节数组
     */
    private static byte[] RC4Base(byte[] data, byte[] key) {
        int y = 0;
        int x = 0;
        // initKey returns null for a null or empty key, and the first box[x] access then throws
        // NullPointerException.
        byte[] box = initKey(key);
        byte[] cipher;
        cipher = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // x steps through the table and y accumulates table values, both wrapped to 0..255 by
            // & 0xff. After the swap, the sum of the two entries indexes the keystream byte.
            x = (x + 1) & 0xff;
            y = ((box[x] & 0xff) + y) & 0xff;
            byte tmp = box[x];
            box[x] = box[y];
            box[y] = tmp;
            int t = ((box[x] & 0xff) + (box[y] & 0xff)) & 0xff;
            // box[t] is sign-extended into k, but the cast back to byte keeps only the low 8 bits,
            // so the result is the plain XOR.
            int k = box[t];
            cipher[i] = (byte) (data[i] ^ k);
        }
        return cipher;
    }

    /**
     * 初始化密钥S函数
     */
    private static byte[] initKey(byte[] keyBytes) {
        byte[] box = null;
        try {
            box = new byte[256];
            for (int i = 0; i < 256; i++) {
                box[i] = (byte) i;
            }
            // An empty key cannot drive the permutation, so null signals failure to the caller.
            if (keyBytes == null || keyBytes.length == 0) {
                box = null;
            } else {
                int j = 0;
                int k = 0;
                for (int i = 0; i < 256; i++) {
                    // The key bytes repeat cyclically across the 256 swaps; with a 3-byte key, k
                    // runs 0, 1, 2, 0, 1, …
                    j = ((keyBytes[k] & 0xff) + (box[i] & 0xff) + j) & 0xff;
                    byte tmp = box[i];
                    box[i] = box[j];
                    box[j] = tmp;
                    k = (k + 1) % keyBytes.length;
                }
            }
        } catch (Exception e) {
            box = null;
        }
        return box;
    }

    /**
     * hex字符转数值
     */
    private static int hexCharToByte(char c) {
        // Returns 0..15 for a hex digit, for example 'b' and 'B' give 11, and -1 for anything
        // else, such as 'G'.
        if (c >= 'a' && c <= 'f') {
            return 10 + c - 'a';
        }
        if (c >= 'A' && c <= 'F') {
            return 10 + c - 'A';
        }
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        return -1;
    }

    /**
     * 字节数组转字符串
     */
    public static String toHexString(byte[] dat) {
        String sHex = "";
        // A null or empty array yields "".
        if (dat == null || dat.length == 0) {
            return sHex;
        }
        for (int i = 0; i < dat.length; i++) {
            String s = Integer.toHexString(dat[i] & 0xFF);
            // Single-digit values are zero-padded so that each byte takes exactly two characters:
            // 0x0A gives "0a", which becomes "0A" at the end.
            if (s.length() == 1) {
                sHex = sHex + "0" + s;
            } else {
                sHex = sHex + s;
            }
        }
        return sHex.toUpperCase();
    }

    public static String md5Hex(byte[] message) {
        byte[] hash = digest2(message, DigestUtil.MD5_NAME);
        return hash == null ? "" : toHexString(hash);
    }

    public static byte[] digest2(byte[] message, String algorithm) {
        // A null or empty message returns null, so md5Hex gives "" rather than the digest of empty
        // input.
        if (message == null || message.length == 0) {
            return null;
        }
        // getDigest returns null for an unknown algorithm name, in which case digest() throws
        // NullPointerException.
        MessageDigest digest = DigestUtil.getDigest(algorithm);
        return digest.digest(message);
    }

    /**
     * 生成AES工作密钥
     * 提供随机种子情况
     */
    private static SecretKeySpec createAesKey(byte[] seed) {
        SecretKeySpec keySpec = null;
        try {
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            SecureRandom random;
            int iSdkVer = Build.VERSION.SDK_INT;
            // Above SDK 23 the nested CryptoProvider is passed directly. From SDK 17 to 23 a
            // provider is requested by the name "Crypto". Below 17 the default SHA1PRNG is used.
            if (iSdkVer > 23) { // Android 7.0 及以上
                random = SecureRandom.getInstance("SHA1PRNG", new CryptoProvider());
            } else {
                if (iSdkVer >= 17) { // Android 4.2
                    random = SecureRandom.getInstance("SHA1PRNG", "Crypto");
                } else { // Android 4.2 以下
                    random = SecureRandom.getInstance("SHA1PRNG");
                }
            }
            // The seed is applied before kgen.init first draws from the generator. Any exception
            // along the way leaves keySpec null.
            random.setSeed(seed);
            kgen.init(128, random); //设置密钥长度
            SecretKey skey = kgen.generateKey();    //产生密钥
            byte[] raw = skey.getEncoded();
            keySpec = new SecretKeySpec(raw, "AES");
        } catch (Exception e) {
        }
        return keySpec;
    }

    /**
     * 生成DES工作密钥
     */
    private static Key createDesKey(byte[] cipherKey) throws Exception {
        // DESKeySpec needs at least 8 key bytes and uses the first 8. A shorter array throws, and
        // the exception propagates.
        DESKeySpec desKeySpec = new DESKeySpec(cipherKey);
        SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
        return secretKeyFactory.generateSecret(desKeySpec);
    }

    /**
     * 提供 Harmony 的 SHA1PRNG 实现的安全提供者
     */
    public static class CryptoProvider extends Provider {
        /**
         * Maps SecureRandom.SHA1PRNG to the Harmony class name. If that class cannot be loaded,
         * getInstance fails and createAesKey returns null.
         */
        public CryptoProvider() {
            super("Crypto", 1.0, "HARMONY (SHA1 digest; SecureRandom; SHA1withDSA signature)");
            put("SecureRandom.SHA1PRNG", "org.apache.harmony.security.provider.crypto.SHA1PRNG_SecureRandomImpl");
            put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
        }
    }
}
