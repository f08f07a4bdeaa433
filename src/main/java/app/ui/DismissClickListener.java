/*
 * Click handler that dismisses the ScanFileDialog it was created with, running whatever dismiss
 * listener that dialog currently has.
 */
package app.ui;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final ScanFileDialog dialog;

    public DismissClickListener(ScanFileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
