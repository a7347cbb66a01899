/*
 * Carries a page of conversations and a flag telling whether more pages remain, as a ScreenStatus.
 * equals, hashCode and toString all derive from those two fields, so two instances with equal
 * lists and the same flag are interchangeable.
 */
package app.actions;

import com.melvinia.beacon.internal.presentation.ui.reply.ScreenStatus;

import java.util.ArrayList;

public final class Conversations extends ScreenStatus {
  public final ArrayList convos;
  public final boolean hasMorePages;

  /**
   * convos must be non-null: equals and hashCode dereference it without a check.
   */
  public Conversations(ArrayList convos, boolean hasMorePages) {
    this.convos = convos;
    this.hasMorePages = hasMorePages;
  }

  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof Conversations)) {
      return false;
    }
    Conversations conversations = (Conversations) obj;
    return this.convos.equals(conversations.convos)
        && this.hasMorePages == conversations.hasMorePages;
  }

  public final int hashCode() {
    return Boolean.hashCode(this.hasMorePages) + (this.convos.hashCode() * 31);
  }

  public final String toString() {
    return "Conversations(convos=" + this.convos + ", hasMorePages=" + this.hasMorePages + ")";
  }
}
