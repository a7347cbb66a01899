package viewbinding;

import androidx.viewbinding.ViewBinding;

/** The binding of a posting row: the thread row or the avatar row (BoxRowViewHolder). */
public interface BoxRowBinding extends ViewBinding {
}
