/*
 * Binds the menu bottom sheet layout. inflate creates the root LinearLayout without a parent, and
 * the constructor looks up the title and the list by id once, so callers reach them as fields.
 */
package binding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.evberio.hey.library.resources.R;

/** The views of layout/menu_bottom_sheet.xml: a menu sheet's title and its list. */
public final class MenuBottomSheetBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView title;
    public final RecyclerView recyclerView;

    private MenuBottomSheetBinding(LinearLayout root) {
        this.root = root;
        this.title = root.findViewById(R.id.title);
        this.recyclerView = root.findViewById(R.id.recycler_view);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static MenuBottomSheetBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's own layout attributes from the XML are not applied until a
        // container adds it.
        return new MenuBottomSheetBinding((LinearLayout) inflater.inflate(R.layout.menu_bottom_sheet, null, false));
    }
}
