/*
 * Stateless LogFactory subtype used through INSTANCE. equals treats every OpenAttachmentFilePicker
 * as equal to every other, and hashCode returns a single constant, so both agree even for
 * instances built outside INSTANCE.
 */
package app.actions;

import injection.LogFactory;

public final class OpenAttachmentFilePicker extends LogFactory {

  public static final OpenAttachmentFilePicker INSTANCE = new OpenAttachmentFilePicker();

  @Override // java.lang.Object
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof OpenAttachmentFilePicker)) {
      return false;
    }
    return true;
  }

  @Override // java.lang.Object
  public final int hashCode() {
    return 1881972154;
  }

  @Override // java.lang.Object
  public final String toString() {
    return "OpenAttachmentFilePicker";
  }
}
