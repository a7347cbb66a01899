/*
 * Stateless LogFactory subtype shared through INSTANCE. equals matches any ShowMessages, and the
 * constant hashCode agrees with it.
 */
package app.actions;

import injection.LogFactory;

public final class ShowMessages extends LogFactory {

  public static final ShowMessages INSTANCE = new ShowMessages();

  @Override // java.lang.Object
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ShowMessages)) {
      return false;
    }
    return true;
  }

  @Override // java.lang.Object
  public final int hashCode() {
    return 602961230;
  }

  @Override // java.lang.Object
  public final String toString() {
    return "ShowMessages";
  }
}
