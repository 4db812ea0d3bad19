package hsh.Java.helpers;

import java.util.List;

public final class ObjectListUtil {
    /**
     * 在指定的索引之前插入元素（但不抛出异常）。
     *
     * @param list    要操作的列表。
     * @param index   要将对象插入到的索引。
     * @param element 要插入的对象。
     *
     * @return true=插入成功，false=插入失败。
     */
    public static boolean insertQuietly(List<Object> list, int index, Object element) {
        // A negative index appends at the end. An index past size() makes this return false.
        boolean result = true;
        if (index < 0) {
            try {
                list.add(element);
            } catch (Exception e) {
                result = false;
            }
        } else {
            try {
                list.add(index, element);
            } catch (Exception e) {
                result = false;
            }
        }
        return result;
    }


    /**
     * 删除列表中位索引处的元素（但不抛出异常）。
     *
     * @param list  要操作的列表。
     * @param index 要删除的元素的索引。
     *
     * @return true=删除成功，false=删除失败。
     */
    public static boolean removeAtQuietly(List<Object> list, int index) {
        boolean result = false;
        try {
            // With an int argument this removes by position, not by an equal element.
            list.remove(index);
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 删除列表中指定范围内的元素（但不抛出异常）。
     *
     * @param list      要操作的列表。
     * @param fromIndex 要删除的元素范围中第一个元素的索引。
     * @param length    要删除的元素范围中元素的数量。
     *
     * @return true=删除成功，false=删除失败。
     */
    public static boolean removeRangeQuietly(List<Object> list, int fromIndex, int length) {
        // Example: fromIndex 2 with length 3 clears positions 2 to 4. Length 0 clears nothing and
        // returns true.
        int toIndex = fromIndex + length;
        boolean result = false;
        try {
            list.subList(fromIndex, toIndex).clear();
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

}
