/*
 * Null-tolerant emptiness checks. isBlank also treats whitespace-only text such as "  " as blank.
 */
package fall.out.bbb.util;

import java.util.Collection;

public class EmptyUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
