/*
 * Stateless LogFactory subtype shared through INSTANCE. equals matches any ShowMoreClicked, and
 * the constant hashCode stays consistent with it.
 */
package app.actions;

import injection.LogFactory;

public final class ShowMoreClicked extends LogFactory {

  public static final ShowMoreClicked INSTANCE = new ShowMoreClicked();

  @Override // java.lang.Object
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ShowMoreClicked)) {
      return false;
    }
    return true;
  }

  @Override // java.lang.Object
  public final int hashCode() {
    return 230033565;
  }

  @Override // java.lang.Object
  public final String toString() {
    return "ShowMoreClicked";
  }
}
