package listeners;

import android.view.View;

import app.ui.BaseDialog;

/**
 * A plain click on a long-press button runs its negative action.
 */
public final class NegativeClickListener implements View.OnClickListener {
    public final BaseDialog.ButtonActionListener listener;
    public final int kind;

    public NegativeClickListener(BaseDialog.ButtonActionListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        listener.onNegative();
    }
}
