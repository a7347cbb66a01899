/*
 * Base for each attachment picker choice, holding a text resource label and an icon that are fixed
 * once at construction.
 */
package app.attachmentpicker;

import app.icons.ComposeIconRep;

import text.ResourceText;

public abstract class AttachmentItem {
    public final ResourceText label;
    public final ComposeIconRep icon;

    public AttachmentItem(ResourceText textResource, ComposeIconRep composeImageResource) {
        this.label = textResource;
        this.icon = composeImageResource;
    }
}
