/*
 * Wraps URLDecoder.decode so that a null input, an unsupported encoding or a malformed escape
 * returns null instead of throwing.
 */
package hsh.Java.helpers;

import java.net.URLDecoder;

/** 网址解码实用类 */
public class UrlDecodeUtil {
    /** 将网址中格式如 %3A 的转义字符还原 */
    public static String decodeQuietly(String url, String encoding) {
        String result = null;
        try {
            result = URLDecoder.decode(url, encoding);
        } catch (Exception e) {
        }
        return result;
    }
}
