package listeners;

import android.view.View;

import app.ui.BaseDialog;

/**
 * Runs the button's positive action, then dismisses the dialog; a reopenOnDismiss dialog shows
 * itself again unless the action set dismissedByUser.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final BaseDialog dialog;
    public final BaseDialog.ButtonActionListener listener;
    public final int kind;

    public ActionClickListener(BaseDialog dialog, BaseDialog.ButtonActionListener listener, int kind) {
        this.dialog = dialog;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        listener.onPositive();
        dialog.dismiss();
    }
}
