/*
 * Wraps URLEncoder.encode in form encoding, so spaces become '+'. A null input or unsupported
 * encoding returns null instead of throwing.
 */
package hsh.Java.helpers;

import java.net.URLEncoder;

/** 网址编码实用类 */
public class UrlEncodeUtil {
    /** 对网址中的特殊字符转换为格式如 %3A */
    public static String encodeQuietly(String url, String encoding) {
        String result = null;
        try {
            result = URLEncoder.encode(url, encoding);
        } catch (Exception e) {
        }
        return result;
    }
}
