package app.feedback;

import android.content.DialogInterface;

import com.evberio.hey.main.MainActivityTask;

/**
 * The target's type must match kind, or the cast in onClick throws ClassCastException.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(final Object obj, final int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // Kind 0 expects a ChatRatingPresenter and 2 a MainActivityTask; kind 1 (an InboxFragment)
        // and the others (a BeaconCustomFieldDateView) wait in DialogClickListener.2.java.
        int id = this.kind;
        switch (id) {
            case 0:
                ((ChatRatingPresenter) this.target).getStore().dispatch(ClosedSingleton.INSTANCE);
                return;

            case 2:
                ((MainActivityTask) this.target).invoke();
                return;

        }
    }
}
