/*
 * Stateless LogFactory subtype reached through INSTANCE. Any two RatingEscalationSearch objects
 * are equal, and the fixed hashCode keeps hashing consistent with that equality.
 */
package app.actions;

import injection.LogFactory;

public final class RatingEscalationSearch extends LogFactory {

  public static final RatingEscalationSearch INSTANCE = new RatingEscalationSearch();

  @Override // java.lang.Object
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof RatingEscalationSearch)) {
      return false;
    }
    return true;
  }

  @Override // java.lang.Object
  public final int hashCode() {
    return -1430577447;
  }

  @Override // java.lang.Object
  public final String toString() {
    return "RatingEscalationSearch";
  }
}
