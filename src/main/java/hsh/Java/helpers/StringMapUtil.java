package hsh.Java.helpers;

import java.util.HashMap;

/** &lt;String, String&gt; 类型的哈希表实用类 */
public class StringMapUtil {

    /**
     * 将键值对放入映射。
     *
     * @param map   要操作的映射。
     * @param key   键。
     * @param value 值。
     *
     * @return 该键原来对应的值。
     */
    public static String putQuietly(HashMap<String, String> map, String key, String value) {
        // Nothing is caught here. Returns the previous value, or null if the key was absent or
        // mapped to null.
        return map.put(key, value);
    }

    public static String removeQuietly(HashMap<String, String> map, String key) {
        return map.remove(key);
    }
}
