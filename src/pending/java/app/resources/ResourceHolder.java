package app.resources;

import app.attachments.PendingAttachmentsEnabled;
import app.result.ThumbnailResult;

/**
 * source is fixed at construction; thumbnailSource starts null until assigned later.
 */
public final class ResourceHolder {
  public final PendingAttachmentsEnabled source;
  public ThumbnailResult thumbnailSource;

  public ResourceHolder(PendingAttachmentsEnabled pendingAttachmentsEnabled) {
    this.source = pendingAttachmentsEnabled;
  }
}
