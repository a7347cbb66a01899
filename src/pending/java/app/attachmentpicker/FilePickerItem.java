package app.attachmentpicker;

import androidx.compose.ui.graphics.p0_2;
import androidx.compose.ui.graphics.r_2;
import androidx.compose.ui.graphics.vector.e_2;
import androidx.compose.ui.graphics.vector.f_2;
import androidx.compose.ui.graphics.vector.g0_2;
import androidx.compose.ui.graphics.vector.g_2;
import androidx.compose.ui.graphics.vector.k_2;

import app.icons.ComposeIconRep;

import app.keyevent.ResourceUtils;

import com.evberio.shared.library.attachmentpicker.R;

import java.util.ArrayList;
import java.util.List;

import text.TextResource;

/**
 * Singleton picker entry for opening a file. Its label and icon are set once in the static
 * initializer.
 */
public final class FilePickerItem extends AttachmentItem {
    public static final FilePickerItem INSTANCE;

    static {
        TextResource textResource = new TextResource(R.string.trix_attachment_picker_item_file);
        // The vector icon is built once and cached in a shared static field.
        f_2 imageVector = ResourceUtils.cachedFileOpenIcon;
        if (imageVector == null) {
            e_2 builder = new e_2("Filled.FileOpen", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
            List defaultNodes = g0_2.a;
            p0_2 fill = new p0_2(r_2.b);
            g_2 path = new g_2((byte) 0, 0);
            // nodes is the path's own list. The node added directly below therefore falls in
            // sequence between the path calls around it.
            ArrayList nodes = path.b;
            path.l(14.0f, 2.0f);
            path.h(6.0f);
            nodes.add(new k_2(4.9f, 2.0f, 4.0f, 2.9f, 4.0f, 4.0f));
            path.o(16.0f);
            path.f(0.0f, 1.1f, 0.89f, 2.0f, 1.99f, 2.0f);
            path.h(15.0f);
            path.o(-8.0f);
            path.i(5.0f);
            path.n(8.0f);
            path.j(14.0f, 2.0f);
            path.e();
            path.l(13.0f, 9.0f);
            path.n(3.5f);
            path.j(18.5f, 9.0f);
            path.h(13.0f);
            path.e();
            path.l(17.0f, 21.66f);
            path.n(16.0f);
            path.i(5.66f);
            path.o(2.0f);
            path.i(-2.24f);
            path.k(2.95f, 2.95f);
            path.k(-1.41f, 1.41f);
            path.j(19.0f, 19.41f);
            path.k(0.0f, 2.24f);
            path.h(17.0f);
            path.e();
            // All three closed shapes sit in one list and share a single fill.
            e_2.a(builder, nodes, fill);
            imageVector = builder.b();
            // The cache is written only after the build finishes, so it never holds a partly built
            // icon.
            ResourceUtils.cachedFileOpenIcon = imageVector;
        }
        INSTANCE = new FilePickerItem(textResource, new ComposeIconRep(imageVector));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality depends only on type, so an extra instance made through the public constructor
        // still equals INSTANCE.
        if (!(obj instanceof FilePickerItem)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A constant hash keeps hashCode consistent with the type-only equals.
        return 1608519255;
    }

    @Override
    public final String toString() {
        return "FilePicker";
    }

    public FilePickerItem(TextResource textResource, ComposeIconRep composeImageResource) {
        super(textResource, composeImageResource);
    }
}
