package app.attachmentpicker;

import androidx.compose.ui.graphics.p0_2;
import androidx.compose.ui.graphics.r_2;
import androidx.compose.ui.graphics.vector.e_2;
import androidx.compose.ui.graphics.vector.f_2;
import androidx.compose.ui.graphics.vector.g0_2;
import androidx.compose.ui.graphics.vector.g_2;
import androidx.compose.ui.graphics.vector.n_2;
import androidx.compose.ui.graphics.vector.v_2;

import app.icons.ComposeIconRep;

import com.evberio.shared.library.attachmentpicker.R;

import java.util.ArrayList;
import java.util.List;

import text.TextResource;

/**
 * Singleton picker entry for the camera. All of its state is set in the static initializer.
 */
public final class CameraItem extends AttachmentItem {
    public static final CameraItem INSTANCE;

    static {
        TextResource textResource = new TextResource(R.string.trix_attachment_picker_item_camera);
        // The vector icon is built once and cached in a shared static field.
        f_2 imageVector = androidx.constraintlayout.compose.a_2.a;
        if (imageVector == null) {
            e_2 builder = new e_2("Filled.CameraAlt", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
            List defaultNodes = g0_2.a;
            long color;
            // The color is read once and reused for the second fill, so both shapes get the same
            // color.
            p0_2 fill = new p0_2(color = r_2.b);
            ArrayList nodes = new ArrayList<>(32);
            nodes.add(new n_2(12.0f, 12.0f));
            nodes.add(new v_2(-3.2f, 0.0f));
            nodes.add(new androidx.compose.ui.graphics.vector.r_2(3.2f, 3.2f, 0.0f, true, true, 6.4f, 0.0f));
            nodes.add(new androidx.compose.ui.graphics.vector.r_2(3.2f, 3.2f, 0.0f, true, true, -6.4f, 0.0f));
            // The first shape is added before the second path is even started. The icon is built
            // only after both are added.
            e_2.a(builder, nodes, fill);
            p0_2 secondFill = new p0_2(color);
            g_2 path = new g_2((byte) 0, 0);
            path.l(9.0f, 2.0f);
            path.j(7.17f, 4.0f);
            path.j(4.0f, 4.0f);
            path.f(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
            path.o(12.0f);
            path.f(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
            path.i(16.0f);
            path.f(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
            path.j(22.0f, 6.0f);
            path.f(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
            path.i(-3.17f);
            path.j(15.0f, 2.0f);
            path.j(9.0f, 2.0f);
            path.e();
            path.l(12.0f, 17.0f);
            path.f(-2.76f, 0.0f, -5.0f, -2.24f, -5.0f, -5.0f);
            path.m(2.24f, -5.0f, 5.0f, -5.0f);
            path.m(5.0f, 2.24f, 5.0f, 5.0f);
            path.m(-2.24f, 5.0f, -5.0f, 5.0f);
            path.e();
            e_2.a(builder, path.b, secondFill);
            imageVector = builder.b();
            // The cache is written only after the build finishes, so it never holds a partly built
            // icon.
            androidx.constraintlayout.compose.a_2.a = imageVector;
        }
        // When the cache was already set, the build above is skipped and the stored icon is
        // reused.
        INSTANCE = new CameraItem(textResource, new ComposeIconRep(imageVector));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality depends only on type, so an extra instance made through the public constructor
        // still equals INSTANCE.
        if (!(obj instanceof CameraItem)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A constant hash keeps hashCode consistent with the type-only equals.
        return -2060414254;
    }

    @Override
    public final String toString() {
        return "Camera";
    }

    public CameraItem(TextResource textResource, ComposeIconRep composeImageResource) {
        super(textResource, composeImageResource);
    }
}
