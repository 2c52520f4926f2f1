/*
 * Predicate for ListUtils.removeMatching; returning true removes the item.
 */
package com.evlalin.steden.util;

public interface RemovalFilter<T> {
    boolean remove(T item);
}
