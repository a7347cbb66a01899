/*
 * Lets a caller be told when a box load starts and when it finishes.
 */
package com.evberio.hey.library.origin.feature.boxes;

public interface BoxLoadCallbacks {

    public abstract void onLoadFinished();

    public abstract void onLoadStarted();
}
