/*
 * Dismiss listener that does nothing. Installing it replaces a dialog's earlier dismiss listener.
 */
package app.ui;

import android.content.DialogInterface;

public final class EmptyDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
    }
}
