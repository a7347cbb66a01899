/*
 * Base for observers that hold an ActionFunction listener and an insertion-ordered pending set
 * that starts empty. Subclasses decide which BaseItem values match and how to handle changed
 * lists.
 */
package compose.animation;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import app.ui.items.BaseItem;
import functions.ActionFunction;

public abstract class AnimationObserver {
    public final ActionFunction listener;
    public final LinkedHashSet pending;

    public AnimationObserver(ActionFunction actionFunction) {
        this.listener = actionFunction;
        this.pending = new LinkedHashSet();
    }

    public abstract boolean matches(BaseItem baseItem);

    public abstract void onChanged(ArrayList arrayList);
}
