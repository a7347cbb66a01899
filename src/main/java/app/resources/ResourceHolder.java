package app.resources;

import androidx.activity.result.ActivityResultLauncher;

import app.attachments.PendingAttachmentsEnabled;

/**
 * source is fixed at construction; permissionLauncher starts null until assigned later.
 */
public final class ResourceHolder {
  public final PendingAttachmentsEnabled source;
  public ActivityResultLauncher<String> permissionLauncher;

  public ResourceHolder(PendingAttachmentsEnabled pendingAttachmentsEnabled) {
    this.source = pendingAttachmentsEnabled;
  }
}
