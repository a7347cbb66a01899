/*
 * Contract for filtering a list by text, with a key per item.
 */
package com.evberio.hey.library.origin.base;

import java.util.List;

public interface SearchSource<T> {
    String keyOf(T item);

    List<T> search(String text, List<T> items);
}
