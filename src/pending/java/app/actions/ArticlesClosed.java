/*
 * LogFactory subtype carrying the HomeTab to show once articles close. equals compares the tab by
 * reference, and hashCode returns 0 for a null tab, so two instances both holding null are equal
 * and hash alike; otherwise the hash is the tab's own.
 */
package app.actions;

import injection.LogFactory;

import com.melvinia.beacon.internal.presentation.ui.home.HomeTab;

public final class ArticlesClosed extends LogFactory {
  public final HomeTab destinationHomeTab;

  public ArticlesClosed(HomeTab destinationHomeTab) {
    this.destinationHomeTab = destinationHomeTab;
  }

  @Override // java.lang.Object
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ArticlesClosed)) {
      return false;
    }
    return this.destinationHomeTab == ((ArticlesClosed) obj).destinationHomeTab;
  }

  @Override // java.lang.Object
  public final int hashCode() {
    HomeTab tab = this.destinationHomeTab;
    if (tab == null) {
      return 0;
    }
    return tab.hashCode();
  }

  @Override // java.lang.Object
  public final String toString() {
    return "ArticlesClosed(destinationHomeTab=" + this.destinationHomeTab + ")";
  }
}
