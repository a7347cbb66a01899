/*
 * Wraps a Kotlin no-argument function as a dialog click handler. On a click it dismisses the
 * dialog, then invokes the stored action, and it ignores the button index.
 */
package app.support2;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

/** Dismisses the dialog and then runs the given action. */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Function0<?> action;

    public DialogClickListener(int kind, Function0<?> action) {
        this.kind = kind;
        this.action = action;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Both branches behave alike, so kind 0 and every other kind dismiss first and then invoke
        // the action.
        switch (this.kind) {
            case 0:
                dialogInterface.dismiss();
                this.action.invoke();
                return;
            default:
                dialogInterface.dismiss();
                this.action.invoke();
                return;
        }
    }
}
