/*
 * ScreenStatus carrying a further batch of conversations and a flag telling whether still more
 * pages exist. Both fields feed equals, hashCode and toString, so instances with equal lists and
 * the same flag compare equal.
 */
package app.actions;

import com.melvinia.beacon.internal.presentation.ui.reply.ScreenStatus;

import java.util.ArrayList;

public final class MoreConversations extends ScreenStatus {
  public final ArrayList convos;
  public final boolean hasMorePages;

  /**
   * convos must be non-null, since equals and hashCode call methods on it directly.
   */
  public MoreConversations(ArrayList convos, boolean hasMorePages) {
    this.convos = convos;
    this.hasMorePages = hasMorePages;
  }

  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof MoreConversations)) {
      return false;
    }
    MoreConversations moreConversations = (MoreConversations) obj;
    return this.convos.equals(moreConversations.convos)
        && this.hasMorePages == moreConversations.hasMorePages;
  }

  public final int hashCode() {
    // For an empty ArrayList (hash 1) and true (hash 1231) this gives 1231 + 1 * 31 = 1262.
    return Boolean.hashCode(this.hasMorePages) + (this.convos.hashCode() * 31);
  }

  public final String toString() {
    return "MoreConversations(convos=" + this.convos + ", hasMorePages=" + this.hasMorePages + ")";
  }
}
