/*
 * Defines the camera entry of the attachment picker as a shared instance, built once in the static
 * initializer from a string resource and the filled camera vector icon. Equality depends only on
 * the type, so every CameraItem compares equal to INSTANCE.
 */
package app.attachmentpicker;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CameraAltKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.icons.ComposeIconRep;

import com.evberio.shared.library.attachmentpicker.R;

import text.ResourceText;

public final class CameraItem extends AttachmentItem {
    public static final CameraItem INSTANCE;

    static {
        ResourceText textResource = new ResourceText(R.string.trix_attachment_picker_item_camera);
        // The library builds the vector icon once and caches it.
        ImageVector imageVector = CameraAltKt.getCameraAlt(Icons.Filled.INSTANCE);
        INSTANCE = new CameraItem(textResource, new ComposeIconRep(imageVector));
    }

    /**
     * No fields are compared, so a CameraItem built with another label or icon still equals
     * INSTANCE.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CameraItem)) {
            return false;
        }
        return true;
    }

    /**
     * A fixed value keeps equal objects hashing alike, as the type-only equals requires.
     */
    @Override
    public final int hashCode() {
        return -2060414254;
    }

    @Override
    public final String toString() {
        return "Camera";
    }

    /**
     * Public, so other instances can be made, yet they still count as equal to INSTANCE.
     */
    public CameraItem(ResourceText textResource, ComposeIconRep composeImageResource) {
        super(textResource, composeImageResource);
    }
}
