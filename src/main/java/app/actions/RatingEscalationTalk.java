/*
 * Stateless LogFactory subtype reached through INSTANCE. Any two RatingEscalationTalk objects are
 * equal, and the fixed hashCode keeps hashing consistent with that equality.
 */
package app.actions;

import injection.LogFactory;

public final class RatingEscalationTalk extends LogFactory {

  public static final RatingEscalationTalk INSTANCE = new RatingEscalationTalk();

  @Override // java.lang.Object
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof RatingEscalationTalk)) {
      return false;
    }
    return true;
  }

  @Override // java.lang.Object
  public final int hashCode() {
    return 2005239325;
  }

  @Override // java.lang.Object
  public final String toString() {
    return "RatingEscalationTalk";
  }
}
