/*
 * Groups the item list, thumbnail source, Compose LazyGridState and ContentResolver that a
 * thumbnail grid works with, all fixed at construction. The list reference is stored directly, so
 * later changes to that list show through items.
 */
package media.thumbnail;

import android.content.ContentResolver;

import androidx.compose.foundation.lazy.grid.LazyGridState;

import java.util.ArrayList;

public final class ThumbnailGridHolder {
  public final LazyGridState gridState;
  public final ArrayList items;
  public final ContentResolver resolver;
  public final ThumbnailSource thumbnailSource;

  public ThumbnailGridHolder(
      ArrayList arrayList,
      ThumbnailSource thumbnailSource,
      LazyGridState gridState,
      ContentResolver contentResolver) {
    this.thumbnailSource = thumbnailSource;
    this.gridState = gridState;
    this.resolver = contentResolver;
    this.items = arrayList;
  }
}
