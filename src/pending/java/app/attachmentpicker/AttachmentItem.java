package app.attachmentpicker;

import app.icons.ComposeIconRep;

import text.TextResource;

/**
 * Label and icon are fixed at construction. Each subclass supplies both.
 */
public abstract class AttachmentItem {
    public final TextResource label;
    public final ComposeIconRep icon;

    public AttachmentItem(TextResource textResource, ComposeIconRep composeImageResource) {
        this.label = textResource;
        this.icon = composeImageResource;
    }
}
