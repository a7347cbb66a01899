/*
 * Looks up the MediaStore thumbnail row for a media Uri through a ContentResolver, picking the
 * image or video thumbnail table by the mediaType fixed at construction. The Uri's last path
 * segment serves as the media id in the selection, and only the _data column is requested.
 */
package media.thumbnail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class MediaThumbnailSource implements ThumbnailSource {

  public static final String[] imageProjection = {"_data"};
  public static final String[] videoProjection = {"_data"};
  public final int mediaType;
  public final ContentResolver resolver;

  public MediaThumbnailSource(ContentResolver contentResolver, int mediaType) {
    this.mediaType = mediaType;
    this.resolver = contentResolver;
  }

  @Override
  public final Cursor queryThumbnail(Uri uri) {
    // Only mediaType 0 selects images; every other value, not just one, falls to the video table.
    switch (this.mediaType) {
      case 0:
        {
          String[] selectionArgs = {uri.getLastPathSegment()};
          Uri contentUri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
          // The resolver's result is returned as is, which may be null; the caller owns the Cursor
          // and must close it.
          return this.resolver.query(
              contentUri, imageProjection, "kind = 1 AND image_id = ?", selectionArgs, null);
        }
      default:
        {
          String[] selectionArgs = {uri.getLastPathSegment()};
          Uri contentUri = MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
          return this.resolver.query(
              contentUri, videoProjection, "kind = 1 AND video_id = ?", selectionArgs, null);
        }
    }
  }
}
