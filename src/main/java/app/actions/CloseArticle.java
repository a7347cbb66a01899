/*
 * Stateless LogFactory subtype shared through INSTANCE. equals accepts any CloseArticle, so
 * separately built copies still compare equal, and hashCode returns one constant to stay
 * consistent with that.
 */
package app.actions;

import injection.LogFactory;

public final class CloseArticle extends LogFactory {

  public static final CloseArticle INSTANCE = new CloseArticle();

  @Override // java.lang.Object
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof CloseArticle)) {
      return false;
    }
    return true;
  }

  @Override // java.lang.Object
  public final int hashCode() {
    return -941789923;
  }

  @Override // java.lang.Object
  public final String toString() {
    return "CloseArticle";
  }
}
