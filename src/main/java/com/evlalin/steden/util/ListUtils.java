/*
 * Small list helpers: firstOrNull reads the head without failing on a null or empty list, and
 * removeMatching deletes in place the items a RemovalFilter selects.
 */
package com.evlalin.steden.util;

import java.util.Iterator;
import java.util.List;

public class ListUtils {
    public static <T> T firstOrNull(List<T> list) {
        // A null list, an empty list and a list whose first element is null all give null.
        if (list == null || list.isEmpty()) {
            return null;
        } else {
            return list.get(0);
        }
    }

    public static <T> List<T> removeMatching(List<T> input, RemovalFilter<T> filter) {
        // Removes through the iterator, so the given list itself changes and must support
        // Iterator.remove; that same list is returned.
        for (Iterator<T> iter = input.iterator(); iter.hasNext();) {
            T item = iter.next();
            if (filter.remove(item)) {
                iter.remove();
            }
        }

        return input;
    }
}
