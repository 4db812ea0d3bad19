package hsh.Java.helpers;

import java.util.Collection;

/** Object 集合实用类 */
public final class ObjectCollectionUtil {

    /**
     * 将元素加入到此集合的尾部（但不抛出异常）。
     *
     * @param collection 要操作的集合。
     * @param object     要加入此集合的元素。
     *
     * @return true=加入成功，false=加入失败。
     */
    public static boolean addQuietly(Collection<Object> collection, Object object) {
        // False both when the collection refuses the element, such as a duplicate in a set, and
        // when add throws.
        boolean result = false;
        try {
            result = collection.add(object);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 移除此集合中的所有元素（不抛出异常）。
     *
     * @param collection 要操作的集合。
     */
    public static void clearQuietly(Collection<Object> collection) {
        try {
            collection.clear();
        } catch (Exception e) {
        }
    }

}
