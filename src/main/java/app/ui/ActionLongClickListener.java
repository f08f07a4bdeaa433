package app.ui;

import android.view.View;

/**
 * Kind 1 runs the positive action on a long press, any other kind the negative one.
 */
public final class ActionLongClickListener implements View.OnLongClickListener {
    public final BaseDialog.ButtonActionListener listener;
    public final int kind;

    public ActionLongClickListener(BaseDialog.ButtonActionListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (kind == 1) {
            listener.onPositive();
        } else {
            listener.onNegative();
        }
        return true;
    }
}
