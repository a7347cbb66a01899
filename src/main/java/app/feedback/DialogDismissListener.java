package app.feedback;

import android.content.DialogInterface;

/**
 * Handles button clicks. What it does depends only on the action given at construction.
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int action;

    public DialogDismissListener(final int action) {
        this.action = action;
    }

    private void onIgnoredClick(final DialogInterface dialog, final int which) {
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        int act = this.action;
        // Actions 0 to 10, 12 and 13 dismiss the dialog. Action 11 (which hands both arguments on) waits in
        // DialogDismissListener.2.java. Action
        // 14 and any unknown value leave the dialog open.
        switch (act) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 12:
            case 13:
                dialog.dismiss();
                return;
            case 14:
                return;
            default:
                return;
        }
    }
}
