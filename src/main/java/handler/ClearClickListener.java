/*
 * Empties the EditText given at construction on each click.
 */
package handler;

import android.view.View;
import android.widget.EditText;

public final class ClearClickListener implements View.OnClickListener {
    public final EditText editor;

    public ClearClickListener(EditText editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View v) {
        editor.setText("");
    }
}
