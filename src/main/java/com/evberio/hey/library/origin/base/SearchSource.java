package com.evberio.hey.library.origin.base;

import java.util.List;

/**
 * Contract for searching a list by text and keying its items.
 */
public interface SearchSource {
    String keyOf(Object item);

    List search(String text, List items);
}
