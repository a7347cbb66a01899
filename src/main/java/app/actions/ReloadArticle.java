/*
 * Stateless LogFactory subtype shared through INSTANCE. equals matches any ReloadArticle, and the
 * constant hashCode agrees with it.
 */
package app.actions;

import injection.LogFactory;

public final class ReloadArticle extends LogFactory {

  public static final ReloadArticle INSTANCE = new ReloadArticle();

  @Override // java.lang.Object
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ReloadArticle)) {
      return false;
    }
    return true;
  }

  @Override // java.lang.Object
  public final int hashCode() {
    return 665333694;
  }

  @Override // java.lang.Object
  public final String toString() {
    return "ReloadArticle";
  }
}
