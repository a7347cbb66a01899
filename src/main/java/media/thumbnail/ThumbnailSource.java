/*
 * Contract for fetching a thumbnail Cursor for a media Uri; MediaThumbnailSource implements it.
 */
package media.thumbnail;

import android.database.Cursor;
import android.net.Uri;

public interface ThumbnailSource {
  Cursor queryThumbnail(Uri uri);
}
