package app.attachmentpicker;

import androidx.compose.ui.graphics.p0_2;
import androidx.compose.ui.graphics.r_2;
import androidx.compose.ui.graphics.vector.e_2;
import androidx.compose.ui.graphics.vector.f_2;
import androidx.compose.ui.graphics.vector.g0_2;
import androidx.compose.ui.graphics.vector.g_2;

import app.icons.ComposeIconRep;

import com.evberio.shared.library.attachmentpicker.R;

import chat.ChatLoadResult;

import java.util.List;

import text.TextResource;

/**
 * Singleton picker entry for the photo library. Its label and icon are set once in the static
 * initializer.
 */
public final class PhotoPickerItem extends AttachmentItem {
    public static final PhotoPickerItem INSTANCE;

    static {
        TextResource textResource = new TextResource(R.string.trix_attachment_picker_item_photo);
        // The vector icon is built once and cached in a shared static field.
        f_2 imageVector = ChatLoadResult.cachedPhotoLibraryIcon;
        if (imageVector == null) {
            e_2 builder = new e_2("Filled.PhotoLibrary", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
            List defaultNodes = g0_2.a;
            p0_2 fill = new p0_2(r_2.b);
            // One path holds all three closed shapes, each ended by its own close call. All three
            // share one fill.
            g_2 path = new g_2((byte) 0, 0);
            path.l(22.0f, 16.0f);
            path.j(22.0f, 4.0f);
            path.f(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
            path.j(8.0f, 2.0f);
            path.f(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
            path.o(12.0f);
            path.f(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
            path.i(12.0f);
            path.f(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
            path.e();
            path.l(11.0f, 12.0f);
            path.k(2.03f, 2.71f);
            path.j(16.0f, 11.0f);
            path.k(4.0f, 5.0f);
            path.j(8.0f, 16.0f);
            path.k(3.0f, -4.0f);
            path.e();
            path.l(2.0f, 6.0f);
            path.o(14.0f);
            path.f(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
            path.i(14.0f);
            path.o(-2.0f);
            path.j(4.0f, 20.0f);
            path.j(4.0f, 6.0f);
            path.j(2.0f, 6.0f);
            path.e();
            e_2.a(builder, path.b, fill);
            imageVector = builder.b();
            // The cache is written only after the build finishes, so it never holds a partly built
            // icon.
            ChatLoadResult.cachedPhotoLibraryIcon = imageVector;
        }
        INSTANCE = new PhotoPickerItem(textResource, new ComposeIconRep(imageVector));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality depends only on type, so an extra instance made through the public constructor
        // still equals INSTANCE.
        if (!(obj instanceof PhotoPickerItem)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A constant hash keeps hashCode consistent with the type-only equals.
        return -1991296557;
    }

    @Override
    public final String toString() {
        return "PhotoPicker";
    }

    public PhotoPickerItem(TextResource textResource, ComposeIconRep composeImageResource) {
        super(textResource, composeImageResource);
    }
}
