/*
 * Interface exposing one integer size through getSize to implementers.
 */
package com.evberio.hey.library.origin.base;

public interface Sized {
    int getSize();
}
