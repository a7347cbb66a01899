/*
 * Defines the photo library entry of the attachment picker as a shared instance, built once in the
 * static initializer from a string resource and the filled photo library vector icon. Equality
 * depends only on the type, so every PhotoPickerItem compares equal to INSTANCE.
 */
package app.attachmentpicker;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.PhotoLibraryKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.icons.ComposeIconRep;

import com.evberio.shared.library.attachmentpicker.R;

import text.ResourceText;

public final class PhotoPickerItem extends AttachmentItem {
    public static final PhotoPickerItem INSTANCE;

    static {
        ResourceText textResource = new ResourceText(R.string.trix_attachment_picker_item_photo);
        // The library builds the vector icon once and caches it.
        ImageVector imageVector = PhotoLibraryKt.getPhotoLibrary(Icons.Filled.INSTANCE);
        INSTANCE = new PhotoPickerItem(textResource, new ComposeIconRep(imageVector));
    }

    /**
     * No fields are compared, so a PhotoPickerItem built with another label or icon still equals
     * INSTANCE.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PhotoPickerItem)) {
            return false;
        }
        return true;
    }

    /**
     * A fixed value keeps equal objects hashing alike, as the type-only equals requires.
     */
    @Override
    public final int hashCode() {
        return -1991296557;
    }

    @Override
    public final String toString() {
        return "PhotoPicker";
    }

    /**
     * Public, so other instances can be made, yet they still count as equal to INSTANCE.
     */
    public PhotoPickerItem(ResourceText textResource, ComposeIconRep composeImageResource) {
        super(textResource, composeImageResource);
    }
}
