/*
 * LogFactory subtype carrying a selected position; equals is not overridden, so comparison is by
 * identity.
 */
package app.actions;

import injection.LogFactory;

public final class ItemSelected extends LogFactory {
  public final int position;

  public ItemSelected(int position) {
    this.position = position;
  }
}
