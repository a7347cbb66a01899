package com.evberio.shared.library.trix.presentation;

/** Marks an item that can be switched on or off. */
public interface Switchable {

  /**
   * True means the item is currently switched on.
   */
  boolean isOn();
}
