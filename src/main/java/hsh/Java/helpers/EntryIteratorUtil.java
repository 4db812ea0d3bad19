package hsh.Java.helpers;

import java.util.Iterator;
import java.util.Map;

/** &lt;String, String&gt; 类型的键值对迭代器实用类 */
public final class EntryIteratorUtil {

    /**
     * 返回迭代的下一个对象（不抛出异常）。
     *
     * @param it 要操作的迭代器。
     *
     * @return 返回的元素。
     */
    public static Map.Entry<String, String> nextEntryQuietly(Iterator<Map.Entry<String, String>> it) {
        // Null covers an exhausted or null iterator and also a null entry, so a null result is
        // ambiguous.
        Map.Entry<String, String> result = null;
        try {
            result = it.next();
        } catch (Exception e) {
            // 忽略
        }
        return result;
    }

}
